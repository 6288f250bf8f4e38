/*
 * Drives the order list screen against the test server from ServerTest. Orders are created through
 * the API and OrderActivity is opened. Each step then picks a state in the filter popup or taps a
 * button on the first row, and checks the screen's texts or the server's order state. The filter
 * and tap helpers read the phone and orders fields, so a test must set both before calling them,
 * and tap acts only on child 0 of the list. The second test checks that the list can be pulled for
 * more rows twice in a row.
 */
package com.obrobex.meitu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.mine.activity.order.ExpressInfoActivity;
import com.obrobex.meitu.ui.mine.activity.order.OrderActivity;
import com.obrobex.meitu.ui.other.ChoosePayActivity;
import com.obrobex.meitu.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Runs on a 360dp by 1200dp screen, taller than Robolectric's default, so more rows are laid out
 * as children at once.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class OrderTest extends ServerTest {

    private Phone phone;
    private OrderActivity orders;

    /** Picks an entry of the state filter popup. */
    private void filter(int position) {
        // The title opens the popup. Running 100 ms before reading the latest popup window lets it
        // appear first. position is a child index in the popup's RecyclerView.
        orders.findViewById(R.id.layout_title).performClick();
        phone.run(100);
        ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(position).performClick();
    }

    /** Taps a button of the first order, answering its confirm dialog (if any) with answer. */
    private void tap(int button, int answer) {
        ((RefreshLayout) orders.findViewById(R.id.refreshLayout)).getRecyclerView().getChildAt(0).findViewById(button).performClick();
        // Every DialogInterface button constant is negative (positive -1, negative -2), so 0 is
        // free to mean that the tap opens no dialog.
        if (answer != 0) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
    }

    @Test
    public void ordersFilterCancelPayAgainDeleteConfirmReceiptAndLogistics() throws Exception {
        String uid = logIn();
        String wid = work(uid, "3", "31", server.baseUrl() + "files/c.png");
        api("creatOrder", "uid", uid, "dzId", address(uid, "张三", "浙江省杭州市西湖区"),
                "str", "[{\"chun\":1,\"guig\":\"照片台历\",\"num\":1,\"photo\":[],\"wid\":\"" + wid + "\"}]");
        phone = Phone.open(OrderActivity.class, new Intent()).see("待支付", "照片台历", "取消订单", "立即支付", "待收货", "照片书", "查看物流", "确认收货");
        orders = (OrderActivity) phone.current;

        // Entry 1 keeps only unpaid orders, so the shipped order's text disappears.
        filter(1);
        phone.until(() -> !phone.texts().contains("待收货")).see("待支付", "照片台历");
        // On an unpaid row the right button pays: it opens the pay chooser at the order's price.
        tap(R.id.btn_right, 0);
        phone.until(() -> phone.current instanceof ChoosePayActivity).see("¥49.0");
        // The pay screen became current; pointing back lets the next checks read the order list
        // again.
        phone.current = orders;
        // The left button cancels. The order then leaves the unpaid filter, and entry 6 shows it
        // as cancelled with a delete button.
        tap(R.id.btn_left, 0);
        phone.until(() -> !phone.texts().contains("照片台历"));
        filter(6);
        phone.see("已取消", "照片台历", "删除订单");
        tap(R.id.btn_left, 0);
        phone.until(() -> !phone.texts().contains("照片台历"));
        // With the only cancelled order deleted, the screen keeps just the filter title and its
        // arrow.
        assertEquals(Arrays.asList("已取消", "▼"), phone.texts());

        // Entry 0 lists every state again; the shipped order's left button shows its logistics.
        filter(0);
        phone.see("待收货");
        tap(R.id.btn_left, 0);
        phone.until(() -> phone.current instanceof ExpressInfoActivity).see("已发货，快件运输中", "订单已提交，等待支付");
        List<String> track = phone.texts();
        // Events are listed newest first: shipped comes before the order was submitted.
        assertTrue(track.toString(), track.indexOf("已发货，快件运输中") < track.indexOf("订单已提交，等待支付"));
        phone.current = orders;
        // Declining the confirm-receipt dialog must keep the order as it was, checked on the
        // server as well as on screen.
        tap(R.id.btn_right, DialogInterface.BUTTON_NEGATIVE);
        phone.settle(300).see("待收货", "确认收货");
        assertEquals(4, api("orderList", "uid", uid).getAsJsonArray().get(0).getAsJsonObject().get("state").getAsInt());
        // Confirming moves the order to completed, which offers delete and logistics.
        tap(R.id.btn_right, DialogInterface.BUTTON_POSITIVE);
        phone.see("已完成", "删除订单", "查看物流");
    }

    @Test
    public void loadMoreCanBePulledAgain() throws Exception {
        String uid = logIn(), wid = work(uid, "3", "31", server.baseUrl() + "files/c.png"), at = address(uid, "张三", "浙江省杭州市西湖区");
        for (int i = 0; i < 20; i++) {
            api("creatOrder", "uid", uid, "dzId", at, "str", "[{\"chun\":1,\"guig\":\"照片台历\",\"num\":1,\"photo\":[],\"wid\":\"" + wid + "\"}]");
        }
        phone = Phone.open(OrderActivity.class, new Intent()).settle(800);
        RefreshLayout list = phone.current.findViewById(R.id.refreshLayout);
        // Each pull past the last row loads one more page: 20 rows, then 21. That is more than the
        // 20 orders created here, so the account holds other orders too.
        for (int count : new int[]{20, 21}) {
            // Scrolling to the last item first puts the list at its end so the drag can load more.
            list.getRecyclerView().scrollToPosition(list.getRecyclerView().getAdapter().getItemCount() - 1);
            phone.run(100);
            LoggedInTest.drag(list, 1000, 300);
            phone.settle(800);
            assertEquals(count, list.getRecyclerView().getAdapter().getItemCount());
        }
    }
}
