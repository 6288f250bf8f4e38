/*
 * Checks from the Mine tab that the feedback screen refuses an empty message, and that typed text
 * is sent, stored by the server with the user's id, and closes the screen.
 */
package com.obrobex.meitu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class FeedbackTest extends LoggedInTest {

    @Test
    public void emptyIsRefusedAndASentTextIsStored() {
        Phone phone = mine();
        tap(phone, R.id.feedback);
        tap(phone, R.id.right);
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        // A refused submission leaves the server's feedback list empty.
        assertEquals(Collections.emptyList(), server.feedback());
        ((EditText) phone.current.findViewById(R.id.msg)).setText("希望增加更多相框");
        // The counter counts down from 200: the eight typed characters leave 192.
        assertTrue(phone.texts().toString(), phone.texts().contains("还可以输入192字"));
        tap(phone, R.id.right);
        phone.settle(500);
        assertEquals("反馈信息提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current.isFinishing());
        // The server records each entry as the user id, a colon and the text.
        assertEquals(Collections.singletonList(user.getId() + ": 希望增加更多相框"), server.feedback());
    }
}
