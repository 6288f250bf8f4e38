/*
 * Lets the user change or first bind the account's phone number using SMS verification codes.
 * onCreate checks whether the session's LoginBean already has a phone. With one, the change form
 * (old phone, new phone, code) stays visible and onViewClicked handles it. Without one, that form
 * is hidden and a bind form is inflated from the ViewStub, whose views are wired to onClick. Both
 * forms share sendCode, one countdown timer and smsType, which each caller sets just before
 * sending. A successful change or bind stores the number in the session, posts the message-receive
 * event so MineFragment reloads, and closes the screen.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.oldphone)
    EditText mOldphone;
    @BindView(R.id.newphone)
    EditText mNewphone;
    @BindView(R.id.changecode)
    EditText mChangecode;
    @BindView(R.id.getChangeCode)
    TextView mGetChangeCode;
    @BindView(R.id.layout_bind)
    LinearLayout mLayoutBind;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;


    /**
     * These four bind-form views exist only after the stub is inflated; they stay null when a
     * phone is already bound.
     */
    private EditText bindPhoneInput;
    private EditText bindCodeInput;
    private TextView getBindCodeView;
    private Button bindButton;
    /**
     * Decided once in onCreate from the cached session and not updated afterwards.
     */
    private boolean hasPhone;
    /**
     * Read by sendCode; set to 2 for the change flow and 3 for the bind flow right before each
     * send.
     */
    private int smsType;
    /**
     * Seconds left shown on the code buttons; each tick lowers it and onFinish resets it.
     */
    private int countdown = 60;
    /**
     * The timer length is fixed when this field is initialized, 60 * 1000 ms with a tick every
     * 1000 ms, so later changes to countdown do not alter it. It is started only after a code
     * request succeeds.
     */
    CountDownTimer countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The decrement happens before display, so the first label reads 59s and counts down
            // from there.
            countdown--;
            mGetChangeCode.setClickable(false);
            mGetChangeCode.setText(countdown + "s");
            // getBindCodeView is null while the change form is in use, hence the check.
            if (getBindCodeView != null) {
                getBindCodeView.setClickable(false);
                getBindCodeView.setText(countdown + "s");
            }
        }

        @Override
        public void onFinish() {
            // Reset to 60 so the next start counts down from the same value.
            countdown = 60;
            mGetChangeCode.setClickable(true);
            mGetChangeCode.setText("获取验证码");
            if (getBindCodeView != null) {
                getBindCodeView.setClickable(true);
                getBindCodeView.setText("获取验证码");
            }
        }
    };


    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // An empty phone in the cached bean means no number is bound yet, which selects the bind
        // form.
        hasPhone = !TextUtils.isEmpty(UserSession.instance.getLoginBean().getPhone());

        // Binding comes after setContentView so the @BindView lookups find the layout's views; the
        // bind-form views are looked up by hand after inflate because they are not in the layout
        // at bind time.
        ButterKnife.bind(this);
        if (!hasPhone) {
            mLayoutBind.setVisibility(View.GONE);
            // inflate replaces the stub with the bind layout, and a ViewStub can be inflated only
            // once, which is why this runs only in onCreate.
            mViewStub.inflate();

            bindPhoneInput = findViewById(R.id.bindphone);
            bindCodeInput = findViewById(R.id.bindcode);
            getBindCodeView = findViewById(R.id.getBindCode);
            bindButton = findViewById(R.id.btn_bind);
            getBindCodeView.setOnClickListener(this);
            bindButton.setOnClickListener(this);

        }

    }


    /**
     * Handles the change form's two buttons; both phone fields are read up front for either
     * button.
     */
    @OnClick({R.id.getChangeCode, R.id.btn_change})
    public void onViewClicked(View view) {
        String newPhone = mNewphone.getText().toString().trim();
        String oldPhone = mOldphone.getText().toString().trim();
        String smsCode;
        if (!hasPhone) {
            String phone = bindPhoneInput.getText().toString().trim();
            smsCode = bindCodeInput.getText().toString().trim();
        }
        switch (view.getId()) {
            // With a bound phone, the new number must be non-empty and an exact mobile number
            // before a code is requested, and the code is sent to the new number.
            case R.id.getChangeCode:
                if (hasPhone) {
                    if (TextUtils.isEmpty(newPhone)) {
                        showToast("请输入新的手机号码");
                        return;
                    }
                    if (!RegexUtils.isMobileExact(newPhone)) {
                        showToast("请输入正确的手机号码");
                        return;
                    }
                }
                smsType = 2;

            sendCode(newPhone);
            break;
            case R.id.btn_change:
                // The change request is sent only when a phone is already bound; otherwise this
                // click does nothing.
                if (hasPhone) {
                    if (TextUtils.isEmpty(oldPhone)) {
                        showToast("请输入原手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(newPhone)) {
                        showToast("请输入新的手机号码");
                        return;
                    }

                    if (!RegexUtils.isMobileExact(newPhone) || !RegexUtils.isMobileExact(oldPhone)) {
                        showToast("请输入正确的手机号码");
                        return;
                    }

                    // The code is checked last, after both numbers pass the format check.
                    String code = mChangecode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }
                    // The loading indicator is dismissed in finished rather than in success or
                    // failed.
                    showLoading();
                    HttpManager.instance.changePhone(oldPhone, newPhone, code, new ResultCallback<Object>() {
                        @Override
                        public void success(Object data, String message, int code, Gson gson) {
                            // The cached bean is updated and saved so other screens reading the
                            // session see the new number without a reload.
                            LoginBean bean = UserSession.instance.getLoginBean();
                            bean.setPhone(newPhone);
                            UserSession.instance.saveLoginBean(bean);
                            showToast("绑定手机修改成功");
                            onPhoneBound();
                            finish();
                        }


                        @Override
                        public void failed(String message, int code) {
                            showToast(message);
                        }

                        @Override
                        public void finished() {
                            dismissLoading();
                        }
                    });
                }
                break;

        }

    }

    /**
     * Sends with whatever smsType the caller set. The countdown starts only on success, so a
     * failed send keeps the button clickable and shows the server's message.
     */
    private void sendCode(String phone) {
        showLoading();
        HttpManager.instance.sendCode(phone, smsType, new ResultCallback<String>() {
            @Override
            public void success(String data, String message, int code, Gson gson) {
                countDownTimer.start();
            }

            @Override
            public void failed(String message, int code) {
                showToast(message);
            }

            @Override
            public void finished() {
                dismissLoading();
            }
        });
    }


    /**
     * MineFragment reloads user info when it receives this message code.
     */
    private void onPhoneBound() {
        postEvent(new EventMessage(AppConstants.instance.getMessageReceive()));
    }

    @Override
    public void onEventMessage(EventMessage msg) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from updating views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * Handles the bind form. It is registered only when no phone was bound, so bindPhoneInput and
     * bindCodeInput are set when this runs.
     */
    @Override
    public void onClick(View view) {
        String phone = bindPhoneInput.getText().toString().trim();
        String smsCode = bindCodeInput.getText().toString().trim();

        switch (view.getId()) {
            case R.id.getBindCode:
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                smsType = 3;
                sendCode(phone);
                break;
            case R.id.btn_bind:
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }

                if (!RegexUtils.isMobileExact(phone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入验证码");
                    return;
                }
                showLoading();
                // Sends the typed phone and code; on success this phone is written into the
                // session bean.
                HttpManager.instance.bindPhone(phone, smsCode, new ResultCallback<Object>() {
                    @Override
                    public void success(Object data, String message, int code, Gson gson) {
                        LoginBean bean = UserSession.instance.getLoginBean();
                        bean.setPhone(phone);
                        UserSession.instance.saveLoginBean(bean);
                        showToast("手机绑定成功");
                        onPhoneBound();
                        finish();
                    }


                    @Override
                    public void failed(String message, int code) {
                        showToast(message);
                    }

                    @Override
                    public void finished() {
                        dismissLoading();
                    }
                });
                break;
        }

    }

}
