/*
 * Tests the pay chooser with stub Alipay and WeChat SDKs, whose answers come from the static
 * fields PayTask.resultStatus and WXApiImpl.errCode. Both channels first report a cancel and leave
 * the order unpaid. Each is then made to succeed, and the success screen's order, phone and home
 * links are followed.
 */
package com.obrobex.meitu.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.main.MainActivity;
import com.obrobex.meitu.ui.mine.activity.order.OrderActivity;
import com.tencent.mm.opensdk.openapi.WXApiImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w360dp-h1200dp")
public class PayTest extends ServerTest {

    /**
     * The answer fields are static and outlive a test, so they are set back to the cancel answers
     * after each one.
     */
    @After
    public void unpaidAgain() {
        PayTask.resultStatus = "6001";
        WXApiImpl.errCode = -2;
    }

    @Test
    public void alipayAndWechatPayAnswerUnpaidAndPaySuccessLinksWork() throws Exception {
        String uid = logIn();
        String wid = work(uid, "2", "21", server.baseUrl() + "files/b.png");
        String num = api("creatOrder", "uid", uid, "dzId", address(uid, "张三", "广东省深圳市南山区"),
                "str", "[{\"chun\":1,\"guig\":\"8寸\",\"num\":1,\"photo\":[],\"wid\":\"" + wid + "\"}]")
                .getAsJsonObject().get("main_Order").getAsString();
        Phone phone = Phone.launch().run(3100);
        MainActivity main = (MainActivity) phone.current;
        ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(1).performClick();
        ChoosePayActivity.start(main, 74f, num);
        phone.run(100).see("¥74.0");
        ChoosePayActivity pay = (ChoosePayActivity) phone.current;

        pay.findViewById(R.id.btn_Ali).performClick();
        // resultStatus 6001 gives the 支付取消 toast. Clearing the toasts makes the WeChat wait need a
        // new one.
        phone.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        phone.run(100);
        pay.findViewById(R.id.btn_wx).performClick();
        phone.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // Neither cancel changed the order on the server: it is still the one order listed for
        // state 1.
        assertEquals(1, api("orderList", "uid", uid, "state", "1").getAsJsonArray().size());

        // errCode 0 makes WeChat report success and open the success screen, whose order link
        // opens OrderActivity.
        WXApiImpl.errCode = 0;
        pay.findViewById(R.id.btn_wx).performClick();
        phone.until(() -> phone.current instanceof PaySuccessActivity).see("返回首页", "查看订单");
        phone.current.findViewById(R.id.toOrder).performClick();
        phone.run(100);
        assertEquals(OrderActivity.class, phone.current.getClass());

        // 9000 makes Alipay report success.
        PayTask.resultStatus = "9000";
        ChoosePayActivity.start(main, 74f, num);
        phone.run(100).current.findViewById(R.id.btn_Ali).performClick();
        phone.until(() -> phone.current instanceof PaySuccessActivity);
        PaySuccessActivity success = (PaySuccessActivity) phone.current;
        TextView desc = success.findViewById(R.id.tv_desc);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
        Intent dial = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", dial.getAction() + " " + dial.getData());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        success.findViewById(R.id.toHome).performClick();
        phone.run(100);
        // toHome returns the main pager to its first page and finishes the success screen.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(success.isFinishing());
    }
}
