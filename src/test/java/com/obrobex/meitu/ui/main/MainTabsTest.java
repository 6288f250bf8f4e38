/*
 * Checks that the home page shows a banner and text from the stub server, and that tab 1, tapped
 * while signed out, opens the login screen.
 */
package com.obrobex.meitu.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class MainTabsTest extends ServerTest {

    @Test
    public void homeShowsServerDataAndLoggedOutTabsOpenLogin() {
        Phone phone = Phone.launch().run(3100).settle(1500);
        MainActivity main = (MainActivity) phone.current;
        assertTrue(phone.texts().toString(), phone.texts().contains("[image " + server.baseUrl() + "files/banner1.png]"));
        assertTrue(phone.texts().toString(), phone.texts().contains("把回忆装订成册"));

        ViewGroup tabs = main.findViewById(R.id.mainTab);
        tabs.getChildAt(1).performClick();
        phone.run(100);
        assertEquals(LoginActivity.class, phone.current.getClass());
        // The pager stays on page 0 and the first tab stays selected, so the signed-out tap does
        // not switch pages.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
    }
}
