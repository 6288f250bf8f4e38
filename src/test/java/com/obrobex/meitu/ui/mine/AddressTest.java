/*
 * Drives the address book screens against the stub server: the list, the edit form with its
 * contact picker and area dialog, and the list opened as a picker. Tests start signed in through
 * LoggedInTest. They seed addresses by posting straight to the server with add, and read back what
 * was stored with addresses. The static helpers read rows out of the RefreshLayout's RecyclerView
 * and simulate a pull-up load-more; MessageTest reuses count and pullUp. Every tap lets the phone
 * run 100 ms so the click's effects land before the next step.
 */
package com.obrobex.meitu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.AddressBean;
import com.obrobex.meitu.ui.mine.activity.address.AddressActivity;
import com.obrobex.meitu.ui.mine.activity.address.AddressEditActivity;
import com.obrobex.meitu.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AddressTest extends LoggedInTest {

    /** The phone's contacts app: one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor rejects a row whose length differs from its column count, so the
            // caller's projection must have exactly two columns, name first and number second.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"王小明", "138-0013-8001"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addEditSetDefaultDeleteAndPick() {
        Phone phone = mine();
        tap(phone, R.id.address);
        Activity list = phone.current;
        // On the list, the right button opens an empty new-address form, and confirming it at once
        // stops at the first check.
        tap(phone, R.id.right);
        assertEquals("请输入收件人姓名", confirm(phone));
        // The stub provider is registered under the contacts authority before the pick, so the
        // form's query on the returned data URI reaches Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        phone.current.findViewById(R.id.choose).performClick();
        // The test answers the form's pick request itself with RESULT_OK and a contacts data URI,
        // as the contacts app would.
        shadowOf(phone.current).receiveResult(shadowOf(phone.current).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        phone.run(100);
        // Positions 0, 0, 0 pick the first province, city and county, which is the area the edit
        // form shows for this address later.
        pickArea(phone, 0, 0, 0);
        type(phone, R.id.address, "长安街1号");
        tap(phone, R.id.btn_confirm);
        phone.settle(500);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());

        // Saving finishes the form, so phone.current is pointed back at the list kept earlier
        // before its right button is tapped again.
        phone.current = list;
        tap(phone, R.id.right);
        type(phone, R.id.name, "李四");
        type(phone, R.id.phone, "13900139000");
        pickArea(phone, 2, 1, 2);
        type(phone, R.id.address, "科技园8栋");
        type(phone, R.id.code, "518000");
        // Ticking the checkbox makes this second address the default.
        tap(phone, R.id.checkbox);
        tap(phone, R.id.btn_confirm);
        phone.current = list;
        phone.settle(800);
        // Each address gives two entries, its name then its label, and the new default is listed
        // first.
        assertEquals("[李四, 默认地址, 王小明, 设为默认]", rows(list).toString());
        // A row shows the area and the detailed address on two lines.
        assertTrue(phone.texts().contains("广东省深圳市南山区\n科技园8栋"));

        // Position 1 now holds the first address, because the new default moved to the top.
        tap(phone, row(list, 1).findViewById(R.id.edit));
        // The contact's dashed number 138-0013-8001 was stored and is shown as the digits
        // 13800138001.
        assertEquals("[编辑收货地址, 王小明, 13800138001, 通讯录, 北京市东城区, 长安街1号, 设为默认地址, 保存]", phone.texts().toString());
        type(phone, R.id.address, "长安街2号");
        tap(phone, R.id.btn_confirm);
        phone.settle(500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        phone.current = list;
        // Tapping img on a non-default row makes it the default, so the two rows swap places.
        tap(phone, row(list, 1).findViewById(R.id.img));
        phone.settle(800);
        assertEquals("[王小明, 默认地址, 李四, 设为默认]", rows(list).toString());
        assertTrue(phone.texts().contains("北京市东城区\n长安街2号"));

        tap(phone, row(list, 1).findViewById(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle(800);
        assertEquals("[王小明, 默认地址]", rows(list).toString());

        // With TYPE set to REQUEST_ADDRESS the list acts as a picker: tapping a row finishes it
        // with that result code and the bean under DATA.
        Activity picker = Phone.open(AddressActivity.class, new Intent().putExtra("TYPE", AddressActivity.REQUEST_ADDRESS)).settle(800).current;
        row(picker, 0).performClick();
        assertEquals(AddressActivity.REQUEST_ADDRESS, shadowOf(picker).getResultCode());
        AddressBean chosen = (AddressBean) shadowOf(picker).getResultIntent().getSerializableExtra("DATA");
        assertEquals(99.0, chosen.getMianyou(), 0);
        assertEquals("王小明", chosen.getList().get(0).getName());
        assertEquals(10.0, chosen.getList().get(0).getMoney(), 0);
    }

    @Test
    public void eachCheckStopsTheSaveWithItsMessage() throws Exception {
        // The form is opened on its own with an empty intent, and each confirm returns the toast
        // of the first check that fails.
        Phone phone = Phone.open(AddressEditActivity.class, new Intent());
        assertEquals("请输入收件人姓名", confirm(phone));
        type(phone, R.id.name, "张三");
        assertEquals("请输入收件人手机号码", confirm(phone));
        // Seven digits pass the emptiness check but fail the format check.
        type(phone, R.id.phone, "1380013");
        assertEquals("请输入正确的手机号码", confirm(phone));
        type(phone, R.id.phone, "13800138002");
        assertEquals("请输入收件地区", confirm(phone));
        pickArea(phone, 1, 0, 3);
        assertEquals("请输入收件详细地址", confirm(phone));
        // Because no save passed all checks, the server holds no address.
        assertEquals(0, addresses().size());
    }

    @Test
    public void editingTheDefaultKeepsItDefaultAndAnEmptyPostcodeEmpty() throws Exception {
        // Both are posted with default_address=0, yet the list below shows the first one as
        // default.
        add("赵六");
        add("钱七");
        Phone phone = Phone.open(AddressActivity.class, new Intent()).settle(600);
        Activity list = phone.current;
        tap(phone, row(list, 0).findViewById(R.id.edit));
        assertTrue(phone.current.findViewById(R.id.checkbox).isSelected());
        // The form shows an empty postcode field for an address posted with an empty code.
        assertEquals("", ((EditText) phone.current.findViewById(R.id.code)).getText().toString());
        tap(phone, R.id.btn_confirm);
        phone.current = list;
        phone.settle(600);
        assertEquals("[赵六, 默认地址, 钱七, 设为默认]", rows(list).toString());
        // Saving that empty field leaves 000000 stored on the server.
        assertEquals("000000", addresses().get(0).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void loadMoreAddsTheNextTenAndAnEmptyPageIsAskedForAgain() throws Exception {
        // With 11 addresses, the first page shows 10 and the first pull adds the last one. The
        // second pull asks for page 3, which is empty, so the count stays 11. After ten more are
        // added, the same page 3 yields the 21st address, giving 12.
        for (int i = 1; i <= 11; i++) add("收件人" + i);
        Phone phone = Phone.open(AddressActivity.class, new Intent()).settle(600);
        Activity list = phone.current;
        assertEquals(10, count(list));
        pullUp(phone, list);
        assertEquals(11, count(list));
        pullUp(phone, list);
        assertEquals(11, count(list));
        for (int i = 12; i <= 21; i++) add("收件人" + i);
        pullUp(phone, list);
        assertEquals(12, count(list));
    }

    @Test
    public void aFailedLoadMoreIsToldAndItsPageAskedForAgain() throws Exception {
        for (int i = 1; i <= 11; i++) add("收件人" + i);
        Phone phone = Phone.open(AddressActivity.class, new Intent()).settle(600);
        Activity list = phone.current;
        // With the session cleared, the load-more request fails with the log-in toast.
        UserSession.instance.clear();
        pullUp(phone, list);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        UserSession.instance.saveLoginBean(user);
        // The failed page was not counted as loaded, so this pull fetches page 2 again and adds
        // the eleventh row.
        pullUp(phone, list);
        assertEquals(11, count(list));
    }

    private void add(String name) throws Exception {
        // Only the name varies between calls, which keeps rows distinguishable.
        post("api/addEditAddress", "uid=" + user.getId() + "&name=" + name + "&phone=13900139000&area_name=上海市黄浦区"
                + "&detailed_address=南京东路1号&code=&default_address=0");
    }

    private com.google.gson.JsonArray addresses() throws Exception {
        // A page size of 100 returns every address in one page.
        return post("api/addressList", "uid=" + user.getId() + "&pageNum=1&pageSize=100").getAsJsonObject("data").getAsJsonArray("list");
    }

    static int count(Activity list) {
        // This is the adapter's item count, so it includes rows not laid out on screen.
        return ((RefreshLayout) list.findViewById(R.id.rv_content)).getRecyclerView().getAdapter().getItemCount();
    }

    /** Scrolls to the list's end and pulls up. */
    static void pullUp(Phone phone, Activity list) {
        RefreshLayout layout = list.findViewById(R.id.rv_content);
        // Scrolling to the last item first puts the list at its end. Only then does the drag from
        // y 1000 up to 300 count as a load-more pull.
        layout.getRecyclerView().scrollToPosition(count(list) - 1);
        phone.run(100);
        drag(layout, 1000, 300);
        phone.settle(600);
    }

    static View row(Activity list, int i) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // works only for rows on screen.
        return ((RefreshLayout) list.findViewById(R.id.rv_content)).getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
    }

    /** Each row's name and its default label or button, as shown. */
    static List<String> rows(Activity list) {
        RecyclerView rv = ((RefreshLayout) list.findViewById(R.id.rv_content)).getRecyclerView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            out.add(((TextView) row.findViewById(R.id.name)).getText().toString());
            out.add(row.findViewById(R.id.type).getVisibility() == View.VISIBLE ? "默认地址" : "设为默认");
        }
        return out;
    }

    static String confirm(Phone phone) {
        tap(phone, R.id.btn_confirm);
        // If the tap shows no new toast, this returns the text of the previous toast.
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Phone phone, int id, String text) {
        ((EditText) phone.current.findViewById(id)).setText(text);
    }

    /** Opens the area picker and picks the province, city and county at these positions. */
    static void pickArea(Phone phone, int province, int city, int county) {
        tap(phone, R.id.area);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom frame holds one group whose first three children are the province,
        // city and county spinners, in that order.
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        int[] at = {province, city, county};
        for (int i = 0; i < 3; i++) {
            ((Spinner) box.getChildAt(i)).setSelection(at[i]);
            // The phone runs after each selection so the change is handled before the next spinner
            // is set.
            phone.run(100);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
    }
}
