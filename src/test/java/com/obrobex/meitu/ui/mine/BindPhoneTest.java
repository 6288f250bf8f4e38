/*
 * Takes a social-login user without a phone from the Mine tab to the account security screen,
 * binds a phone with an SMS code read from the stub server, then changes the number, checking each
 * refusal toast on the way. Accounts.tap returns the toast a tap produced. getCode waits until the
 * code button stops being clickable, so the server has been asked for a code before the test reads
 * it with server.sms.
 */
package com.obrobex.meitu.ui.mine;

import static com.obrobex.meitu.ui.login.Accounts.await;
import static com.obrobex.meitu.ui.login.Accounts.open;
import static com.obrobex.meitu.ui.login.Accounts.tap;
import static com.obrobex.meitu.ui.login.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.ui.login.Accounts;
import com.obrobex.meitu.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "w360dp-h1200dp")
public class BindPhoneTest extends ServerTest {

    private static void getCode(Phone phone, Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The button stays unclickable after a code request, and waiting for that orders the
        // request before the code is read.
        await(phone, () -> !screen.findViewById(id).isClickable());
    }

    @Test
    public void userWithoutPhoneBindsOneThenChangesIt() {
        Accounts.signIn(Accounts.socialUser(server, "WX-0001", "微信用户"));
        Phone phone = Phone.launch();
        MainActivity main = MineTest.openMine(phone);
        Accounts.mine(main).findViewById(R.id.account).performClick();
        phone.run(100);
        Activity security = phone.current;
        // Without a bound phone, the password option only shows a dialog asking to bind one first.
        security.findViewById(R.id.password).performClick();
        phone.run(100);
        assertEquals("您还没有绑定手机号，请先绑定手机号", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        Activity bind = open(phone, R.id.phone);
        type(bind, R.id.bindphone, "1310000777");
        // A ten-digit number is refused before any code is requested.
        assertEquals("请输入正确的手机号码", tap(phone, R.id.getBindCode));
        type(bind, R.id.bindphone, "13100007777");
        getCode(phone, bind, R.id.getBindCode);
        type(bind, R.id.bindcode, "000000");
        // The server rejects a wrong code with the code-error toast.
        assertEquals("验证码错误", tap(phone, R.id.btn_bind));
        type(bind, R.id.bindcode, server.sms("13100007777"));
        assertEquals("手机绑定成功", tap(phone, R.id.btn_bind));
        assertTrue(bind.isFinishing());
        // The security screen masks the middle four digits: 13100007777 is shown as 131****7777.
        assertEquals("131****7777", ((TextView) security.findViewById(R.id.number)).getText().toString());
        // The Mine tab shows the full number and updates later, so the test waits for it.
        await(phone, () -> Accounts.texts(Accounts.mine(main), R.id.phone).equals("[13100007777]"));

        phone.current = security;
        // With a phone bound, the same phone entry opens the change screen, which has old and new
        // number fields.
        Activity change = open(phone, R.id.phone);
        type(change, R.id.oldphone, "13100007777");
        type(change, R.id.newphone, "13200008888");
        // A missing code is refused before the change request is sent.
        assertEquals("请输入验证码", tap(phone, R.id.btn_change));
        getCode(phone, change, R.id.getChangeCode);
        // The code is sent to the new number, so it is read for that number.
        type(change, R.id.changecode, server.sms("13200008888"));
        assertEquals("绑定手机修改成功", tap(phone, R.id.btn_change));
        assertEquals("132****8888", ((TextView) security.findViewById(R.id.number)).getText().toString());
        assertEquals("13200008888", UserSession.instance.getLoginBean().getPhone());
        await(phone, () -> Accounts.texts(Accounts.mine(main), R.id.phone).equals("[13200008888]"));
    }
}
