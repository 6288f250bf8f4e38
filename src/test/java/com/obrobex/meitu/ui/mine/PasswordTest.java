/*
 * Checks the password screens against the test server through the Accounts helpers, which type
 * into a field by id and tap a button, returning the message the tap produced. The first test
 * changes the password of a phone-registered account, reached from the Mine tab through its
 * security screen, then tries logging in with both passwords. The second gives a password to a
 * social-login account with a bound phone, which gets the set form instead of the change form, and
 * then uses that password to log in and to change it.
 */
package com.obrobex.meitu.ui.mine;

import static com.obrobex.meitu.ui.login.Accounts.open;
import static com.obrobex.meitu.ui.login.Accounts.tap;
import static com.obrobex.meitu.ui.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.ui.login.Accounts;
import com.obrobex.meitu.ui.login.LoginActivity;
import com.obrobex.meitu.ui.main.MainActivity;
import com.obrobex.meitu.ui.mine.activity.PasswordActivity;
import com.obrobex.meitu.ui.mine.activity.SecurityActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class PasswordTest extends ServerTest {

    /**
     * Fills the current screen's login form and returns its message, such as 登录成功 on success or
     * 密码错误 for a wrong password.
     */
    private static String login(Phone phone, String number, String password) {
        type(phone.current, R.id.phone, number);
        type(phone.current, R.id.password, password);
        return tap(phone, R.id.btn_login);
    }

    /**
     * All three fields are overwritten on every call, so no attempt carries values from the
     * previous one.
     */
    private static void fill(Activity screen, String old, String fresh, String confirm) {
        type(screen, R.id.oldPsd, old);
        type(screen, R.id.newPsd, fresh);
        type(screen, R.id.confirmPsd, confirm);
    }

    @Test
    public void passwordChangeChecksTheOldOneThenAsksToLogInAgain() {
        Accounts.signIn(Accounts.register(server, "13300009999", "secret1"));
        Phone phone = Phone.launch();
        MainActivity main = MineTest.openMine(phone);
        Accounts.mine(main).findViewById(R.id.account).performClick();
        phone.run(100);
        Activity security = phone.current;
        // The middle four digits of the number are masked: 13300009999 shows as 133****9999.
        assertEquals("133****9999", ((TextView) security.findViewById(R.id.number)).getText().toString());
        Activity password = open(phone, R.id.password);
        assertEquals(PasswordActivity.class, password.getClass());
        // The old password is checked before the two new ones: secret2 is not the registered
        // secret1.
        fill(password, "secret2", "newpass1", "newpass1");
        assertEquals("原密码有误", tap(phone, R.id.btn_change));
        fill(password, "secret1", "newpass1", "newpass2");
        assertEquals("两次输入的密码不同", tap(phone, R.id.btn_change));
        fill(password, "secret1", "newpass1", "newpass1");
        assertEquals("密码修改成功\n 请重新登陆", tap(phone, R.id.btn_change));
        // Success closes the security screen, ends the session and leaves the login screen
        // current.
        assertTrue(security.isFinishing());
        assertFalse(UserSession.instance.isLogin());
        assertEquals(LoginActivity.class, phone.current.getClass());
        // The server must reject the old password and accept the new one.
        assertEquals("密码错误", login(phone, "13300009999", "secret1"));
        assertEquals("登录成功", login(phone, "13300009999", "newpass1"));
    }

    @Test
    public void setPasswordIsSentAsOneMd5SoLoginAndTheLocalCheckAcceptIt() {
        LoginBean user = Accounts.socialUser(server, "QQ-0002", "QQ用户");
        Accounts.post(server, "sendCode", "phone", "13400001234", "type", "3");
        Accounts.post(server, "bindPhone", "id", user.getId(), "phone", "13400001234", "smsCode", server.sms("13400001234"));
        // The session is started from the profile fetched after binding, so it includes the bound
        // phone.
        Accounts.signIn(new Gson().fromJson(Accounts.post(server, "getUserinfo", "id", user.getId()).get("data"), LoginBean.class));
        Phone phone = Phone.open(SecurityActivity.class, new Intent());
        Activity set = open(phone, R.id.password);
        // A hidden change section means the account has no password yet, so the psd1 and psd2 form
        // is used.
        assertEquals(View.GONE, set.findViewById(R.id.layout_change).getVisibility());
        type(set, R.id.psd1, "abc123");
        type(set, R.id.psd2, "abc124");
        assertEquals("两次输入的密码不匹配", tap(phone, R.id.btn_bind));
        type(set, R.id.psd2, "abc123");
        assertEquals("绑定密码成功", tap(phone, R.id.btn_bind));

        Phone login = Phone.open(LoginActivity.class, new Intent());
        // Both the phone login and the change screen's old-password check must accept the password
        // just set.
        assertEquals("登录成功", login(login, "13400001234", "abc123"));
        Phone change = Phone.open(PasswordActivity.class, new Intent());
        fill(change.current, "abc123", "xyz789", "xyz789");
        assertEquals("密码修改成功\n 请重新登陆", tap(change, R.id.btn_change));
    }
}
