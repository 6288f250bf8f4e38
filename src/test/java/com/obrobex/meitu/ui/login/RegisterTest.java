/*
 * Covers registration and password reset against the stub server, reading each SMS code from
 * server.sms. Registration starts from the Mine tab and goes through the phone and code screen,
 * whose resend countdown is checked. It then passes the password screen and its agreement link,
 * and ends signed in with the profile shown. The reset test changes a registered account's
 * password and proves the change with two logins.
 */
package com.obrobex.meitu.ui.login;

import static com.obrobex.meitu.ui.login.Accounts.await;
import static com.obrobex.meitu.ui.login.Accounts.open;
import static com.obrobex.meitu.ui.login.Accounts.tap;
import static com.obrobex.meitu.ui.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.ui.main.MainActivity;
import com.obrobex.meitu.ui.main.WebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class RegisterTest extends ServerTest {

    @Test
    public void newUserRegistersWithTheTextedCodeAndAPassword() throws Exception {
        Phone phone = Phone.launch().run(3100).settle(1500);
        MainActivity main = (MainActivity) phone.current;
        ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(2).performClick();
        phone.run(100);
        Activity login = phone.current;
        // open taps the view and returns whatever screen is current 100 ms later.
        Activity verify = open(phone, R.id.btn_regist);
        assertEquals(VerifyPhoneActivity.class, verify.getClass());
        assertEquals("请输入手机号码", tap(phone, R.id.getCode));
        type(verify, R.id.phone, "13900001111");
        type(verify, R.id.code, "123456");
        // A typed code is refused until one has been requested.
        assertEquals("请先获取验证码", tap(phone, R.id.btn_next));
        TextView getCode = verify.findViewById(R.id.getCode);
        getCode.performClick();
        // The request starts a countdown: the button stops being clickable and reads 59秒, and
        // after 60 s of run time it shows 获取验证码 again.
        await(phone, () -> !getCode.isClickable());
        assertEquals("59秒", getCode.getText().toString());
        phone.run(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        // The code is the server's to check: the app is not sent it, and a wrong one is refused at registration.
        assertEquals("", api("sendCode", "phone", "13900002222", "type", "1").getAsString());
        type(verify, R.id.code, "000000");
        // A wrong code still reaches the password screen; the refusal comes only when the password
        // is submitted.
        Activity wrong = open(phone, R.id.btn_next);
        type(wrong, R.id.password, "secret1");
        assertEquals("验证码错误", tap(phone, R.id.btn_next));
        wrong.finish();
        // After the refused password screen is finished, phone.current is pointed back at the code
        // screen by hand.
        phone.current = verify;
        type(verify, R.id.code, server.sms("13900001111"));
        Activity setPwd = open(phone, R.id.btn_next);
        assertEquals(SetPWDActivity.class, setPwd.getClass());

        assertEquals(WebActivity.class, open(phone, R.id.toweb).getClass());
        assertTrue(phone.texts().contains("用户协议"));
        String agreement = ((WebView) phone.current.findViewById(R.id.webView)).getUrl();
        // The agreement page's address is fetched directly to check its text.
        assertTrue(Accounts.get(agreement).contains("注册即表示您同意遵守本协议"));

        phone.current = setPwd;
        type(setPwd, R.id.password, "12345");
        // Five characters is below the 6 to 20 range, so this tap only toasts.
        assertEquals("请输入6-20位密码", tap(phone, R.id.btn_next));
        type(setPwd, R.id.password, "secret1");
        // Success is awaited by the screen finishing rather than by a toast, and the login and
        // code screens close with it.
        setPwd.findViewById(R.id.btn_next).performClick();
        await(phone, setPwd::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(verify.isFinishing());
        assertEquals("13900001111", UserSession.instance.getLoginBean().getPhone());
        ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(2).performClick();
        // The new profile's nickname is 用户 plus the number's last four digits, giving 用户1111.
        await(phone, () -> "[用户1111, 13900001111]".equals(Accounts.texts(Accounts.mine(main), R.id.nickname, R.id.phone)));
        assertEquals("[用户1111, 13900001111]", Accounts.texts(Accounts.mine(main), R.id.nickname, R.id.phone));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        Accounts.register(server, "13700002222", "oldpass1");
        Phone phone = Phone.open(LoginActivity.class, new Intent());
        Activity login = phone.current;
        Activity forget = open(phone, R.id.btn_forget);
        type(forget, R.id.phone, "13700002222");
        type(forget, R.id.code, "000000");
        type(forget, R.id.password, "newpass1");
        // Before a code is requested, submitting is refused even with every field filled.
        assertEquals("请先获取验证码", tap(phone, R.id.btn_next));
        forget.findViewById(R.id.getCode).performClick();
        await(phone, () -> !forget.findViewById(R.id.getCode).isClickable());
        // After the request, 000000 is refused as a wrong code; the real code comes from
        // server.sms.
        assertEquals("验证码错误", tap(phone, R.id.btn_next));
        type(forget, R.id.code, server.sms("13700002222"));
        assertEquals("密码重置成功", tap(phone, R.id.btn_next));
        assertTrue(forget.isFinishing());

        phone.current = login;
        type(login, R.id.phone, "13700002222");
        type(login, R.id.password, "oldpass1");
        // The old password no longer logs in, and the new one does.
        assertEquals("密码错误", tap(phone, R.id.btn_login));
        type(login, R.id.password, "newpass1");
        assertEquals("登录成功", tap(phone, R.id.btn_login));
    }
}
