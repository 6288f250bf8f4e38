package com.obrobex.meitu.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's album as MediaStore holds it (a "media" provider answering with _data, datetaken and
 * date_added rows of real image files in the cache dir), a signed-in user, and the system's part in
 * handing a finished screen's result back to its caller.
 */
public class PhoneAlbum extends ContentProvider {
    private static final List<Object[]> rows = new ArrayList<>();
    private static Object phone;

    /** Writes a 400×300 picture of one colour (its top-left quarter blue) and registers it, taken at ms. */
    public static File add(String folder, String name, long taken, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        int[] blue = new int[200 * 150];
        Arrays.fill(blue, 0xFF0000FF);
        bitmap.setPixels(blue, 0, 200, 0, 0, 200, 150);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (phone != RuntimeEnvironment.getApplication()) {
            phone = RuntimeEnvironment.getApplication();
            rows.clear();
            Robolectric.buildContentProvider(PhoneAlbum.class).create("media");
        }
        rows.add(new Object[]{file.getAbsolutePath(), taken, taken / 1000});
        return file;
    }

    /** Posts a form to the stub server's API and returns the reply's data. */
    public static JsonElement call(String baseUrl, String api, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "api/" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("data");
    }

    /** A new user signed in as the login screen does it: the server's LoginBean kept in UserSession. */
    public static String signIn(String baseUrl) throws IOException {
        LoginBean bean = new Gson().fromJson(call(baseUrl, "otherLogin", "sid=wx1&nickname=t"), LoginBean.class);
        UserSession.instance.saveLoginBean(bean);
        return bean.getId();
    }

    /** Hands the finished callee's result to its caller, as the system does. */
    public static void answer(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "datetaken", "date_added"});
        rows.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
