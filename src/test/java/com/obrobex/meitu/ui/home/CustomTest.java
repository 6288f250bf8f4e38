/*
 * Walks a custom phone-case order end to end using ProductTest's helpers. Two picked photos open
 * in CustomPreviewActivity and go to CustomEditActivity. There a white border, a background
 * pattern and a date are applied, and each is saved back to the preview. Uploading leads to
 * CustomFinishActivity. The test then checks the work the server saved, shares it, adds an
 * address, buys, and pays the total shown.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.custom.CustomEditActivity;
import com.obrobex.meitu.ui.home.activity.custom.CustomFinishActivity;
import com.obrobex.meitu.ui.home.activity.custom.CustomPreviewActivity;
import com.obrobex.meitu.ui.main.UploadActivity;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import org.junit.Test;

public class CustomTest extends ProductTest {

    @Test
    public void twoPhotosOneOverAPhoneCaseBackgroundAreSavedSharedAndOrdered() throws Exception {
        Phone home = home(R.id.shouji);
        // The home screen only serves to take the product choice. It is finished so the preview
        // opened next is the only screen left.
        home.current.finish();
        Phone phone = Phone.open(CustomPreviewActivity.class, new Intent()
                .putExtra("POSITION", 9).putParcelableArrayListExtra("DATA", picked()));
        Activity preview = phone.current;
        phone.run(300);
        tapRight(phone, R.id.toolbar1);
        assertEquals(CustomEditActivity.class, phone.current.getClass());
        phone.settle(500);

        tap(phone, R.id.baibian);
        tap(phone, R.id.save_btn);
        tap(phone, R.id.diwen);
        RecyclerView patterns = view(phone, R.id.rv_diwen);
        phone.run(200);
        // The edit screen loads two background patterns from the server.
        assertEquals(2, patterns.getChildCount());
        tap(phone, patterns.getChildAt(0).findViewById(R.id.bg));
        // The photo is fitted to the pattern's transparent middle, not to the whole picture.
        ImageViewTouch photo = view(phone, R.id.main_image);
        // Picking a pattern refits the photo asynchronously, so the test waits until the photo no
        // longer covers the corner point (1, 1).
        phone.until(() -> !photo.getBitmapRect().contains(1, 1));
        View background = view(phone, R.id.background);
        RectF fitted = photo.getBitmapRect();
        // The fitted photo must cover the background's centre but not its corner, which means it
        // sits in the pattern's transparent middle.
        assertTrue(fitted.toString(), fitted.contains(background.getWidth() / 2f, background.getHeight() / 2f) && !fitted.contains(1, 1));
        tap(phone, R.id.save_btn);
        tap(phone, R.id.riqi);
        pickDate(phone, 2024, 7, 2);
        tap(phone, R.id.save_btn);
        returned(phone, preview);

        tapRight(phone, R.id.toolbar);
        assertEquals(UploadActivity.class, phone.current.getClass());
        returned(phone, preview);
        assertEquals(CustomFinishActivity.class, phone.current.getClass());
        // The server's newest work must be labelled 个性定制 and record both photos (共2张).
        JsonObject work = newestWork();
        assertEquals("个性定制", work.get("work_frmlie").getAsString());
        assertTrue(work.get("works_normval").getAsString().endsWith("共2张"));
        tap(phone, R.id.share);
        // The address is added before buying, so the order screen has one ready to compute
        // freight.
        address(user.getId(), "张三", "浙江省杭州市西湖区");
        tap(phone, R.id.buy);
        assertEquals(CreateOrderActivity.class, phone.current.getClass());
        phone.settle(1000);
        // Two cards at 1.5 are 3.0; with the 10.0 freight for this zone the total is 13.0.
        assertTrue(phone.texts().contains("拍立得"));
        // Two cards at 1.5, and freight.
        paysTheShownTotal(phone, "13.0");
    }
}
