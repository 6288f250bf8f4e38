package com.obrobex.meitu.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.other.ChoosePayActivity;
import com.obrobex.meitu.util.AlbumUtil;
import com.obrobex.meitu.ui.mine.LoggedInTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A logged-in user with two photos in the phone's album, making products with the image editor. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ProductTest extends LoggedInTest {
    protected static final List<File> photos = new ArrayList<>();

    @Before
    public void album() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        photos.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        dir.mkdirs();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            new Canvas(b).drawColor(colors[i]);
            File f = new File(dir, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(f);
        }
        Robolectric.setupContentProvider(Album.class, "media");
    }

    /** The phone's MediaStore, answering the album query with the photos written above. */
    public static class Album extends PhoneAlbum {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (File f : photos) {
                c.addRow(new Object[]{f.getPath(), f.lastModified(), f.lastModified() / 1000});
            }
            return c;
        }
    }

    /** In the picture chooser: waits for the album, selects all photos, confirms. */
    protected static void chooseAll(Phone phone) {
        phone.settle(500).run(200);
        tap(phone, R.id.cancle);
        tap(phone, R.id.btn_next);
    }

    /** Waits for the current screen (upload, editor) to finish and hands its result to the caller, as the system does. */
    protected static void returned(Phone phone, Activity caller) {
        Activity done = phone.current;
        for (int i = 0; i < 100 && !done.isFinishing(); i++) {
            phone.settle(100);
        }
        phone.current = caller;
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
        phone.settle(1000);
    }

    /** The album's photos as the chooser hands them on. */
    protected static ArrayList<AlbumUtil.Photo> picked() {
        ArrayList<AlbumUtil.Photo> list = new ArrayList<>();
        for (File f : photos) {
            list.add(new AlbumUtil.Photo(f.getPath(), "Camera", f.lastModified()));
        }
        return list;
    }

    /** Taps the right-hand button of the toolbar with this id. */
    protected static void tapRight(Phone phone, int toolbar) {
        tap(phone, view(phone, toolbar).findViewById(R.id.right));
    }

    /** Picks the date in the date dialog. */
    protected static void pickDate(Phone phone, int y, int m, int d) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        phone.run(100);
    }

    /** Taps the home screen's entry button with this id. */
    protected static Phone home(int id) {
        Phone phone = Phone.launch().run(3100).settle(1500);
        tap(phone, id);
        return phone.settle(1000);
    }

    protected static void tapItem(Phone phone, int list, int index) {
        tap(phone, ((RecyclerView) phone.current.findViewById(list)).getChildAt(index));
    }

    /** The user's newest work as the Works tab lists it. */
    protected JsonObject newestWork() throws Exception {
        return post("api/getWorks", "uid=" + user.getId() + "&pageNum=1&pageSize=10").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** On the order screen, an address on file: the pay screen asks the total the order screen shows. */
    protected static void paysTheShownTotal(Phone phone, String total) {
        phone.see("合计： ¥" + total);
        tap(phone, R.id.toPay);
        phone.until(() -> phone.current instanceof ChoosePayActivity).see("¥" + total);
    }

    protected static <T extends View> T view(Phone phone, int id) {
        return phone.current.findViewById(id);
    }
}
