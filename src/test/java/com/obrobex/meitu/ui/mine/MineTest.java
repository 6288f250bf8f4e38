/*
 * Covers two actions on the Mine tab. Logging out asks in a dialog and, on confirm, clears the
 * session and the stored alias, opens login and resets the main pager. Sharing sends an
 * ACTION_SEND intent whose link the stub server actually serves. BindPhoneTest reuses openMine;
 * message reads a dialog's text.
 */
package com.obrobex.meitu.ui.mine;

import static com.obrobex.meitu.ui.login.Accounts.tap;
import static com.obrobex.meitu.ui.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.ui.login.Accounts;
import com.obrobex.meitu.ui.login.LoginActivity;
import com.obrobex.meitu.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "w360dp-h1200dp")
public class MineTest extends ServerTest {

    /** From the app's start to the Mine tab. */
    static MainActivity openMine(Phone phone) {
        // The runs let the launch sequence reach MainActivity, which the next line casts to.
        phone.run(3100).settle(1500);
        MainActivity main = (MainActivity) phone.current;
        ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(2).performClick();
        return main;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void logOutAsksFirstThenClearsTheSessionAndOpensLogin() {
        Accounts.register(server, "13600003333", "secret1");
        // Logging in through LoginActivity leaves the session as the login screen sets it.
        Phone login = Phone.open(LoginActivity.class, new Intent());
        type(login.current, R.id.phone, "13600003333");
        type(login.current, R.id.password, "secret1");
        assertEquals("登录成功", tap(login, R.id.btn_login));
        Phone phone = Phone.launch();
        MainActivity main = openMine(phone);
        View logout = Accounts.mine(main).findViewById(R.id.loginout);

        logout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", message(dialog));
        // The negative button leaves the session and the screen unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        phone.run(100);
        assertTrue(UserSession.instance.isLogin());
        assertEquals(main, phone.current);

        logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
        assertEquals(LoginActivity.class, phone.current.getClass());
        assertEquals("已退出登录", Accounts.toast());
        assertFalse(UserSession.instance.isLogin());
        // Logging out also removes the alias saved in the jpush preferences.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getString("alias", null));
        // The main screen's pager is reset to its first page.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void shareHandsTheAppLinkToThePhone() throws Exception {
        Accounts.signIn(Accounts.register(server, "13600004444", "secret1"));
        MainActivity main = openMine(Phone.launch());
        Accounts.mine(main).findViewById(R.id.share).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("图美定制", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link is built on the stub server's base URL, so fetching it checks that the server
        // serves the download page.
        String link = server.baseUrl() + "Meitu/fx/fx.html";
        assertEquals("欢迎使用图美定制APP " + link, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(fetch(link).contains("下载APP"));
    }
}
