/*
 * Checks that two home banners and one help item each open a web screen with the right title and
 * content, starting from the launched app. The first banner and the help item load a server h5
 * page URL, while the fourth banner loads its HTML as data. None of the opened screens returns a
 * result, so phone.current is set back to the main activity by hand before each new entry.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.home.activity.BannerActivity;
import com.obrobex.meitu.ui.main.WebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class WebPagesTest extends ServerTest {

    @Test
    public void bannerAndWebPagesShowTitleAndLoadTheUrlOrTheHtml() {
        Phone phone = Phone.launch().run(3100).settle(1500);
        Activity main = phone.current;
        HomeTest.banner(main, "banner1.png").performClick();
        phone.run(100);
        assertEquals(BannerActivity.class, phone.current.getClass());
        assertTrue(phone.texts().contains("新品上线"));
        // The first banner maps to page type 13 on the server.
        assertEquals(server.baseUrl() + "h5/page?type=13", web(phone).getUrl());

        phone.current.finish();
        phone.current = main;
        HomeTest.banner(main, "banner4.png").performClick();
        phone.run(100);
        assertTrue(phone.texts().contains("活动说明"));
        // The Tencent WebView wraps a platform WebView reached through getView; that view's
        // Robolectric shadow records the data loaded into it.
        assertEquals("<h3>活动说明</h3><p>满99元包邮，新用户首单立减5元。</p>",
                shadowOf((android.webkit.WebView) web(phone).getView()).getLastLoadData().data);

        phone.current = main;
        main.findViewById(R.id.help).performClick();
        phone.run(100).settle(1000);
        ((RecyclerView) phone.current.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        phone.run(100);
        assertEquals(WebActivity.class, phone.current.getClass());
        assertTrue(phone.texts().contains("色彩增强与不优化的区别"));
        // Help item 1 maps to page type 3.
        assertEquals(server.baseUrl() + "h5/page?type=3", web(phone).getUrl());
    }

    private static WebView web(Phone phone) {
        return phone.current.findViewById(R.id.webView);
    }
}
