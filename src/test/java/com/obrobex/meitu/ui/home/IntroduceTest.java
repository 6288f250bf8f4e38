/*
 * Robolectric tests of the product introduction screens. Starting a product while logged out must
 * toast and open the login screen. After logging in, each entry button opens an introduction whose
 * web view serves a page headed with the product name and which shows the product's start-button
 * text. The start button then leads to that product's next screen. The photo book first shows a
 * size dialog, and its v_12 choice is passed on as the SIZE extra.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.home.activity.calendar.CalendarActivity;
import com.obrobex.meitu.ui.home.activity.idphoto.IdPhotoSelectActivity;
import com.obrobex.meitu.ui.home.activity.music.MusicActivity;
import com.obrobex.meitu.ui.home.activity.photoBook.PhotoBookActivity;
import com.obrobex.meitu.ui.home.activity.print.PaperAndSizeActivity;
import com.obrobex.meitu.ui.login.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h1200dp")
public class IntroduceTest extends ServerTest {

    @Test
    public void startNeedsLoginThenOpensEachProductsNextScreen() throws Exception {
        Phone phone = Phone.launch().run(3100).settle(1500);
        Activity main = phone.current;
        main.findViewById(R.id.zhaopianshu).performClick();
        phone.run(100);
        phone.current.findViewById(R.id.btn_next).performClick();
        phone.run(100);
        // The logged-out start is refused with a toast and a redirect to the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, phone.current.getClass());

        login();
        // Entry button, page title, button text, next screen (null: the photo-book size dialog).
        Object[][] products = {
                {R.id.chongyin, "照片冲印", "开始冲印", PaperAndSizeActivity.class},
                {R.id.zhengzhao, "证件照", "拍摄或选择头像照片", IdPhotoSelectActivity.class},
                {R.id.taili, "照片台历", "开始制作", CalendarActivity.class},
                {R.id.yinyue, "音乐相册", "开始制作", MusicActivity.class},
                {R.id.zhaopianshu, "照片书", "开始制作", null}};
        // Declared outside the loop so that the last intent, the photo book's, can have its SIZE
        // checked after the loop.
        Intent next = null;
        for (Object[] p : products) {
            // Each pass starts from the launcher screen, since the previous pass moved
            // phone.current to an introduction screen.
            phone.current = main;
            main.findViewById((int) p[0]).performClick();
            Activity intro = phone.run(100).current;
            // The page is fetched from the URL the web view holds, and must carry the product name
            // as its heading.
            assertTrue(fetch(((WebView) intro.findViewById(R.id.webView)).getUrl()).contains("<h3>" + p[1] + "</h3>"));
            assertTrue(phone.texts().toString(), phone.texts().contains(p[2]));
            intro.findViewById(R.id.btn_next).performClick();
            if (p[3] == null) {
                // The photo book starts its next screen only after a size is picked in the dialog,
                // so v_12 is clicked before reading the started intent.
                ShadowDialog.getLatestDialog().findViewById(R.id.v_12).performClick();
            }
            next = shadowOf(intro).getNextStartedActivity();
            assertEquals((p[3] == null ? PhotoBookActivity.class : (Class<?>) p[3]).getName(), next.getComponent().getClassName());
            // Each introduction is closed so the next product starts again from the launcher
            // screen.
            intro.finish();
            phone.run(100);
        }
        // The photo book's intent carries the size label for the v_12 choice.
        assertEquals("12寸(竖版)", next.getStringExtra("SIZE"));
    }
}
