/*
 * Checks the message centre reached from the Mine tab. The platform tab lists notices whose rows
 * open a detail page rendering the notice's HTML, and the system tab lists the user's own
 * messages; switching tabs replaces one list with the other. The second test creates ten orders so
 * the system tab has more than one page, then checks that load-more appends to the adapter already
 * shown.
 */
package com.obrobex.meitu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.mine.activity.MessageActivity;
import com.obrobex.meitu.ui.mine.activity.MessageDetailsActivity;
import com.obrobex.meitu.view.RefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

public class MessageTest extends LoggedInTest {

    @Test
    public void platformTabListsNoticesThatOpenAndSystemTabTheUsersMessages() {
        Phone phone = mine();
        tap(phone, R.id.msg);
        Activity messages = phone.settle(600).current;
        assertTrue(phone.texts().toString(), phone.texts().containsAll(java.util.Arrays.asList("新品上线", "五一发货安排")));
        tap(phone, ((RefreshLayout) messages.findViewById(R.id.rv_content)).getRecyclerView().getChildAt(1));
        assertEquals(MessageDetailsActivity.class, phone.current.getClass());
        // The wrapper's getView yields the platform WebView, whose shadow records the HTML that
        // was loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) phone.current.findViewById(R.id.web)).getView();
        assertEquals("<h3>五一发货安排</h3><p>假期订单将于5月4日起陆续发货。</p>", shadowOf(web).getLastLoadData().data);

        phone.current = messages;
        tap(phone, R.id.xitong);
        phone.settle(600);
        // The registration done in LoggedInTest left a message in the system tab.
        assertTrue(phone.texts().toString(), phone.texts().contains("【注册成功】"));
        assertFalse(phone.texts().contains("新品上线"));
        tap(phone, R.id.pingtai);
        phone.settle(600);
        assertTrue(phone.texts().toString(), phone.texts().contains("新品上线"));
        assertFalse(phone.texts().contains("【注册成功】"));
    }

    @Test
    public void loadMoreAddsTheNextPageToTheListShown() throws Exception {
        // Each order needs a work and an address, so both are created first.
        String uid = user.getId(), wid = work(uid, "3", "31", server.baseUrl() + "files/c.png"), at = address(uid, "张三", "浙江省杭州市西湖区");
        for (int i = 0; i < 10; i++) {
            api("creatOrder", "uid", uid, "dzId", at, "str", "[{\"chun\":1,\"guig\":\"照片台历\",\"num\":1,\"photo\":[],\"wid\":\"" + wid + "\"}]");
        }
        Phone phone = Phone.open(MessageActivity.class, new Intent()).settle(600);
        Activity messages = phone.current;
        tap(phone, R.id.xitong);
        phone.settle(600);
        RecyclerView.Adapter shown = ((RefreshLayout) messages.findViewById(R.id.rv_content)).getRecyclerView().getAdapter();
        // Ten orders plus the registration message make 11 messages: the first page shows 10, and
        // the pull adds the eleventh.
        assertEquals(10, AddressTest.count(messages));
        AddressTest.pullUp(phone, messages);
        assertEquals(11, AddressTest.count(messages));
        // The next page is appended to the same adapter rather than shown through a new one.
        assertSame(shown, ((RefreshLayout) messages.findViewById(R.id.rv_content)).getRecyclerView().getAdapter());
    }
}
