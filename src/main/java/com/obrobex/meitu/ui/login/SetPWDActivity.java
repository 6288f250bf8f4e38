/*
 * Performs the final registration step. The phone number and verification code arrive from the
 * previous screen as intent extras, the typed password is checked, and phoneRegist is called with
 * all three. On success it replaces the stored session with the returned login data and posts two
 * events; one of them makes VerifyPhoneActivity finish. It then closes itself, so both screens
 * leave the back stack. On a server error it shows the returned message as a toast and stays open.
 */
package com.obrobex.meitu.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.net.ApiConfig;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.main.WebActivity;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class SetPWDActivity extends BaseActivity {

    @BindView(R.id.password)
    EditText mPassword;

    private String phone;
    private String code;

    /**
     * onCreate reads these values back under the same "PHONE" and "CODE" keys; a null argument
     * simply comes back as null.
     */
    public static void start(Context context, String phone, String code) {
        context.startActivity(new Intent(context, SetPWDActivity.class)
                .putExtra("PHONE", phone)
                .putExtra("CODE", code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("PHONE");
        code = getIntent().getStringExtra("CODE");
    }

    /**
     * Events posted by other screens arrive here and are ignored.
     */
    @Override
    public void onEventMessage(EventMessage event) {

    }

    @OnClick({R.id.toweb, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toweb:
                // Opens a web page whose URL is built from the configured base URL and H5 path,
                // with a fixed type query parameter.
                WebActivity.start(this, "用户协议", ApiConfig.instance.getBaseUrl() + ApiConfig.instance.getH5Path() + "?type=12");
                break;
            case R.id.btn_next:
                String psd = mPassword.getText().toString().trim();
                if (TextUtils.isEmpty(psd)) {
                    showToast("请输入密码");
                    return;
                }
                // Only a lower bound is enforced here: a 5-character password is rejected and a
                // 25-character one is sent.
                if (psd.length() < 6) {
                    showToast("请输入6-20位密码");
                    return;
                }

                HttpManager.instance.phoneRegist(phone, psd, code, new ResultCallback<LoginBean>() {
                    @Override
                    public void success(LoginBean t, String result, int code, Gson gson) {
                        // The session is cleared before the new login data is saved into it.
                        UserSession.instance.clear();
                        UserSession.instance.saveLoginBean(t);
                        BaseActivity.postEvent(new EventMessage(AppConstants.instance.getMakeOrder()));
                        BaseActivity.postEvent(new EventMessage(AppConstants.instance.getMessageReceive()));
                        SetPWDActivity.this.finish();
                    }

                    @Override
                    public void failed(String result, int code) {
                        showToast(result);
                    }

                    @Override
                    public void finished() {

                    }
                });

                break;
        }
    }
}
