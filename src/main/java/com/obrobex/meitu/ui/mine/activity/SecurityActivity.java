/*
 * Shows the account's masked phone number and opens the phone-binding or password screens. It
 * reloads the number when it receives a message event and closes when a registration-success event
 * arrives, which PasswordActivity posts after a password change.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.PhoneUtils;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class SecurityActivity extends BaseActivity {
    @BindView(R.id.number)
    TextView mNumber;

    private String phone;

    @Override
    public void onEventMessage(EventMessage msg) {
        // Posted by PasswordActivity after a successful change, so this screen closes along with
        // it.
        if (msg.what == AppConstants.instance.getRegistSuccess()) {
            finish();
        }

        if (msg.what == AppConstants.instance.getMessageReceive()) {
            // The number is read again from the saved login data, so a rebind elsewhere shows
            // here.
            refreshPhone();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);

        refreshPhone();
    }

    public void refreshPhone(){
        phone = UserSession.instance.getLoginBean().getPhone();
        // With no saved phone the label keeps its layout text.
        if (phone != null)
            mNumber.setText(PhoneUtils.instance.maskPhone(phone));
    }

    @OnClick({R.id.phone, R.id.password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone:
                BindPhoneActivity.start(this);
                break;
            case R.id.password:
                // Only an exact mobile number opens the password screen; a null or malformed phone
                // shows the confirm dialog instead.
                if (RegexUtils.isMobileExact(phone))
                    goActivity(PasswordActivity.class);
                else
                    new ConfirmDialog(this).show();
                break;
        }
    }
}
