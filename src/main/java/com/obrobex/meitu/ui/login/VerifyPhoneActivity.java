/*
 * Runs the first registration step. It validates a phone number, asks the server to send a
 * verification code, and shows a 60-second countdown on the get-code button while the user waits.
 * The next button only checks that a code was typed and that a send has succeeded, then hands the
 * phone and code to SetPWDActivity. This screen stays on the back stack and finishes when the
 * make-order event arrives. onDestroy cancels the timer so it stops updating views of a closed
 * screen.
 */
package com.obrobex.meitu.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class VerifyPhoneActivity extends BaseActivity {
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    /**
     * Drops by one on every tick, and onFinish resets it to 60 so the next countdown starts full.
     */
    private int countdownSeconds = 60;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true after the first successful send and is never reset.
     */
    private boolean codeSent;
    /**
     * Set when a code is requested, not when next is pressed.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        ButterKnife.bind(this);
    }

    @Override
    public void onEventMessage(EventMessage event) {
        // The code is checked by the server when SetPWDActivity registers; this screen stays
        // until then, so a wrong code can be corrected here.
        if (event.what == AppConstants.instance.getMakeOrder()) {
            finish();
        }
    }

    private void startCountdown() {
        // Runs 60 × 1000 ms with a tick every second; each tick decrements before displaying, so
        // the label reads 59秒, then 58秒, and so on.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Being unclickable on every tick stops another code request until onFinish makes
                // the button clickable again.
                mGetCode.setClickable(false);
                mGetCode.setText(--countdownSeconds + "秒");
            }

            public void onFinish() {
                countdownSeconds = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("获取验证码");
            }
        }.start();
    }

    @OnClick({R.id.getCode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // Saved to the field before the request, so btn_next later sends this same number.
                phone = mPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                showLoading();
                // The loading indicator shown just above is dismissed in finished().
                HttpManager.instance.sendCode(phone, 1, new ResultCallback<String>() {
                    @Override
                    public void success(String t, String result, int code, Gson gson) {
                        startCountdown();
                        codeSent = true;
                    }

                    @Override
                    public void failed(String result, int code) {
                        showToast(result);
                    }

                    @Override
                    public void finished() {
                        dismissLoading();
                    }
                });
                break;
            case R.id.btn_next:

                String inputCode = mCode.getText().toString().trim();
                if (TextUtils.isEmpty(inputCode)) {
                    showToast("请输入验证码");
                    return;
                }
                if (!codeSent) {
                    showToast("请先获取验证码");
                    return;
                }
                // Passes the phone saved at the last code request, so editing the phone field
                // afterwards does not change the number that is sent.
                SetPWDActivity.start(this, phone, inputCode);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
