/*
 * Drives ChoosePictureActivity through the Phone helper against the stub server, in three modes.
 * In the print flow, albums open into a grid of photos grouped under day headers, picks fill a
 * strip, and a select-all toggle and confirm lead to ParameterActivity. With the CHOOSE extra, one
 * pick finishes the screen with a result. With a photo book, the template's count caps the
 * selection. Photos come from PrintTest's helpers or from PhoneAlbum.add.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.ui.home.activity.print.ParameterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

@Config(qualifiers = "w360dp-h1200dp")
public class ChoosePictureTest extends ServerTest {

    /** xUtils keeps the first test's application, so the session it holds outlives this test. */
    @After
    public void signOut() {
        UserSession.instance.clear();
    }

    /**
     * picker.findViewById(R.id.rv_content) returns the album list, which is what the tests click
     * to open an album. The photo grid shares that id, so it is searched for from the title's
     * grandparent instead.
     */
    private static RecyclerView grid(Activity picker) {
        return ((ViewGroup) picker.findViewById(R.id.title).getParent().getParent()).findViewById(R.id.rv_content);
    }

    /**
     * The tips line is where the screen reports the limit and how many photos are chosen.
     */
    private static String tips(Activity picker) {
        return ((TextView) picker.findViewById(R.id.tips)).getText().toString();
    }

    @Test
    public void albumsPhotosByDaySelectionStripAndConfirm() throws Exception {
        // PrintTest's helpers bring a phone to the picker through the print flow. The album counts
        // asserted below (4 in all, Camera 3, Screenshots 1) come from the photos that flow sets
        // up.
        Phone phone = PrintTest.toPapers(server.baseUrl());
        PrintTest.choosePaper(phone);
        Activity picker = phone.current;
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList("所有照片", "(4)", "Camera", "(3)",
                "Screenshots", "(1)", "至少选择一张相片 (已选0张)", "全选")));
        // Confirming with nothing picked only raises a toast and stays on the picker.
        picker.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择相片", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) picker.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        // Each click's effects are posted to the main looper, so 100 ms of phone time passes
        // before the screen is read.
        phone.run(100);
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.title)).getText().toString());
        RecyclerView grid = grid(picker);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Camera's three photos fall on two days, so the grid reads: header, two photos, header,
        // one photo. Children 0 and 3 are therefore headers, and child 4 is the older day's single
        // photo.
        assertEquals(day.format(1700137800000L), ((TextView) grid.getChildAt(0).findViewById(R.id.time)).getText().toString());
        assertEquals(day.format(1699963200000L), ((TextView) grid.getChildAt(3).findViewById(R.id.time)).getText().toString());
        grid.getChildAt(1).findViewById(R.id.checkBox).performClick();
        phone.run(100);
        RecyclerView strip = picker.findViewById(R.id.recyclerView);
        assertEquals("至少选择一张相片 (已选1张)", tips(picker));
        assertEquals(1, strip.getChildCount());

        // The cancle view is the select-all toggle. Its text switches to 取消 once everything is
        // picked.
        TextView all = picker.findViewById(R.id.cancle);
        all.performClick();
        phone.run(100);
        // Select-all takes all four photos, not only Camera's three, and the strip grows to match.
        assertEquals("至少选择一张相片 (已选4张)", tips(picker));
        assertEquals("取消", all.getText().toString());
        assertEquals(4, strip.getChildCount());
        assertTrue(grid.getChildAt(4).findViewById(R.id.checkBox).isSelected());
        // The strip's first entry is the photo at grid child 4. Deleting it there unchecks it in
        // the grid, while child 1 stays picked.
        strip.getChildAt(0).findViewById(R.id.delete).performClick();
        phone.run(100);
        assertEquals("至少选择一张相片 (已选3张)", tips(picker));
        assertFalse(grid.getChildAt(4).findViewById(R.id.checkBox).isSelected());
        assertTrue(grid.getChildAt(1).findViewById(R.id.checkBox).isSelected());
        // Pressing the toggle again clears every pick, leaving the count at 0 and the strip empty.
        all.performClick();
        phone.run(100);
        assertEquals("至少选择一张相片 (已选0张)", tips(picker));
        assertEquals(0, strip.getChildCount());

        grid.getChildAt(2).findViewById(R.id.checkBox).performClick();
        grid.getChildAt(4).findViewById(R.id.checkBox).performClick();
        // Two photos are confirmed, so ParameterActivity opens with one row for each.
        picker.findViewById(R.id.right).performClick();
        phone.run(100);
        assertEquals(ParameterActivity.class, phone.current.getClass());
        assertEquals(2, ((RecyclerView) phone.current.findViewById(R.id.rv_content)).getChildCount());
    }

    @Test
    public void previewOnlyReturnsTheFirstPickWithItsIndex() throws Exception {
        // The picker reads photos from external storage, so read permission is granted before the
        // photos are added and the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PhoneAlbum.add("Camera", "a.png", 1699963200000L, 0xFFFF0000);
        File newest = PhoneAlbum.add("Camera", "b.png", 1700134200000L, 0xFF00FF00);
        // CHOOSE=2 opens single-pick mode, which hides the bottom tab. The real-time settle lets
        // the album load.
        Phone phone = Phone.open(ChoosePictureActivity.class, new Intent().putExtra("CHOOSE", 2)).settle(500);
        Activity picker = phone.current;
        assertEquals(View.GONE, picker.findViewById(R.id.bottom_tab).getVisibility());
        ((RecyclerView) picker.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        phone.run(100);
        // Grid child 1 is the first photo under the newest day's header, which is b.png. Picking
        // it finishes the screen at once.
        grid(picker).getChildAt(1).findViewById(R.id.checkBox).performClick();
        phone.run(100);
        assertTrue(picker.isFinishing());
        assertEquals(ChoosePictureActivity.REQUEST_CODE, shadowOf(picker).getResultCode());
        assertEquals(newest.getPath(), shadowOf(picker).getResultIntent().getStringExtra("DATA"));
        // The result carries the picked file's path in DATA, REQUEST_CODE as the result code, and
        // POSITION 2, the same number passed in as CHOOSE.
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("POSITION", -1));
    }

    @Test
    public void bookPositionsCapTheSelectionAtTheTemplatesPhotoCount() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Three photos are added one minute apart so they share one day header.
        for (int i = 0; i < 3; i++) {
            PhoneAlbum.add("Camera", i + ".png", 1700134200000L + i * 60000, 0xFFFF0000);
        }
        // tensor 2 makes the template take exactly 2 photos, so the tips show 可选2张.
        PhotoBookBean book = new Gson().fromJson("{\"id\":\"1\",\"tensor\":2}", PhotoBookBean.class);
        Phone phone = Phone.open(ChoosePictureActivity.class, new Intent().putExtra("POSITION", 3).putExtra("PHOTOBOOK", book)).settle(500);
        Activity picker = phone.current;
        assertEquals("可选2张(已选0张)", tips(picker));
        ((RecyclerView) picker.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        phone.run(100);
        RecyclerView grid = grid(picker);
        // The header's day checkbox (lowercase id) picks photos only up to the cap: 2 of the 3.
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        phone.run(100);
        assertEquals("可选2张(已选2张)", tips(picker));
        View third = grid.getChildAt(3).findViewById(R.id.checkBox);
        // A third pick past the cap of 2 is refused with a toast and stays unchecked.
        third.performClick();
        assertEquals("只能选择2张", ShadowToast.getTextOfLatestToast());
        assertFalse(third.isSelected());
        // Unchecking the day with no slot left clears the whole day, and checking it again takes 2.
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        phone.run(100);
        assertEquals("可选2张(已选0张)", tips(picker));
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        phone.run(100);
        assertEquals("可选2张(已选2张)", tips(picker));

        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.delete).performClick();
        phone.run(100);
        // Removing one entry from the strip drops the count to 1 of 2.
        assertEquals("可选2张(已选1张)", tips(picker));
        picker.findViewById(R.id.right).performClick();
        phone.run(100);
        // Confirming is refused until exactly the template's count, 2, is chosen.
        assertEquals("需选择2张才能制作", ShadowToast.getTextOfLatestToast());
    }
}
