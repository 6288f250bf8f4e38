package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuFinishActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuPreviewActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuShowActivity;
import com.obrobex.meitu.ui.main.UploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class YishuTest extends ProductTest {

    @Test
    public void aPhoneCaseStyleWithAPhotoIsSavedSharedAndOrdered() throws Exception {
        UserSession.instance.clear();
        Phone phone = Phone.launch().run(3100).settle(1500);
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
        ((ViewPager) view(phone, R.id.viewPager)).setCurrentItem(1);
        phone.run(500);
        assertTrue(phone.texts().contains("介绍：软硅胶"));
        assertTrue(phone.texts().contains("价格：35.0"));
        Activity show = phone.current;
        tap(phone, R.id.create);
        Activity background = phone.current;
        assertEquals(YishuPreviewActivity.class, background.getClass());
        chooseAll(phone);
        assertEquals(YishuPreviewActivity.class, phone.current.getClass());
        phone.settle(500);

        tap(phone, R.id.xuanzhuan);
        phone.settle(500);
        assertEquals("保存", ((TextView) view(phone, R.id.save_btn)).getText().toString());
        tap(phone, R.id.riqi);
        pickDate(phone, 2024, 5, 20);
        assertTrue(phone.texts().contains("2024-05-20"));
        Activity preview = phone.current;
        tap(phone, R.id.save_btn);
        assertEquals(UploadActivity.class, phone.current.getClass());
        returned(phone, preview);

        assertEquals(YishuFinishActivity.class, phone.current.getClass());
        assertTrue(show.isFinishing() && background.isFinishing() && preview.isFinishing());
        JsonObject work = newestWork();
        assertEquals(9, work.get("category").getAsInt());
        assertTrue(work.get("works_normval").getAsString().endsWith("共2张"));
        tap(phone, R.id.share);
        tap(phone, R.id.buy);
        assertEquals(CreateOrderActivity.class, phone.current.getClass());
        phone.settle(1000);
        assertTrue(phone.texts().contains("手机壳"));
    }
}
