/*
 * Tests the profile screen: the nickname through an input activity, sex and birthday through
 * dialogs, and the avatar through a photo-choice screen whose album answer is faked with
 * Robolectric. Each child screen's result is handed to the profile activity with returnResult, and
 * phone.current is then set back to that activity before waiting on its texts. The edits must also
 * appear on the Mine tab, and a failed upload must leave the earlier avatar in place. image and
 * pickFromAlbum are static and package-visible.
 */
package com.obrobex.meitu.ui.mine;

import static com.obrobex.meitu.ui.login.Accounts.await;
import static com.obrobex.meitu.ui.login.Accounts.returnResult;
import static com.obrobex.meitu.ui.login.Accounts.tap;
import static com.obrobex.meitu.ui.login.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.login.Accounts;
import com.obrobex.meitu.ui.main.InputDialogActivity;
import com.obrobex.meitu.ui.main.MainActivity;
import com.obrobex.meitu.ui.mine.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

@Config(qualifiers = "w360dp-h1200dp")
public class UserInfoTest extends ServerTest {

    /**
     * Fixed bytes served as the picked photo; the uploaded avatar is compared with them byte for
     * byte.
     */
    private static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};

    /** The address the image view shows. */
    static String image(View root) {
        // Reads the address from the controller's text; a view with no controller yields "null".
        String c = String.valueOf(((SimpleDraweeView) root.findViewById(R.id.icon)).getController());
        // (?s) lets the pattern span lines. It keeps what follows uri= up to the next comma or
        // brace, so "{id=3, uri=X, w=1}" gives X. Text without uri= comes back whole.
        return c.replaceAll("(?s).*uri=([^,}]+).*", "$1");
    }

    /** In the photo dialog, picks the album and answers with the picture as the album app would. */
    static void pickFromAlbum(Activity select) {
        // Registering a stream for this content URI makes reading it give PHOTO. The stream must
        // be in place before the result below is delivered.
        Uri photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(PHOTO));
        ((ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The click must have started an ACTION_PICK intent. Answering it with RESULT_OK and the
        // photo URI as data is what an album app returns.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void profileEditsAreSavedReloadedAndShownOnMine() {
        Accounts.signIn(Accounts.register(server, "13500005555", "secret1"));
        Phone phone = Phone.launch();
        MainActivity main = MineTest.openMine(phone);
        Accounts.mine(main).findViewById(R.id.userinfo).performClick();
        phone.run(100);
        Activity info = phone.current;
        // A new account is named 用户 plus the last four digits of its number, and shows the number
        // in groups of 3, 4 and 4.
        await(phone, () -> phone.texts().contains("用户5555"));
        assertTrue(phone.texts().toString(), phone.texts().contains("135 0000 5555"));

        Activity input = Accounts.open(phone, R.id.layout_name);
        assertEquals(InputDialogActivity.class, input.getClass());
        // A nickname of one space counts as empty.
        type(input, R.id.data, " ");
        assertEquals("昵称不能为空", tap(phone, R.id.btn_confirm));
        type(input, R.id.data, "小明");
        input.findViewById(R.id.btn_confirm).performClick();
        assertTrue(input.isFinishing());
        returnResult(input, info);
        phone.current = info;
        await(phone, () -> phone.texts().contains("小明"));

        info.findViewById(R.id.layout_sex).performClick();
        // Picking nv must show 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.nv).performClick();
        await(phone, () -> phone.texts().contains("女"));

        info.findViewById(R.id.layout_day).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 is the fifth month and the profile shows it
        // as 05.
        date.updateDate(1990, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(phone, () -> phone.texts().contains("1990-05-03"));

        Activity select = Accounts.open(phone, R.id.icon);
        pickFromAlbum(select);
        assertTrue(select.isFinishing());
        returnResult(select, info);
        phone.current = info;
        // A finished upload points the avatar at the test server's /meitu/ path, and the file
        // there must hold PHOTO.
        String bucket = "http://127.0.0.1:" + server.port() + "/meitu/";
        await(phone, () -> image(info.getWindow().getDecorView()).startsWith(bucket));
        String avatar = image(info.getWindow().getDecorView());
        assertArrayEquals(PHOTO, Accounts.bytes(avatar));

        // The Mine tab picks up the nickname, the birthday and the same avatar address.
        await(phone, () -> Accounts.texts(Accounts.mine(main), R.id.nickname).equals("[小明]"));
        assertEquals("[小明, 1990-05-03]", Accounts.texts(Accounts.mine(main), R.id.nickname, R.id.birthday));
        assertEquals(avatar, image(Accounts.mine(main)));
    }

    @Test
    public void failedAvatarUploadIsToldAndTheProfileKept() {
        Accounts.signIn(Accounts.register(server, "13500006666", "secret1"));
        // Pointing meitu.oss at port 1 on the local host makes the upload fail. The network-error
        // toast is expected, and the avatar stays at the account's earlier files/avatar.png.
        System.setProperty("meitu.oss", "http://127.0.0.1:1");
        Phone phone = Phone.open(UserInfoActivity.class, new Intent());
        Activity info = phone.current;
        Activity select = Accounts.open(phone, R.id.icon);
        pickFromAlbum(select);
        returnResult(select, info);
        phone.current = info;
        assertEquals("网络异常", await(phone, () -> "网络异常".equals(Accounts.toast())));
        assertEquals(server.baseUrl() + "files/avatar.png", image(info.getWindow().getDecorView()));
    }
}
