/*
 * Tests the works tab of the main screen: paging, which rows open a preview, deleting with a
 * confirm dialog, and reloading when the logged-in user changes or a refresh fails. Works are
 * saved straight to the test server with call before launch, so the list's content and order are
 * known in advance. rows, names and pull read the RecyclerView inside RefreshLayout or feed it raw
 * touch events. names sees only laid-out children, not every adapter item.
 */
package com.obrobex.meitu.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.ui.login.Accounts;
import com.obrobex.meitu.ui.home.activity.PreviewActivity;
import com.obrobex.meitu.ui.mine.activity.car.CarActivity;
import com.obrobex.meitu.view.RefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "w360dp-h1200dp")
public class WorksTest extends ServerTest {

    @Test
    public void listPagesDeletesPreviewsAndReloadsOnLogin() throws Exception {
        LoginBean me = login();
        // Oldest first: nine calendars, a print (no name: its kind shows), a named photo book.
        for (int i = 1; i <= 11; i++) {
            // i 11 is the newest work, a named photo book. i 10 is a print with no work_name. The
            // rest are calendars named 台历 plus i.
            String kind = i == 11 ? "category=2&work_frmlie=照片书&work_name=旅行相册" : i == 10
                    ? "category=0&work_frmlie=激光冲印" : "category=3&work_frmlie=照片台历&work_name=台历" + i;
            call("saveWork", "uid=" + me.getId() + "&" + kind + "&content=" + server.baseUrl() + "files/w" + i + ".png");
        }
        Phone phone = Phone.launch().run(3100).settle(1500);
        Activity main = phone.current;
        ViewGroup tabs = main.findViewById(R.id.mainTab);
        tabs.getChildAt(1).performClick();
        RefreshLayout list = main.findViewById(R.id.rv_content);
        RecyclerView rv = list.getRecyclerView();
        // The first page holds 10 of the 11 works, newest first, and the unnamed print is titled
        // by its kind.
        phone.until(() -> rows(rv) == 10).run(100);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("[旅行相册, 激光冲印, 台历9]", names(rv).subList(0, 3).toString());
        // The first row's description ends with its picture count, here 共1张.
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.desc)).getText().toString().endsWith("共1张"));
        // Scrolling to the end and dragging upward 300 px loads the second page, bringing the
        // count to 11.
        rv.scrollBy(0, 5000);
        pull(list, -300);
        phone.until(() -> rows(rv) == 11).run(100);
        assertEquals(11, rv.getAdapter().getItemCount());

        // A print opens nothing; the photo book opens its share page.
        rv.scrollToPosition(0);
        phone.run(100);
        // Child 1 is the print, and a click on it starts no activity. Child 0, the photo book,
        // opens PreviewActivity, whose page must carry the book's name.
        rv.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        rv.getChildAt(0).performClick();
        phone.run(100).settle(1000);
        assertEquals(PreviewActivity.class, phone.current.getClass());
        String page = ((WebView) phone.current.findViewById(R.id.webView)).getUrl();
        assertTrue(page, fetch(page).contains("旅行相册"));
        phone.current = main;

        // Delete the print: cancelled once, then confirmed.
        rv.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancelled first attempt must leave the rows as they were, so child 1 is still the
        // print.
        rv.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the print is deleted the list reloads to 10, the whole remaining total, and 台历9
        // now follows 旅行相册 directly.
        phone.until(() -> rows(rv) == 10).run(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[旅行相册, 台历9, 台历8]", names(rv).subList(0, 3).toString());
        assertEquals(10, rv.getAdapter().getItemCount());

        // The car button on the works tab opens CarActivity.
        main.findViewById(R.id.car).performClick();
        phone.run(100);
        assertEquals(CarActivity.class, phone.current.getClass());

        // Log out from Mine and back in with WeChat as another user: the list is theirs (empty).
        phone.current = main;
        main.findViewById(R.id.loginout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
        phone.current.findViewById(R.id.weixin).performClick();
        phone.run(100).settle(1500).run(100);
        // rv was taken before the logout, so this same view must now hold zero items for the new
        // user.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void aLoginFromTheWorksTabListsEachWorkOnce() throws Exception {
        // Registered but not signed in, so tapping the works tab opens the login screen.
        LoginBean me = Accounts.register(server, "13700001111", "secret1");
        call("saveWork", "uid=" + me.getId() + "&category=3&work_frmlie=照片台历&content=" + server.baseUrl() + "files/w1.png");
        Phone phone = Phone.launch().run(3100).settle(1500);
        Activity main = phone.current;
        ViewGroup tabs = main.findViewById(R.id.mainTab);
        tabs.getChildAt(1).performClick();
        Activity login = phone.run(100).current;
        Accounts.type(login, R.id.phone, "13700001111");
        Accounts.type(login, R.id.password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The login's reload is still on its way when the tab's first one starts.
        phone.until(login::isFinishing);
        phone.current = main;
        // Tapping the tab again starts a second load while the login's reload is running. A work
        // listed twice would give 2 rows instead of 1.
        tabs.getChildAt(1).performClick();
        phone.settle(1000).run(100);
        assertEquals(1, ((RefreshLayout) main.findViewById(R.id.rv_content)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRows() throws Exception {
        LoginBean me = login();
        call("saveWork", "uid=" + me.getId() + "&category=3&work_frmlie=照片台历&content=" + server.baseUrl() + "files/w1.png");
        Phone phone = Phone.launch().run(3100).settle(1500);
        Activity main = phone.current;
        ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(1).performClick();
        phone.settle(1000).run(100);
        RefreshLayout list = main.findViewById(R.id.rv_content);
        assertEquals(1, list.getRecyclerView().getChildCount());
        // Pointing meitu.server at port 1 on the local host makes the refresh fail. Its toast is
        // awaited by comparing with the count taken just before.
        System.setProperty("meitu.server", "http://127.0.0.1:1/");
        int toasts = ShadowToast.shownToastCount();
        list.refresh();
        phone.until(() -> ShadowToast.shownToastCount() > toasts).run(100);
        assertTrue(ShadowToast.shownToastCount() > toasts);
        // A failed refresh must empty the list, not keep the one row shown before.
        assertEquals(0, list.getRecyclerView().getChildCount());
    }

    /**
     * Returns 0 while no adapter is set, so until can poll before the list is built.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    /**
     * Sends a down at (100, 500), then a move and an up at 500 + dy, 50 and 100 ms later. With dy
     * -300 the gesture ends at y 200, a drag upward.
     */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }
}
