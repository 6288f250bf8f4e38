/*
 * Checks CreateOrderActivity's total against the stub server's prices. The total adds goods times
 * quantity, frames times their counts, and freight from the chosen address's zone. The printOrder
 * helper logs in a fresh user, optionally adds an address, and saves a work on the server. It then
 * opens the order screen the way ParameterActivity does. Frames and addresses are picked in their
 * own screens, and Phone.resultTo hands their results back. The tests also cover adding to the
 * cart, going on to ChoosePayActivity, an empty address result, and a frame list that is refreshed
 * and scrolled before its reply arrives.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.model.AddressBean;
import com.obrobex.meitu.model.CreatePolaroid;
import com.obrobex.meitu.model.PagerSize;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.print.ChooseRahmenActivity;
import com.obrobex.meitu.ui.home.activity.print.ParameterActivity;
import com.obrobex.meitu.ui.mine.activity.address.AddressActivity;
import com.obrobex.meitu.ui.other.ChoosePayActivity;
import com.obrobex.meitu.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@Config(qualifiers = "w360dp-h1200dp")
public class CreateOrderTest extends ServerTest {

    /**
     * Both fields are set by printOrder, or by the tests themselves, and later helpers such as
     * frames rely on them.
     */
    private Phone phone;
    private String uid;

    /** From the app's start, a print work (2 photos, 2 + 3 copies of 5寸 at 0.8) opened as ParameterActivity opens it. */
    private CreateOrderActivity printOrder(String area) throws Exception {
        uid = logIn();
        // An address added before the screen opens makes it show that address and its freight
        // immediately.
        if (area != null) address(uid, "张三", area);
        String urls = server.baseUrl() + "files/p1.png," + server.baseUrl() + "files/p2.png";
        ParameterActivity.PrintOrder order = new ParameterActivity.PrintOrder();
        order.setId(work(uid, "0", "", urls));
        // At 0.8 per print, 2 + 3 = 5 copies cost 4.0, which is the "x5" and "¥4.0" the screen
        // must show.
        order.setPaperData(new PagerSize.SizePrice("富士光面", "5寸", 0.8, "1", 8.9, 12.7, ""));
        order.setUrls(new ArrayList<>(Arrays.asList(urls.split(","))));
        order.setCounts(new ArrayList<>(Arrays.asList(2, 3)));
        // 3100 ms of phone time lets the launch sequence move on to the screen it ends on, and
        // that screen starts the order.
        phone = Phone.launch().run(3100);
        CreateOrderActivity.launchPrintOrder(phone.current, order, 0);
        phone.run(100).see("x5", "¥4.0");
        return (CreateOrderActivity) phone.current;
    }

    /** Picks frames by row in ChooseRahmenActivity and hands them back. */
    private void frames(CreateOrderActivity screen, int... rows) {
        screen.findViewById(R.id.layout_rahmen).performClick();
        // see waits until ChooseRahmenActivity has loaded the frame list before any row is tapped.
        phone.run(100).see("原木相框", "黑色相框");
        for (int row : rows) {
            ((RefreshLayout) phone.current.findViewById(R.id.rv_content)).getRecyclerView().getChildAt(row)
                    .findViewById(R.id.cb_selected).performClick();
        }
        phone.current.findViewById(R.id.right).performClick();
        // ChooseRahmenActivity's result is delivered to the order screen by hand, and that screen
        // becomes current again.
        phone.resultTo(screen).run(100);
    }

    private static String total(CreateOrderActivity screen) {
        return ((TextView) screen.findViewById(R.id.totalPrice)).getText().toString();
    }

    @Test
    public void printOrderWithAddressFramesQuantityToCartAndToPay() throws Exception {
        CreateOrderActivity screen = printOrder(null);
        assertEquals("合计： ¥4.0", total(screen));
        screen.findViewById(R.id.toPay).performClick();
        assertEquals("请设置收货地址", ShadowToast.getTextOfLatestToast());

        // The address is added on the server after the order screen is already open, so it appears
        // only by way of the address screen.
        address(uid, "张三", "浙江省杭州市西湖区");
        phone.run(100);
        screen.findViewById(R.id.btn_choose_address).performClick();
        phone.run(100).see("浙江省杭州市西湖区\n文三路1号");
        assertEquals(AddressActivity.class, phone.current.getClass());
        ((RefreshLayout) phone.current.findViewById(R.id.rv_content)).getRecyclerView().getChildAt(0).performClick();
        // Freight for this address is 10.0, so the total becomes 4.0 + 10.0 = 14.0.
        phone.resultTo(screen).run(100).see("张三   138****8000", "¥10.0", "合计： ¥14.0");
        frames(screen, 0);
        // Frame row 0 adds 15.0: 4.0 + 10.0 + 15.0 = 29.0.
        phone.see("原木相框", "合计： ¥29.0");
        screen.findViewById(R.id.add).performClick();
        // Quantity 2 doubles only the goods: 8.0 + 10.0 + 15.0 = 33.0.
        assertEquals("合计： ¥33.0", total(screen));
        screen.findViewById(R.id.btn_addCar).performClick();
        phone.until(screen::isFinishing);
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("激光冲印", api("getCar", "id", uid).getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());

        // The screen is reopened with the same DATA extra. Quantity and frame start over, so the
        // total returns to 14.0, with the server's default address filled in.
        CreateOrderActivity.launchPrintOrder(phone.current, (ParameterActivity.PrintOrder) screen.getIntent().getSerializableExtra("DATA"), 0);
        phone.run(100).see("张三   138****8000", "合计： ¥14.0");
        phone.current.findViewById(R.id.toPay).performClick();
        phone.until(() -> phone.current instanceof ChoosePayActivity).see("¥14.0");
    }

    @Test
    public void totalAddsFramesTimesTheirCountAndGoodsTimesQuantityAsTheServerDoes() throws Exception {
        // This zone's freight is 6.0. Frames 0 and 1 then give 4.0 + 6.0 + 15.0 + 18.0 = 43.0.
        CreateOrderActivity screen = printOrder("广东省深圳市南山区");
        phone.see("¥6.0");
        frames(screen, 0, 1);
        assertEquals("合计： ¥43.0", total(screen));
        RecyclerView chosen = screen.findViewById(R.id.rv_rahmen);
        chosen.getChildAt(0).findViewById(R.id.add).performClick();
        chosen.getChildAt(1).findViewById(R.id.sub).performClick();
        screen.findViewById(R.id.add).performClick();
        // Frame 0 goes to 2 × 15.0, frame 1 drops to zero and leaves the list, and the goods go to
        // 8.0. That gives 8.0 + 6.0 + 30.0 = 44.0.
        phone.run(100);
        assertEquals(1, chosen.getChildCount());
        assertEquals("合计： ¥44.0", total(screen));
        screen.findViewById(R.id.toPay).performClick();
        phone.until(() -> phone.current instanceof ChoosePayActivity).see("¥44.0");
    }

    @Test
    public void freightByZoneUntilTheFreeShippingTotal() throws Exception {
        uid = logIn();
        phone = Phone.launch().run(3100);
        // The photo book is priced at 68.0 and built around a work saved on the server.
        PhotoBookBean book = new Gson().fromJson("{\"id\":\"" + work(uid, "2", "21", server.baseUrl() + "files/b.png")
                + "\",\"img\":\"" + server.baseUrl() + "files/b.png\",\"size\":\"8寸(横版)\",\"price\":68.0}", PhotoBookBean.class);
        String[][] zones = {{"浙江省杭州市西湖区", "¥10.0", "¥0.0"}, {"新疆乌鲁木齐市天山区", "¥20.0", "¥7.0"}, {"广东省深圳市南山区", "¥6.0", "¥0.0"}};
        // Each pass adds a new default address and opens a fresh screen from the current one.
        // Raising the quantity makes the goods 136.0, which turns the zone's freight into the
        // expected value: 10.0 → 0.0, 20.0 → 7.0, 6.0 → 0.0.
        for (String[] zone : zones) {
            address(uid, "张三", zone[0]);
            CreateOrderActivity.launchPhotoBook(phone.current, book);
            phone.run(100).see(zone[0] + "\n文三路1号", zone[1]);
            phone.current.findViewById(R.id.add).performClick();
            assertEquals(zone[0], zone[2], ((TextView) phone.current.findViewById(R.id.express)).getText().toString());
        }
    }

    @Test
    public void anAddressResultWithNoEntriesKeepsTheShownAddressAndItsFreight() throws Exception {
        CreateOrderActivity screen = printOrder("浙江省杭州市西湖区");
        AddressBean none = new AddressBean();
        none.setMianyou(99.0);
        none.setList(new ArrayList<>());
        screen.findViewById(R.id.btn_choose_address).performClick();
        // The address screen opened by the click receives a result code of 100 carrying an empty
        // list. Current is restored by hand, since resultTo is not used.
        shadowOf(screen).receiveResult(phone.run(100).current.getIntent(), 100, new Intent().putExtra("DATA", none));
        phone.current = screen;
        screen.findViewById(R.id.add).performClick();
        // The shown address and its 10.0 freight stay, so quantity 2 gives 8.0 + 10.0 = 18.0.
        phone.run(100).see("张三   138****8000", "¥10.0", "合计： ¥18.0");
    }

    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void framesPulledToRefreshAndScrolledBeforeTheReply() throws Exception {
        phone = Phone.open(ChooseRahmenActivity.class, new Intent()).settle(500).see("原木相框");
        RefreshLayout list = phone.current.findViewById(R.id.rv_content);
        list.refresh();
        list.getRecyclerView().scrollBy(0, 300);
        phone.settle(500);
        list.getRecyclerView().scrollBy(0, 300);
        phone.see("白色相框");
    }

    @Test
    public void polaroidPhotoBookOrdersAsAPolaroid() throws Exception {
        uid = logIn();
        phone = Phone.launch().run(3100);
        // The polaroid book's two photos show as one line, 拍立得 x2.
        CreateOrderActivity.launchPolaroidPhotoBook(phone.current, new CreatePolaroid(7, new ArrayList<>(Arrays.asList(
                server.baseUrl() + "files/p1.png", server.baseUrl() + "files/p2.png"))));
        phone.run(100).see("拍立得", "x2");
    }
}
