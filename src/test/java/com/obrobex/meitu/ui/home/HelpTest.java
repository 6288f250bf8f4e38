/*
 * Robolectric tests for the help screen and the about-us page, run as a logged-in user starting
 * from the Phone that mine() returns. Each of the first four help rows opens a WebActivity titled
 * with its question. That activity loads a stub-server page whose heading repeats the question.
 * Row 4 starts a mail intent; row 5 and the bottom button start the same chat URI. A second test
 * makes intent resolution strict, so the chat intent finds no app and the screen must fall back to
 * a toast. The url and page helpers read what the web view loaded and fetch that page over HTTP.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.main.WebActivity;
import com.obrobex.meitu.ui.mine.LoggedInTest;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

public class HelpTest extends LoggedInTest {

    @Test
    public void questionsOpenTheServersPagesMailAndQqStartAndAboutUsOpens() throws Exception {
        Phone phone = mine();
        Activity main = phone.current;
        tap(phone, R.id.help);
        Activity help = phone.current;
        RecyclerView rows = help.findViewById(R.id.rv_content);
        // Rows 0 to 3 are question rows, and each maps to page type i + 2; for example, row 0
        // loads type=2 and row 3 loads type=5.
        for (int i = 0; i < 4; i++) {
            String question = ((TextView) rows.getChildAt(i)).getText().toString();
            tap(phone, rows.getChildAt(i));
            assertEquals(WebActivity.class, phone.current.getClass());
            assertTrue(phone.texts().contains(question));
            assertEquals(server.baseUrl() + "h5/page?type=" + (i + 2), url(phone));
            assertTrue(page(url(phone)).contains("<h3>" + question + "</h3>"));
            // url(phone) and the next tap work on phone.current, so it is pointed back at the help
            // screen before the next row.
            phone.current = help;
        }
        // Row 5 and the bottom button must both start this same chat URI, so it is built once.
        Uri qq = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001");
        // Clicked directly, so the intent it starts stays queued on the help screen's shadow for
        // getNextStartedActivity to read.
        rows.getChildAt(4).performClick();
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:10001@qq.com"), mail.getData());
        phone.run(100);
        rows.getChildAt(5).performClick();
        assertEquals(qq, shadowOf(help).getNextStartedActivity().getData());
        phone.run(100);
        help.findViewById(R.id.btn).performClick();
        assertEquals(qq, shadowOf(help).getNextStartedActivity().getData());
        phone.run(100);

        // About-us is an entry on the launcher screen, so phone.current goes back to it before the
        // tap.
        phone.current = main;
        tap(phone, R.id.aboutus);
        assertTrue(phone.texts().contains("关于我们"));
        assertTrue(page(url(phone)).contains("客服电话 400-800-1234"));
    }

    @Test
    public void qqChatOnAPhoneWithoutQqAsksToInstallIt() throws Exception {
        Phone phone = mine();
        tap(phone, R.id.help);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity handles, as a phone without the chat app would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(phone, ((RecyclerView) phone.current.findViewById(R.id.rv_content)).getChildAt(5));
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion proves the bottom button shows its own toast, not the
        // row's earlier one.
        ShadowToast.reset();
        tap(phone, R.id.btn);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The SDK WebView wraps a platform WebView (getView), and Robolectric's shadow of that inner
     * view records the last URL passed to loadUrl.
     */
    private static String url(Phone phone) {
        WebView web = phone.current.findViewById(R.id.webView);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    private static String page(String url) throws Exception {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole UTF-8
        // body as one token.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
