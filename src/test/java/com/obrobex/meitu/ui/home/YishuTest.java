/*
 * Drives the phone-case product on a simulated phone with helpers inherited from ProductTest. The
 * first test goes from the main screen's shouji entry through the styles pager, the preview with
 * its photo, rotate and date steps, the upload screen and the finish screen, then checks the saved
 * work and the share and buy buttons. The second opens the editor directly and checks how a
 * background pattern fits the photo and what back does in pattern mode.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuEditActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuFinishActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuPreviewActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuShowActivity;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.obrobex.meitu.ui.main.UploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class YishuTest extends ProductTest {

    @Test
    public void aPhoneCaseStyleWithAPhotoIsSavedSharedAndOrdered() throws Exception {
        // Clearing the session makes the first create tap take the signed-out path, which only
        // toasts and stays on the styles screen.
        UserSession.instance.clear();
        Phone phone = Phone.launch().run(3100).settle(1500);
        // Kept because phone.current follows each new screen; it is pointed back here by hand
        // before the second, signed-in visit.
        Activity main = phone.current;
        tap(phone, R.id.shouji);
        phone.settle(1000);
        assertEquals(YishuShowActivity.class, phone.current.getClass());
        tap(phone, R.id.create);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        UserSession.instance.saveLoginBean(user);
        phone.current = main;
        tap(phone, R.id.shouji);
        phone.settle(1000);
        assertTrue(phone.texts().contains("左右滑动 选择手机壳样式"));
        assertTrue(phone.texts().contains("介绍：磨砂硬壳"));
        assertTrue(phone.texts().contains("价格：39.0"));
        WebProductsTest.chatWithoutQQ(phone);
        ((ViewPager) view(phone, R.id.viewPager)).setCurrentItem(1);
        phone.run(500);
        // Page 1 is the second style: once the pager has had 500 ms, its intro and price replace
        // page 0's.
        assertTrue(phone.texts().contains("介绍：软硅胶"));
        assertTrue(phone.texts().contains("价格：35.0"));
        Activity show = phone.current;
        tap(phone, R.id.create);
        Activity background = phone.current;
        assertEquals(YishuPreviewActivity.class, background.getClass());
        // Saving before any photo is chosen only toasts, so chooseAll has to come first.
        tap(phone, R.id.save_btn);
        assertEquals("请选择相片", ShadowToast.getTextOfLatestToast());
        chooseAll(phone);
        assertEquals(YishuPreviewActivity.class, phone.current.getClass());
        phone.settle(500);

        tap(phone, R.id.xuanzhuan);
        phone.settle(500);
        assertEquals("保存", ((TextView) view(phone, R.id.save_btn)).getText().toString());
        tap(phone, R.id.riqi);
        // The chosen date is shown as year-month-day with zero padding, so 2024, 5, 20 reads
        // 2024-05-20.
        pickDate(phone, 2024, 5, 20);
        assertTrue(phone.texts().contains("2024-05-20"));
        Activity preview = phone.current;
        // Saving from the preview opens the upload screen; returned then brings its result back to
        // the preview, after which the finish screen is current.
        tap(phone, R.id.save_btn);
        assertEquals(UploadActivity.class, phone.current.getClass());
        returned(phone, preview);

        assertEquals(YishuFinishActivity.class, phone.current.getClass());
        assertTrue(show.isFinishing() && background.isFinishing() && preview.isFinishing());
        JsonObject work = newestWork();
        assertEquals(9, work.get("category").getAsInt());
        // The summary's count has to match the photos picked by chooseAll, two here.
        assertTrue(work.get("works_normval").getAsString().endsWith("共2张"));
        tap(phone, R.id.share);
        phone.settle(1000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        tap(phone, R.id.buy);
        assertEquals(CreateOrderActivity.class, phone.current.getClass());
        phone.settle(1000);
        assertTrue(phone.texts().contains("手机壳"));
    }

    @Test
    public void aBackgroundPickedThenLeftWithBackKeepsTheEditorSaving() {
        home(R.id.shouji); // the styles screen fills the background cache
        Phone phone = Phone.open(YishuEditActivity.class,
                new Intent().putParcelableArrayListExtra("DATA", picked()).putExtra("POSITION", 9));
        phone.settle(500);
        assertNotNull(((ImageView) view(phone, R.id.main_image)).getDrawable());
        // The diwen button shows the pattern list; run(200) lets the RecyclerView lay out so that
        // child 0 exists to be tapped.
        tap(phone, R.id.diwen);
        RecyclerView patterns = view(phone, R.id.rv_diwen);
        phone.run(200);
        tap(phone, patterns.getChildAt(0).findViewById(R.id.bg));
        // While a pattern is being tried, the button reads 应用 instead of 保存.
        assertEquals("应用", ((TextView) view(phone, R.id.save_btn)).getText().toString());
        // The photo is fitted to the pattern's transparent middle once it has loaded.
        ImageViewTouch photo = view(phone, R.id.main_image);
        // Point (1, 1) is the top-left corner, so the wait ends once the photo's rectangle has
        // shrunk off it.
        phone.until(() -> !photo.getBitmapRect().contains(1, 1));
        View background = view(phone, R.id.background);
        RectF fitted = photo.getBitmapRect();
        // Fitted means covering the background's centre but not its corner; the rectangle's text
        // is the failure message.
        assertTrue(fitted.toString(), fitted.contains(background.getWidth() / 2f, background.getHeight() / 2f) && !fitted.contains(1, 1));
        // Back here only leaves pattern mode: the label returns to 保存, and the save tap that
        // follows finishes the editor.
        phone.current.onBackPressed();
        assertEquals("保存", ((TextView) view(phone, R.id.save_btn)).getText().toString());
        tap(phone, R.id.save_btn);
        assertTrue(phone.current.isFinishing());
    }
}
