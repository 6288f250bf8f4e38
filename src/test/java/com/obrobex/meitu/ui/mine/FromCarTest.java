/*
 * Orders the whole cart from FromCarActivity. Without an address, paying is refused. After two
 * addresses are created, the address picker is opened from the order, a row is chosen and its
 * result delivered back, and submitting empties the server's cart, finishes the cart screen and
 * opens the pay screen.
 */
package com.obrobex.meitu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.mine.activity.car.CarActivity;
import com.obrobex.meitu.ui.mine.activity.car.FromCarActivity;
import com.obrobex.meitu.ui.other.ChoosePayActivity;
import com.obrobex.meitu.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h1200dp")
public class FromCarTest extends ServerTest {

    @Test
    public void orderFromCartAsksForAnAddressTakesThePickedOneAndSubmits() throws Exception {
        String uid = logIn();
        CarTest.toCart(this, uid, "3", "31", "照片台历", 1);
        CarTest.toCart(this, uid, "2", "21", "照片书", 1);
        // 5 copies of 7寸 at 1.8 with a 黑色相框 (18.0): the line costs 27.0 in the cart and in the order.
        api("addCar", "uid", uid, "pid", work(uid, "0", "", server.baseUrl() + "files/p.png"), "name", "激光冲印",
                "str", "[{\"chun\":3,\"guig\":\"冲印\",\"printId\":\"5\",\"num\":1,\"photo\":[{\"photoID\":2,\"num\":1}]}]");
        Phone phone = Phone.open(CarActivity.class, new Intent()).see("照片书", "照片台历", "激光冲印", "¥ 27.0");
        CarActivity car = (CarActivity) phone.current;
        car.findViewById(R.id.cb_all).performClick();
        car.findViewById(R.id.btn_next).performClick();
        phone.run(100).see("请选择收货地址", "X1");
        FromCarActivity order = (FromCarActivity) phone.current;
        order.findViewById(R.id.toPay).performClick();
        // The order was opened before any address existed, so paying stops at the address check.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        address(uid, "李四", "新疆乌鲁木齐市天山区");
        address(uid, "张三", "浙江省杭州市西湖区");
        phone.run(100);
        order.findViewById(R.id.btn_choose_address).performClick();
        // The picker fetches the addresses created after the order screen opened.
        phone.run(100).see("李四", "张三");
        ((RefreshLayout) phone.current.findViewById(R.id.rv_content)).getRecyclerView().getChildAt(1).performClick();
        // resultTo hands the picker's result to the order screen. 141.0 is 7.0 freight for this
        // area plus 134.0 of goods, 27.0 of it the print line.
        phone.resultTo(order).run(100).see("新疆乌鲁木齐市天山区\n文三路1号", "合计：¥141.0  (含运费7.0元)");
        order.findViewById(R.id.toPay).performClick();
        phone.until(() -> phone.current instanceof ChoosePayActivity).see("¥141.0");
        // The submitted order removed every item from the server's cart.
        assertEquals(0, api("getCar", "id", uid).getAsJsonArray().size());
        assertTrue(car.isFinishing());
    }
}
