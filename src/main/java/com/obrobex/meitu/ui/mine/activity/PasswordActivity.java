/*
 * Lets a user either set a first password or change an existing one, chosen by whether the saved
 * login data holds a password. Without one, the change form is hidden and a stub form is inflated
 * whose button sends an MD5 hash of the new password and then saves that hash locally. With one,
 * the change form checks the fields and compares the old password's hash with the stored value
 * before calling the change endpoint. A successful change posts an event and closes the screen.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import org.xutils.common.util.MD5;

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.oldPsd)
    EditText mOldPsd;
    @BindView(R.id.newPsd)
    EditText mNewPsd;
    @BindView(R.id.confirmPsd)
    EditText mConfirmPsd;
    @BindView(R.id.layout_change)
    LinearLayout mLayoutChange;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;

    /**
     * Set once in onCreate; it decides which form is shown for the life of the screen.
     */
    private boolean hasPassword;

    @Override
    public void onEventMessage(EventMessage msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);

        // A null or empty stored password both count as having none.
        hasPassword = !TextUtils.isEmpty(UserSession.instance.getLoginBean().getPassword());

        // Without a password yet, show the bind-password form instead of the change form
        if(!hasPassword){
            mLayoutChange.setVisibility(View.GONE);
            // Inflating replaces the stub with the bind form; psd1, psd2 and btn_bind exist only
            // after this, so the lookups below must follow it.
            mViewStub.inflate();

            final EditText psd1Input = findViewById(R.id.psd1);
            final EditText psd2Input = findViewById(R.id.psd2);
            findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String psd1 = psd1Input.getText().toString().trim();
                    String psd2 = psd2Input.getText().toString().trim();
                    if (TextUtils.isEmpty(psd1)) {
                        showToast("请输入密码");
                    } else if (TextUtils.isEmpty(psd2)) {
                        showToast("请输入再次确认密码");
                    } else if (psd1.length() < 6 || psd2.length() < 6) {
                        showToast("请输入6-20位密码");
                    } else if (!psd1.equals(psd2)) {
                        showToast("两次输入的密码不匹配");
                    } else {
                        showLoading();
                        HttpManager.instance.bindPassword(MD5.md5(psd1), new ResultCallback<Object>() {
                            @Override
                            public void success(Object data, String msg, int code, Gson gson) {
                                LoginBean loginBean = UserSession.instance.getLoginBean();
                                // The hash is stored, not the typed text, so a later change
                                // compares MD5 of the entered old password with this same value.
                                loginBean.setPassword(MD5.md5(psd1));
                                UserSession.instance.saveLoginBean(loginBean);
                                showToast("绑定密码成功");
                                finish();
                            }

                            @Override
                            public void failed(String string, int code) {
                                showToast(string);
                            }

                            @Override
                            public void finished() {
                                dismissLoading();
                            }
                        });
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_change)
    public void onViewClicked() {
        String oldPsd = mOldPsd.getText().toString().trim();
        String newPsd = mNewPsd.getText().toString().trim();
        String confirmPsd = mConfirmPsd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsd)) {
            showToast("请输入原密码");
        }else if(TextUtils.isEmpty(newPsd)){
            showToast("请输入新密码");
        }else if(TextUtils.isEmpty(confirmPsd)){
            showToast("再次输入新密码");
        }else if(oldPsd.length()<6||newPsd.length()<6||confirmPsd.length()<6){
            showToast("请输入6-20位密码");
        }else if(!newPsd.equals(confirmPsd)){
            showToast("两次输入的密码不同");
        }else if(!MD5.md5(oldPsd).equals(UserSession.instance.getLoginBean().getPassword())){
            showToast("原密码有误");
        }else{
            showLoading();
            // Sends the phone and the confirmed new password as entered; newPsd and confirmPsd are
            // equal by this point.
            HttpManager.instance.changePSD(UserSession.instance.getLoginBean().getPhone(), confirmPsd, new ResultCallback<Object>() {
                @Override
                public void success(Object data, String msg, int code, Gson gson) {
                    // SecurityActivity finishes itself when it receives this event, so both
                    // screens close after a change.
                    BaseActivity.postEvent(new EventMessage(AppConstants.instance.getRegistSuccess()));
                    showToast("密码修改成功\n 请重新登陆");
                    finish();
                }

                @Override
                public void failed(String string, int code) {
                    showToast(string);
                }

                @Override
                public void finished() {
                    dismissLoading();
                }
            });
        }
    }
}
