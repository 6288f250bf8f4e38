/*
 * Exercises the cart screen against the stub server. toCart fills the cart through the same addCar
 * call the order screen makes. The test then selects rows, raises a quantity, deletes a row in
 * edit mode and checks out to FromCarActivity. The total and the checkout button's text are read
 * after each click.
 */
package com.obrobex.meitu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.mine.activity.car.CarActivity;
import com.obrobex.meitu.ui.mine.activity.car.FromCarActivity;
import com.obrobex.meitu.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h1200dp")
public class CarTest extends ServerTest {

    /** Puts a work (category, template) in uid's cart as CreateOrderActivity's "add to cart" does. */
    static void toCart(ServerTest test, String uid, String category, String wid, String name, int num) throws Exception {
        // Each item first gets a work with an image under the server's files path. str is a
        // one-element array carrying the name as guig and num copies.
        test.api("addCar", "uid", uid, "pid", test.work(uid, category, wid, System.getProperty("meitu.server") + "files/w" + wid + ".png"), "name", name,
                "str", "[{\"chun\":1,\"guig\":\"" + name + "\",\"printId\":\"\",\"num\":" + num + ",\"photo\":[]}]");
    }

    @Test
    public void cartSelectsChangesQuantityDeletesAndChecksOut() throws Exception {
        String uid = logIn();
        address(uid, "张三", "浙江省杭州市西湖区");
        toCart(this, uid, "3", "31", "照片台历", 1);
        toCart(this, uid, "2", "21", "照片书", 1);
        toCart(this, uid, "9", "91", "手机壳", 2);
        // The rows are listed newest first, in the order passed to see.
        Phone phone = Phone.open(CarActivity.class, new Intent()).see("手机壳", "照片书", "照片台历");
        CarActivity car = (CarActivity) phone.current;
        RecyclerView rows = ((RefreshLayout) car.findViewById(R.id.refreshLayout)).getRecyclerView();
        View all = car.findViewById(R.id.cb_all);
        TextView price = ((View) all.getParent()).findViewById(R.id.price), next = car.findViewById(R.id.btn_next);

        // With nothing selected, checkout only shows a toast.
        next.performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).findViewById(R.id.cb_selected).performClick();
        // Selecting one row puts its price in the total and 1 in the button.
        assertEquals("合计：¥ 68.0 去结算 (1)", price.getText() + " " + next.getText());
        rows.getChildAt(1).findViewById(R.id.add).performClick();
        all.performClick();
        // The button shows (3) although the pieces add up to at least four, so it counts selected
        // rows, not pieces.
        assertEquals("合计：¥ 253.0 去结算 (3)", price.getText() + " " + next.getText());

        car.findViewById(R.id.right).performClick();
        // The second click on select-all clears the earlier selection, so only row 0 is marked for
        // deletion.
        all.performClick();
        rows.getChildAt(0).findViewById(R.id.cb_selected).performClick();
        phone.run(100);
        next.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.until(() -> !phone.texts().contains("手机壳"));
        assertFalse(phone.texts().toString(), phone.texts().contains("手机壳"));
        // The deletion reached the server, which now holds two cart items.
        assertEquals(2, api("getCar", "id", uid).getAsJsonArray().size());

        car.findViewById(R.id.right).performClick();
        all.performClick();
        phone.run(100);
        next.performClick();
        // The order screen shows the address with the phone spaced 3-4-4, and the goods total with
        // no freight for this area.
        phone.run(100).see("张三   138 0013 8000", "合计：¥107.0  (含运费0.0元)");
        assertEquals(FromCarActivity.class, phone.current.getClass());
    }
}
