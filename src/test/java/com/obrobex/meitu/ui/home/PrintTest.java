/*
 * Walks the reprint flow against the test server. toPapers grants permissions, seeds four album
 * photos, signs in and goes from the launched app through chongyin to the size and paper lists.
 * The test then picks a size and paper, goes through the runtime permission prompt and chooses two
 * photos. It raises one photo's copy count, uploads, adds a frame and puts the order in the cart.
 * The After method clears UserSession.instance so the signed-in session does not reach later
 * tests, and the cart's price is compared with the total the order screen showed.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@Config(qualifiers = "w360dp-h1200dp")
public class PrintTest extends ServerTest {

    /** xUtils keeps the first test's application, so the session it holds outlives this test. */
    @After
    public void signOut() {
        UserSession.instance.clear();
    }

    /** Signed in, four photos in the album: from the app's start to the print sizes and papers. */
    static Phone toPapers(String baseUrl) throws Exception {
        // Permissions are granted before launch so the album can be read without a prompt; the
        // test itself later denies them to see the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PhoneAlbum.add("Camera", "a.png", 1699963200000L, 0xFFFF0000);
        PhoneAlbum.add("Camera", "b.png", 1700134200000L, 0xFF00FF00);
        PhoneAlbum.add("Camera", "c.png", 1700137800000L, 0xFFFFFF00);
        PhoneAlbum.add("Screenshots", "s.png", 1700222400000L, 0xFF00FFFF);
        // The session is set up against baseUrl before Phone.launch, so the app starts signed in.
        PhoneAlbum.signIn(baseUrl);
        Phone phone = Phone.launch().run(3100).settle(1500);
        phone.current.findViewById(R.id.chongyin).performClick();
        // The first btn_next is on the screen chongyin opens; the screen after it holds the size
        // and paper lists that choosePaper and the test use.
        phone.run(200).current.findViewById(R.id.btn_next).performClick();
        return phone.run(200).settle(1500);
    }

    /** Picks 6寸 on 富士绒面 (1.2 a copy) and goes on to the photo chooser. */
    static void choosePaper(Phone phone) {
        ((RecyclerView) phone.current.findViewById(R.id.size)).getChildAt(1).performClick();
        ((RecyclerView) phone.run(100).current.findViewById(R.id.paper)).getChildAt(1).performClick();
        phone.current.findViewById(R.id.btn_next).performClick();
        phone.run(100).settle(800);
    }

    @Test
    public void printsFromSizeToOrderWithCopiesUploadAndFrame() throws Exception {
        Phone phone = toPapers(server.baseUrl());
        // Next with no size or paper chosen only shows the toast asserted below.
        phone.current.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择冲印尺寸和相纸", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) phone.current.findViewById(R.id.size)).getChildAt(1).performClick();
        ((RecyclerView) phone.run(100).current.findViewById(R.id.paper)).getChildAt(0).performClick();
        // Paper child 0 prices a copy at 1.0 and child 1 at 1.2 with the 满50张包邮 note; the message
        // argument prints every screen text if the check fails.
        assertTrue(phone.run(100).texts().toString(), phone.texts().contains("冲印单价：1.0元"));
        ((RecyclerView) phone.current.findViewById(R.id.paper)).getChildAt(1).performClick();
        assertTrue(phone.run(100).texts().toString(), phone.texts().containsAll(Arrays.asList("6寸", "富士光面", "富士绒面", "冲印单价：1.2元 [满50张包邮]")));
        // Not yet allowed: 下一步 asks, and once the user allows, the chooser opens without another tap.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // With the three permissions denied, btn_next must request exactly these three, in this
        // order.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        Activity papers = phone.current;
        papers.findViewById(R.id.btn_next).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(papers).getLastRequestedPermission();
        assertEquals(Arrays.asList(storage), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // new int[storage.length] is all zeros, which is PackageManager.PERMISSION_GRANTED for
        // each, matching the grant just made; the chooser must open with no second tap.
        papers.onRequestPermissionsResult(asked.requestCode, storage, new int[storage.length]);
        phone.run(100).settle(800);

        ((RecyclerView) phone.current.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        phone.run(100);
        // Looking rv_content up under title's grandparent finds the list in that container, not
        // the first rv_content the activity's own lookup would return.
        RecyclerView grid = ((ViewGroup) phone.current.findViewById(R.id.title).getParent().getParent()).findViewById(R.id.rv_content);
        // Grid children 1 and 2 are ticked, which gives the two parameter rows asserted below.
        grid.getChildAt(1).findViewById(R.id.checkBox).performClick();
        grid.getChildAt(2).findViewById(R.id.checkBox).performClick();
        phone.current.findViewById(R.id.right).performClick();
        Activity parameter = phone.run(100).current;
        // Each chosen photo gets one row with the chosen size and paper, ¥1.2, and a count of 1.
        assertEquals(Arrays.asList("冲印参数", "下一步", "6寸-(富士绒面)15.2*10.2cm", "¥1.2", "-", "1", "+",
                "6寸-(富士绒面)15.2*10.2cm", "¥1.2", "-", "1", "+"), phone.texts());
        ((RecyclerView) parameter.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.add).performClick();
        ((RecyclerView) parameter.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.add).performClick();

        // The two add taps raise the first row to 3, so there are 3 + 1 = 4 copies: the order
        // shows x4 and 1.2 × 4 = ¥4.8.
        parameter.findViewById(R.id.right).performClick();
        Activity upload = phone.run(100).settle(1500).current;
        // PhoneAlbum.answer passes the upload screen's result to the parameter screen, after which
        // the order screen is current.
        PhoneAlbum.answer(parameter, upload);
        Activity order = phone.settle(1000).current;
        // The first entry of the upload result's RETURN list is the name the order screen shows in
        // its [image …] text.
        String first = shadowOf(upload).getResultIntent().getStringArrayListExtra("RETURN").get(0);
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("[image " + first + "]",
                "富士绒面-15.2*10.2cm", "6寸", "x4", "¥4.8", "未选择", "合计： ¥4.8")));

        order.findViewById(R.id.layout_rahmen).performClick();
        Activity frames = phone.run(100).settle(1000).current;
        frames.findViewById(R.id.right).performClick();
        // Confirming with no frame ticked is refused with this toast.
        assertEquals("请选择需要购买的相框", ShadowToast.getTextOfLatestToast());
        frames.findViewById(R.id.cb_selected).performClick();
        frames.findViewById(R.id.right).performClick();
        PhoneAlbum.answer(order, frames);
        phone.current = order;
        // The ¥15.0 frame plus ¥4.8 of prints gives the ¥19.8 total.
        assertTrue(phone.run(100).texts().toString(), phone.texts().containsAll(Arrays.asList("原木相框", "¥ 15.0", "合计： ¥19.8")));

        // The saved work holds the copies: the cart prices it at 1.2 × (3 + 1), with the frame, as the order screen does.
        order.findViewById(R.id.btn_addCar).performClick();
        phone.settle(800);
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        // getCar answers with the user's cart as a JSON array; its first entry is the item just
        // added.
        JsonObject cart = PhoneAlbum.call(server.baseUrl(), "getCar", "uid=" + UserSession.userId()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(19.8, cart.get("price").getAsDouble(), 0.001);
        // photoNum counts the two photos, not the four copies, while price covers both the copies
        // and the frame.
        assertEquals(2, cart.get("photoNum").getAsInt());
    }
}
