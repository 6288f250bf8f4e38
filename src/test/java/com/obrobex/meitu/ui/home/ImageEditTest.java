/*
 * Robolectric tests of the two image editors, using real PNG photos from PhoneAlbum with native
 * graphics so that pixels and sizes can be checked. The print editor is opened from a row of the
 * parameter screen, turned twice, cut to the print's ratio and saved through the unsaved-changes
 * dialog on back. It returns the row's POSITION and the saved PATH, and after PhoneAlbum.answer
 * delivers that result the saved file replaces the photo in the upload list. The make editor is
 * checked for drawing text in a picked colour and font, and for keeping each crop ratio.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.model.PagerSize;
import com.obrobex.meitu.ui.home.activity.make.MakeImageEditActivity;
import com.obrobex.meitu.ui.home.activity.print.ParameterActivity;
import com.obrobex.meitu.util.AlbumUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@Config(qualifiers = "w360dp-h1200dp")
public class ImageEditTest extends ServerTest {
    /**
     * Opaque ARGB colours: each album photo is filled with RED except its 200x150 top-left
     * quarter, which PhoneAlbum paints BLUE.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printEditorTurnsCropsAndHandsThePhotoBackToItsRow() throws Exception {
        ArrayList<AlbumUtil.Photo> photos = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            photos.add(new AlbumUtil.Photo(PhoneAlbum.add("Camera", name, 1700134200000L, RED).getPath(), "Camera", 0));
        }
        // The two trailing numbers 10.2 and 15.2 set the shape the saved photo must have, about
        // 0.671 wide per unit of height.
        PagerSize.SizePrice size = new PagerSize.SizePrice("富士光面", "6寸", 1.0, "3", 10.2, 15.2, "");
        Phone phone = Phone.open(ParameterActivity.class, new Intent().putParcelableArrayListExtra("DATA", photos)
                .putExtra("SIZE", size).putExtra("POSITION", 0));
        Activity parameter = phone.current;
        ((RecyclerView) parameter.findViewById(R.id.rv_content)).getChildAt(1).performClick();
        Activity editor = phone.run(100).settle(500).current;
        editor.findViewById(R.id.xuanzhuan).performClick();
        phone.settle(500);
        editor.findViewById(R.id.xuanzhuan).performClick();
        phone.settle(500);
        editor.findViewById(R.id.huabubi).performClick();
        // The huabubi panel opens as the new current activity, so its apply button is looked up
        // there rather than on the editor.
        phone.run(100).current.findViewById(R.id.apply).performClick();
        phone.settle(500);

        // Back with unapplied saving must ask first; the positive button saves before the editor
        // closes.
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前图片尚未保存，是否保存后退出？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals("保存并退出", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle(800);
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("POSITION", -1));
        String saved = shadowOf(editor).getResultIntent().getStringExtra("PATH");
        // Turned twice (upside down: the blue quarter now bottom right), cut to the print's 10.2:15.2.
        Bitmap image = BitmapFactory.decodeFile(saved);
        assertEquals(10.2 / 15.2, image.getWidth() / (double) image.getHeight(), 0.01);
        // Five pixels in from each corner, away from the edges: top left must be red, since the
        // blue quarter has moved to bottom right.
        assertEquals(RED, image.getPixel(5, 5));
        assertEquals(BLUE, image.getPixel(image.getWidth() - 5, image.getHeight() - 5));

        // Feeds the editor's result into the parameter screen's onActivityResult, which
        // Robolectric does not do by itself.
        PhoneAlbum.answer(parameter, editor);
        phone.current = parameter;
        parameter.findViewById(R.id.right).performClick();
        // IMGS lists the photos in row order: row 0 keeps its original path, and row 1 now holds
        // the edited file.
        ArrayList<String> uploading = phone.run(100).current.getIntent().getStringArrayListExtra("IMGS");
        assertEquals(photos.get(0).getPath(), uploading.get(0));
        assertEquals(saved, uploading.get(1));
        phone.settle(1000);
    }

    /** The single-image editor as a photo book, calendar or album page opens it for its 4th photo. */
    private static Phone openEditor() throws Exception {
        File photo = PhoneAlbum.add("Camera", "a.png", 1700134200000L, RED);
        // POSITION 3 is what the make editor must echo back in its result.
        return Phone.open(MakeImageEditActivity.class, new Intent().putExtra("PATH", photo.getPath()).putExtra("POSITION", 3)).settle(500);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void makeEditorWritesTextInTheChosenColourAndFont() throws Exception {
        Phone phone = openEditor();
        Activity editor = phone.current;
        editor.findViewById(R.id.btn_wenzi).performClick();
        phone.run(100).current.findViewById(R.id.ziti_input).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) input.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(" HELLO ");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.run(100).current.findViewById(R.id.ziti_yanse).performClick();
        phone.run(100);
        long now = SystemClock.uptimeMillis();
        // A touch at the colour bar's left end picks the colour that the black-pixel count below
        // expects.
        editor.findViewById(R.id.colorBar).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        phone.run(100).current.findViewById(R.id.ziti).performClick();
        ((RecyclerView) phone.run(100).current.findViewById(R.id.rv_ziti)).getChildAt(1).performClick();
        phone.run(100).current.findViewById(R.id.apply).performClick();
        phone.settle(500);
        editor.findViewById(R.id.save_btn).performClick();
        phone.settle(800);

        // Here the editor reports its request code as its result code, and the test holds it to
        // that.
        assertEquals(MakeImageEditActivity.EDIT_REQUEST_CODE, shadowOf(editor).getResultCode());
        assertEquals(3, shadowOf(editor).getResultIntent().getIntExtra("POSITION", -1));
        Bitmap image = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("PATH"));
        // Counts pure black pixels in the 200x100 block x 100 to 299, y 150 to 249. The photo is
        // only red and blue, so any black pixel must come from the drawn text.
        int black = 0;
        for (int y = 150; y < 250; y++) {
            for (int x = 100; x < 300; x++) {
                black += image.getPixel(x, y) == 0xFF000000 ? 1 : 0;
            }
        }
        assertTrue("black text pixels: " + black, black > 10);
    }

    @Test
    public void cropKeepsEachRatio() throws Exception {
        Phone phone = openEditor();
        Activity editor = phone.current;
        // The expected ratios follow buttons in order. The source is 400x300, so the free crop
        // (bili_ziyou) keeps 4/3 ≈ 1.333, and the other three must give 1, 2/3 and 3/4 within
        // 0.02.
        int[] buttons = {R.id.bili_ziyou, R.id.bili_11, R.id.bili_23, R.id.bili_43};
        double[] ratios = {4 / 3.0, 1, 2 / 3.0, 3 / 4.0};
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(R.id.btn_caijian).performClick();
            phone.run(100).current.findViewById(buttons[i]).performClick();
            phone.run(100).current.findViewById(R.id.apply).performClick();
            phone.settle(500);
            // The ratio is read from the editor's displayed bitmap after each apply, not from a
            // saved file.
            Bitmap image = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.main_image)).getDrawable()).getBitmap();
            assertEquals("ratio " + i, ratios[i], image.getWidth() / (double) image.getHeight(), 0.02);
        }
    }
}
