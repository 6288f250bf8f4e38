/*
 * Password-reset screen: the user requests an SMS code for a phone number, waits out a 60-second
 * countdown on the code button, then submits phone, code and new password. Submitting is refused
 * until a code request has succeeded in this activity, because codeSent is set only in the
 * sendCode success callback. A separate button toggles whether the new password is masked.
 * onDestroy cancels any running countdown.
 */
package com.obrobex.meitu.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.isshow)
    ImageView mIsshow;

    /**
     * Holds both the countdown length and the seconds left on display. Each tick lowers it, and
     * onFinish resets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Records the state before each toggle; it flips at the end of togglePasswordVisibility.
     */
    private boolean passwordVisible = false;

    /**
     * 标记是否已发送验证码
     */
    private boolean codeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
    }

    @Override
    public void onEventMessage(EventMessage msg) {

    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The total time is read when the timer starts: 60 gives 60000 ms with a tick every 1000
        // ms.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick and enabled again only in onFinish, so no
                // new code can be requested during the countdown.
                mGetCode.setClickable(false);
                // Decrement-then-display makes the first tick read 59秒.
                mGetCode.setText(--countdownSeconds + "秒");
            }

            @Override
            public void onFinish() {
                // Reset so the next countdown again lasts 60 seconds.
                countdownSeconds = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    /**
     * 切换密码
     * 输入框隐藏切换
     */
    private void togglePasswordVisibility() {
        // The branch reads the old state: if the password is visible now, mask it; otherwise
        // reveal it.
        if (passwordVisible) {
            // 密码可见
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIsshow.setImageResource(R.mipmap.yanjing_hui);
        } else {
            // 密码不可见
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIsshow.setImageResource(R.mipmap.yanjing_huang);
        }

        // 切换后将EditText光标置于末尾
        mPassword.setSelection(mPassword.getText().length());

        // Flipped last so the branch above sees the state from before this click.
        passwordVisible = !passwordVisible;
    }

    @OnClick({R.id.isshow, R.id.getCode,R.id.btn_next})
    public void onViewClicked(View view) {
        // All three fields are read on every click, including the toggle, though only the submit
        // branch uses them all.
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        switch (view.getId()) {
            // Checks run in order and the first one that fails shows its toast; break leaves the
            // switch, so no request is sent.
            case R.id.btn_next:
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    break;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("请输入正确的手机号码");
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入新密码");
                    break;
                }
                if (password.length() < 6) {
                    showToast("请输入6-20位新密码");
                    break;
                }
                // Checked after the field checks, so input errors are reported before a missing
                // code request.
                if (!codeSent) {
                    showToast("请先获取验证码");
                    break;
                }
                showLoading();
                // Arguments go in the order phone, new password, code.
                HttpManager.instance.forgetPsd(phone, password, code, new ResultCallback<String>() {
                    @Override
                    public void success(String s, String msg, int code, Gson gson) {
                        // The message string returned by the server is shown, and the screen
                        // closes.
                        showToast(s);
                        finish();
                    }

                    @Override
                    public void failed(String error, int errCode) {
                        showToast(error);
                    }

                    @Override
                    public void finished() {
                        // Hides the loading indicator shown before the request.
                        dismissLoading();
                    }
                });
                break;
            case R.id.getCode:
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    break;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("请输入正确的手机号码");
                    break;
                }
                showLoading();
                // The value 4 is passed as the request's type argument.
                HttpManager.instance.sendCode(phone, 4, new ResultCallback<String>() {
                    @Override
                    public void success(String s, String msg, int code, Gson gson) {
                        // Set only on success; a failed request leaves codeSent unchanged and the
                        // button clickable.
                        codeSent = true;
                        startCountdown();
                    }

                    @Override
                    public void failed(String error, int errCode) {
                        showToast(error);
                    }

                    @Override
                    public void finished() {
                        dismissLoading();
                    }
                });
                break;
            case R.id.isshow:
                //密码显示隐藏切换
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching views after the activity is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
