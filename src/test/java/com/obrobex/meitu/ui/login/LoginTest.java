/*
 * Signs users in against the stub server that ServerTest provides. The first test registers an
 * account over HTTP, walks the login form through each of its refusals to a successful login, then
 * checks the session, the push alias and the Mine tab's profile. The second signs in through each
 * social button and compares the user ids that come back.
 */
package com.obrobex.meitu.ui.login;

import static com.obrobex.meitu.ui.login.Accounts.await;
import static com.obrobex.meitu.ui.login.Accounts.tap;
import static com.obrobex.meitu.ui.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class LoginTest extends ServerTest {

    @Test
    public void phoneLoginChecksInputThenLogsInAndMineShowsTheProfile() {
        // The account is registered before launch so that the correct row in steps has an account
        // to log into.
        LoginBean user = Accounts.register(server, "13800138000", "secret1");
        Phone phone = Phone.launch().run(3100).settle(1500);
        MainActivity main = (MainActivity) phone.current;
        ViewGroup tabs = main.findViewById(R.id.mainTab);
        tabs.getChildAt(2).performClick();
        phone.run(100);
        Activity login = phone.current;
        String avatar = "[image " + server.baseUrl() + "files/avatar.png]";

        // Each row is a phone, a password and the expected toast. The rows only pass in this
        // order, because the last one logs in and closes the screen.
        String[][] steps = {{"", "", "请输入手机号"}, {"1380013800", "", "请输入正确的手机号"},
                {"13800138000", "", "请输入登录密码"}, {"13800138000", "12345", "请输入6-20位登录密码"},
                {"13800138000", "wrong12", "密码错误"}, {"13800138000", "secret1", "登录成功"}};
        for (String[] step : steps) {
            type(login, R.id.phone, step[0]);
            type(login, R.id.password, step[1]);
            // Only rows with a full 11-digit number wait for that account's avatar to show before
            // tapping.
            if (step[0].length() == 11) {
                await(phone, () -> phone.texts().contains(avatar));
            }
            assertEquals(step[2], tap(phone, R.id.btn_login));
        }
        assertTrue(phone.texts().toString(), phone.texts().contains(avatar));
        assertTrue(login.isFinishing());
        assertEquals(user.getId(), UserSession.userId());
        // The signed-in user id is also stored as the alias in the jpush preferences.
        assertEquals(user.getId(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

        // Once signed in, the same tab selects page 2 instead of opening the login screen.
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The profile fills in asynchronously. The nickname is 用户 plus the phone's last four
        // digits, so a number ending 8000 gives 用户8000.
        await(phone, () -> "[用户8000, 13800138000]".equals(Accounts.texts(Accounts.mine(main), R.id.nickname, R.id.phone)));
        assertEquals("[用户8000, 13800138000]", Accounts.texts(Accounts.mine(main), R.id.nickname, R.id.phone));
    }

    @Test
    public void weixinQqAndWeiboLoginEachFindTheirOwnUser() {
        String[] ids = new String[4];
        int[] buttons = {R.id.weixin, R.id.qq, R.id.weibo, R.id.weixin};
        String[] names = {"微信用户", "QQ用户", "微博用户", "微信用户"};
        for (int i = 0; i < buttons.length; i++) {
            Phone phone = Phone.open(LoginActivity.class, new Intent());
            assertEquals("登录成功", tap(phone, buttons[i]));
            assertTrue(phone.current.isFinishing());
            // The ids are compared after the loop: weixin, qq and weibo give different users, and
            // the second weixin sign-in returns the first one's id.
            ids[i] = UserSession.userId();
            assertTrue(UserSession.instance.getLoginBean().getNickname().startsWith(names[i]));
        }
        assertNotEquals(ids[0], ids[1]);
        assertNotEquals(ids[1], ids[2]);
        assertEquals(ids[0], ids[3]);
    }
}
