/*
 * Robolectric tests of the home screen against the stub server, on a 360x1200dp screen. The first
 * test checks what the banners and hot rows show. It then checks which activity, and which
 * POSITION extra, each banner, hot row and entry button starts. Last, it checks that a
 * pull-to-refresh rebuilds the hot rows and the banner adapter. The second test follows the
 * unread-message dot through opening the message lists, a refresh, and a new order. The helpers
 * take the next started intent from the launcher screen's shadow, find a banner page by the image
 * its drawee view loads, and fake a pull gesture.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.home.activity.BannerActivity;
import com.obrobex.meitu.ui.home.activity.HelpActivity;
import com.obrobex.meitu.ui.home.activity.IntroduceActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuShowActivity;
import com.obrobex.meitu.ui.mine.activity.MessageActivity;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1200dp")
public class HomeTest extends ServerTest {

    @Test
    public void bannersHotItemsEntriesAndRefresh() {
        Phone phone = Phone.launch().run(3100).settle(1500);
        Activity main = phone.current;
        assertTrue(phone.texts().toString(), phone.texts().contains("[image " + server.baseUrl() + "files/banner2.png]"));
        assertTrue(phone.texts().contains("配上音乐的相册"));

        banner(main, "banner1.png").performClick();
        // Passing -1 checks that the banner intent carries no POSITION extra, since opened falls
        // back to -1 when it is missing.
        Intent next = opened(main, BannerActivity.class, -1);
        assertEquals("新品上线", next.getStringExtra("TITLE"));
        assertEquals(server.baseUrl() + "h5/page?type=13", next.getStringExtra("URL"));
        // The second banner leaves the app: it starts a plain ACTION_VIEW intent on a web address,
        // not an in-app screen.
        banner(main, "banner2.png").performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://example.com/", next.getDataString());

        // Hot rows by their class: 照片书, 照片台历, 音乐相册, 手机壳, 艺术相框.
        ViewGroup content = main.findViewById(R.id.content);
        // Expected POSITION of each of the five hot rows in order; a value above 5 means
        // YishuShowActivity. For example, row 3 expects 9 and YishuShowActivity, and row 2 expects
        // 5 and IntroduceActivity.
        int[] hot = {2, 3, 5, 9, 10};
        for (int i = 0; i < hot.length; i++) {
            content.getChildAt(i).performClick();
            opened(main, hot[i] > 5 ? YishuShowActivity.class : IntroduceActivity.class, hot[i]);
        }
        int[] buttons = {R.id.chongyin, R.id.zhengzhao, R.id.zhaopianshu, R.id.taili, R.id.yinyue,
                R.id.xiangkuang, R.id.shouji, R.id.txu, R.id.baozhen, R.id.make, R.id.help};
        // Parallel to buttons: indexes 0 to 4 expect IntroduceActivity, 5 to 9 expect
        // YishuShowActivity, and index 10 (help) expects HelpActivity with no POSITION. For
        // example, zhengzhao at index 1 expects IntroduceActivity with 11.
        int[] positions = {0, 11, 2, 3, 5, 10, 9, 6, 7, 8, -1};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            opened(main, i == 10 ? HelpActivity.class : i < 5 ? IntroduceActivity.class : YishuShowActivity.class, positions[i]);
            phone.run(100);
        }

        // The first row and the banner adapter are kept from before the pull, so assertNotSame can
        // prove the refresh replaced both.
        View row = content.getChildAt(0);
        UltraViewPager banners = main.findViewById(R.id.refreshLayout).findViewById(R.id.viewPager);
        Object pages = banners.getAdapter();
        pull(main.findViewById(R.id.refreshLayout), 300);
        phone.settle(1000);
        assertNotSame(row, content.getChildAt(0));
        // A reload replaces the hot rows rather than appending to them, so there are still exactly
        // five.
        assertEquals(5, content.getChildCount());
        assertNotSame(pages, banners.getAdapter());
    }

    @Test
    public void unreadMessagesShowTheDotUntilBothListsAreOpened() throws Exception {
        // The returned uid is needed later to create a work, an address and an order for the same
        // user.
        String uid = logIn();
        Phone phone = Phone.launch().run(3100).settle(1500);
        Activity main = phone.current;
        View dot = main.findViewById(R.id.hasMsg);
        assertEquals(View.VISIBLE, dot.getVisibility());

        main.findViewById(R.id.message).performClick();
        // The dot hides as soon as the entry is tapped, before the message screen has even opened.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        Activity messages = phone.run(100).settle(600).current;
        assertEquals(MessageActivity.class, messages.getClass());
        // Opening the second (xitong) list as well, since the dot stays hidden only once both
        // lists have been seen.
        messages.findViewById(R.id.xitong).performClick();
        phone.run(100).settle(600);
        // The message screen is closed and the Phone pointed back at the launcher screen, so the
        // pull and the dot refer to the home page.
        messages.finish();
        phone.current = main;
        pull(main.findViewById(R.id.refreshLayout), 300);
        phone.settle(1000);
        // The refresh reloads the unread state and keeps the dot hidden, so the read state
        // outlives the message screen.
        assertEquals(View.INVISIBLE, dot.getVisibility());

        String wid = work(uid, "2", "21", server.baseUrl() + "files/b.png");
        // Ordering a new work through the API gives this user something unread again, so the next
        // refresh must show the dot.
        api("creatOrder", "uid", uid, "dzId", address(uid, "张三", "广东省深圳市南山区"),
                "str", "[{\"chun\":1,\"guig\":\"8寸\",\"num\":1,\"photo\":[],\"wid\":\"" + wid + "\"}]");
        pull(main.findViewById(R.id.refreshLayout), 300);
        phone.settle(1000);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    /**
     * Consumes the oldest started intent queued on from's shadow, so repeated calls check intents
     * in the order they were started. A missing POSITION extra reads as -1.
     */
    private static Intent opened(Activity from, Class<?> cls, int position) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(position, next.getIntExtra("POSITION", -1));
        return next;
    }

    /** The banner page showing img. */
    static View banner(Activity a, String img) {
        return find(a.findViewById(R.id.refreshLayout), img);
    }

    /**
     * A depth-first search that returns the parent of the first SimpleDraweeView whose
     * controller's string form contains img, or null if no view matches.
     */
    private static View find(View v, String img) {
        if (v instanceof SimpleDraweeView && String.valueOf(((SimpleDraweeView) v).getController()).contains(img)) {
            return (View) v.getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), img);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger pulling the view down by dy pixels (up if negative). */
    static void pull(View v, float dy) {
        // All three events share down time t and are 0, 50 and 100 ms after it, at x=100 from
        // y=500. For example, dy=300 moves the finger to y=800 and lifts it there.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }
}
