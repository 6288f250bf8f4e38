/*
 * Drives the polaroid product from the preview screen to the order screen, on top of ProductTest's
 * logged-in user and two-photo album. The preview is opened directly with picked(), and one photo
 * is edited: xuanzhuan, a pattern from rv_diwen, and a date from riqi. The editor's result is then
 * handed back to the preview, which leads on to the upload, finish, share and buy screens. The
 * preview Activity is kept in a local variable because ProductTest.returned needs the caller to
 * receive each started screen's result. The saved work is then checked through the server's works
 * list.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.polaroid.PolaroidEditActivity;
import com.obrobex.meitu.ui.home.activity.polaroid.PolaroidFinishActivity;
import com.obrobex.meitu.ui.home.activity.polaroid.PolaroidPreviewActivity;
import com.obrobex.meitu.ui.main.UploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PolaroidTest extends ProductTest {

    @Test
    public void twoPhotosOneEditedWithTheCachedBackgroundsAreSavedSharedAndOrdered() throws Exception {
        Phone home = home(R.id.shouji);
        // The home entry is only launched and closed; the preview gets its own Intent, so its DATA
        // extra holds exactly one Photo per album file.
        home.current.finish();
        Phone phone = Phone.open(PolaroidPreviewActivity.class, new Intent().putParcelableArrayListExtra("DATA", picked()));
        Activity preview = phone.current;
        phone.run(300);
        tapRight(phone, R.id.toolbar1);
        // The toolbar's right button opens a screen whose PATH extra is the first photo's path; it
        // returns no result, so it is finished and phone.current is set back by hand.
        assertEquals(photos.get(0).getPath(), phone.current.getIntent().getStringExtra("PATH"));
        phone.current.finish();
        phone.current = preview;
        tapItem(phone, R.id.rv_content, 1);
        assertEquals(PolaroidEditActivity.class, phone.current.getClass());
        phone.settle(500);

        tap(phone, R.id.xuanzhuan);
        phone.settle(500);
        tap(phone, R.id.diwen);
        RecyclerView patterns = view(phone, R.id.rv_diwen);
        phone.run(200);
        // Exactly two patterns must be listed; the same RecyclerView reference is tapped again
        // after the back press below.
        assertEquals(2, patterns.getChildCount());
        tap(phone, patterns.getChildAt(0).findViewById(R.id.bg));
        phone.current.onBackPressed();
        // After backing out of the pattern list the button reads 保存; picking the second pattern
        // turns it to 应用, so the label shows which mode the next save_btn tap finds.
        assertEquals("保存", ((TextView) view(phone, R.id.save_btn)).getText().toString());
        tap(phone, R.id.diwen);
        phone.run(200);
        tap(phone, patterns.getChildAt(1).findViewById(R.id.bg));
        assertEquals("应用", ((TextView) view(phone, R.id.save_btn)).getText().toString());
        tap(phone, R.id.save_btn);
        tap(phone, R.id.riqi);
        pickDate(phone, 2024, 6, 1);
        tap(phone, R.id.save_btn);
        returned(phone, preview);
        assertTrue(phone.texts().contains("上传"));

        tapRight(phone, R.id.toolbar);
        assertEquals(UploadActivity.class, phone.current.getClass());
        returned(phone, preview);
        assertEquals(PolaroidFinishActivity.class, phone.current.getClass());
        JsonObject work = newestWork();
        // Category 1 and a works_normval ending in 共2张 show that both album photos went into the
        // one saved work.
        assertEquals(1, work.get("category").getAsInt());
        assertTrue(work.get("works_normval").getAsString().endsWith("共2张"));
        tap(phone, R.id.share);
        phone.settle(1000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        tap(phone, R.id.buy);
        assertEquals(CreateOrderActivity.class, phone.current.getClass());
        phone.settle(1000);
        assertTrue(phone.texts().contains("拍立得"));
    }
}
