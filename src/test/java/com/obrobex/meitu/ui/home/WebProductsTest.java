/*
 * Runs each web-page product against the test server, starting from the launched app or from
 * MakeShowActivity. Each run goes through naming, choosing photos, an edit the page's script asks
 * for, upload, and the share and buy steps. Before each test a phone number is registered through
 * sendCode and phoneRegist, its login is saved in UserSession, and thirteen small JPEGs are
 * written for the Album content provider to list; After clears the session. The asset page's
 * script never runs: its file is only searched for the names the screen relies on, bridge calls
 * are made by reflection on their own thread, and back returns each started screen's result by
 * pausing, feeding and resuming the caller. Each flow ends by reading the one saved work from
 * getWorks and checking its category, image count and stored image.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.calendar.CalendarEditActivity;
import com.obrobex.meitu.ui.home.activity.make.MakeEditActivity;
import com.obrobex.meitu.ui.home.activity.make.MakeImageEditActivity;
import com.obrobex.meitu.ui.home.activity.make.MakeShowActivity;
import com.obrobex.meitu.ui.home.activity.make.MakeWebActivity;
import com.obrobex.meitu.ui.home.activity.music.MusicEditActivity;
import com.obrobex.meitu.ui.home.activity.photoBook.PhotoBookEditActivity;
import com.obrobex.meitu.ui.main.MainActivity;
import com.obrobex.meitu.ui.main.UploadActivity;
import com.obrobex.meitu.view.RefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Products laid out in an asset web page, from the app's start to a saved, shared, ordered work. */
@Config(qualifiers = "w360dp-h1200dp")
public class WebProductsTest extends ServerTest {
    /**
     * Static so the Album provider can list these files; it is cleared and refilled before each
     * test.
     */
    static final List<File> PHOTOS = new ArrayList<>();
    /**
     * The registered user's id, used in server queries and in the maker page URL.
     */
    String uid;

    @Before
    public void loggedInWithPhotos() throws Exception {
        String phone = "13800138000";
        post("api/sendCode", "phone=" + phone + "&type=1");
        // The code is read back from the test server's record of texts sent to this number, so
        // registration needs no real phone.
        String code = server.sms(phone);
        JsonElement user = post("api/phoneRegist", "phone=" + phone + "&smsCode=" + code + "&password=123456").get("data");
        // Saving the login lets the launched app start signed in.
        UserSession.instance.saveLoginBean(new Gson().fromJson(user, LoginBean.class));
        uid = user.getAsJsonObject().get("id").getAsString();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PHOTOS.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        // Thirteen 40 by 30 photos: the 12 a desk calendar takes, plus p12 used as a replacement.
        for (int i = 0; i < 13; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            PHOTOS.add(f);
        }
        // Registered under the media authority, so the album queries reach Album.query.
        Robolectric.setupContentProvider(Album.class, "media");
    }

    /** xUtils keeps the first test's application (x.app()), whose preferences hold the session: log out. */
    @After
    public void logOut() {
        UserSession.instance.clear();
    }

    @Test
    public void photoBook() throws Exception {
        Phone phone = Phone.launch().run(3100).settle(1500);
        click(phone, R.id.zhaopianshu);
        click(phone, R.id.btn_next);
        tapInDialog(phone, R.id.h_8);
        phone.settle(800);
        chatWithoutQQ(phone);
        click(phone, R.id.create);
        click(phone, R.id.create);
        name(phone, "我的旅行");
        phone.settle(500);
        click(phone, R.id.cancle); // 全选: the template's 4 photos
        RecyclerView strip = phone.current.findViewById(R.id.recyclerView);
        // Deleting the first photo in the strip leaves 3, so next is refused with the toast
        // asserted below.
        strip.getChildAt(0).findViewById(R.id.delete).performClick();
        click(phone, R.id.btn_next);
        assertEquals("需选择4张才能制作", ShadowToast.getTextOfLatestToast());
        // The two cancle taps bring the selection back to four photos, which next then accepts.
        click(phone, R.id.cancle);
        click(phone, R.id.cancle);
        click(phone, R.id.btn_next);
        phone.settle(800);
        PhotoBookEditActivity edit = (PhotoBookEditActivity) phone.current;
        assertTrue(loaded(edit), loaded(edit).startsWith("file:///android_asset/photoAlbum/photoBook/book1.html?imgUrls="));
        // The imgUrls value is a comma-separated list with one entry per chosen photo, 4 here.
        assertEquals(4, loaded(edit).split("=")[1].split(",").length);
        // page checks that book1.html defines replaceImgUrl and calls android.chooseImage, the
        // names this screen relies on.
        page(loaded(edit), "replaceImgUrl", "android.chooseImage");

        // The page asks to change slot 1. The change button in the dialog starts
        // ChoosePictureActivity, and its answer, with request code 999 and POSITION 1, makes the
        // screen run replaceImgUrl(1, …).
        fromPage(edit, "chooseImage", 1);
        tapInDialog(phone, R.id.change);
        assertEquals(ChoosePictureActivity.class, phone.current.getClass());
        answer(phone, edit, 999, "DATA", PHOTOS.get(9).getPath(), 1);
        assertTrue(loaded(edit), loaded(edit).startsWith("javascript:replaceImgUrl(1,"));

        // create asks for confirmation and then opens UploadActivity; once the upload is done,
        // onlyWork expects category 2 with 4 images.
        click(phone, R.id.create);
        confirm(phone);
        upload(phone, edit);
        JsonObject work = onlyWork(2, 4);
        assertEquals("我的旅行", work.get("work_name").getAsString());
        sharedAndOrdered(phone, 2, work);
    }

    @Test
    public void deskCalendar() throws Exception {
        Phone phone = Phone.launch().run(3100).settle(1500);
        click(phone, R.id.taili);
        click(phone, R.id.btn_next);
        phone.settle(800);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no QQ on this phone
        click(phone, R.id.right);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(phone, R.id.create);
        click(phone, R.id.create);
        // year_1 leads to the y=1 query in the calendar URL checked below.
        tapInDialog(phone, R.id.year_1);
        name(phone, "全家福");
        phone.settle(500);
        click(phone, R.id.btn_next);
        // Next with nothing chosen gives this toast; after cancle, next is accepted.
        assertEquals("请选择相片", ShadowToast.getTextOfLatestToast());
        click(phone, R.id.cancle);
        click(phone, R.id.btn_next);
        phone.settle(1500);
        CalendarEditActivity edit = (CalendarEditActivity) phone.current;
        assertEquals("file:///android_asset/photoAlbum/deskCalendar/calendar1.html?y=1", loaded(edit));
        page(loaded(edit), "replaceAllImgsUrl", "replaceImgUrl", "android.chooseImage");
        // After the load report and phone.run, the last load is the script that pushes the photos
        // into the page; its 12 comma-separated parts are one per month photo.
        pageLoaded(edit);
        phone.run(100);
        assertEquals(12, loaded(edit).split(",").length);

        // Slot 11 is the last of 12; edit opens MakeImageEditActivity, and its answer uses request
        // code 102 and the PATH extra.
        fromPage(edit, "chooseImage", 11);
        tapInDialog(phone, R.id.edit);
        assertEquals(MakeImageEditActivity.class, phone.current.getClass());
        answer(phone, edit, 102, "PATH", PHOTOS.get(12).getPath(), 11);
        assertTrue(loaded(edit), loaded(edit).startsWith("javascript:replaceImgUrl(11,") && loaded(edit).contains("p12.jpg"));

        click(phone, R.id.create);
        confirm(phone);
        upload(phone, edit);
        // Calendar works are category 3 with 12 images.
        JsonObject work = onlyWork(3, 12);
        assertEquals("全家福", work.get("work_name").getAsString());
        sharedAndOrdered(phone, 3, work);
    }

    @Test
    public void musicAlbum() throws Exception {
        Phone phone = Phone.launch().run(3100).settle(1500);
        MainActivity main = (MainActivity) phone.current;
        click(phone, R.id.yinyue);
        click(phone, R.id.btn_next);
        phone.settle(800);
        ((RecyclerView) phone.current.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.icon).performClick();
        phone.run(100);
        // The first template's icon shows the server template page for id 51 before create.
        assertEquals(server.baseUrl() + "h5/template?id=51", loaded(phone.current));
        click(phone, R.id.create);
        name(phone, "生日");
        phone.settle(500);
        click(phone, R.id.cancle);
        click(phone, R.id.btn_next);
        phone.settle(800);
        MusicEditActivity edit = (MusicEditActivity) phone.current;
        assertEquals("file:///android_asset/photoAlbum/music/album1.html", loaded(edit));
        page(loaded(edit), "play_music", "replaceAllImgsUrl", "replaceImgUrl", "android.chooseImage");
        pageLoaded(edit);
        // On load the music screen first calls play_music; the photo script only follows after
        // phone.run.
        assertEquals("javascript:play_music()", loaded(edit));
        phone.run(100);
        // Three photos, so the pushed script splits into 3 comma-separated parts.
        assertEquals(3, loaded(edit).split(",").length);

        fromPage(edit, "chooseImage", 0); // outside the page's 1..3: ignored
        assertEquals(MusicEditActivity.class, phone.run(100).current.getClass());
        // Slot 3 opens MakeImageEditActivity directly, with no dialog in between.
        fromPage(edit, "chooseImage", 3);
        phone.run(100);
        assertEquals(MakeImageEditActivity.class, phone.current.getClass());
        answer(phone, edit, 102, "PATH", PHOTOS.get(0).getPath(), 2);
        pageLoaded(edit); // the page again, after the editor: the photos it now shows
        phone.run(100);
        assertTrue(loaded(edit), loaded(edit).startsWith("javascript:replaceAllImgsUrl(") && loaded(edit).contains("p0.jpg"));

        click(phone, R.id.create);
        confirm(phone);
        upload(phone, edit);
        // The toast already reads 分享成功 once the music upload is done, before any share tap.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        onlyWork(5, 3);
        // A second create after saving must not add a work: onlyWork still finds exactly one.
        click(phone, R.id.create);
        phone.settle(300);
        String id = onlyWork(5, 3).get("id").getAsString();

        phone.current = main; // the Works tab lists it and opens its page
        ((ViewGroup) main.findViewById(R.id.mainTab)).getChildAt(1).performClick();
        phone.run(500).settle(1000).run(300);
        View item = ((RefreshLayout) main.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.rv_content)).getRecyclerView().getChildAt(0);
        // The Works fragment is the main activity's second one; its first row shows the saved name
        // and opens the h5/work page for that work's id.
        assertEquals("生日", ((TextView) item.findViewById(R.id.name)).getText().toString());
        item.performClick();
        phone.settle(800);
        assertEquals(server.baseUrl() + "h5/work?id=" + id, loaded(phone.current));
    }

    @Test
    public void personalisedPage() throws Exception {
        // Opened directly with an empty Intent, skipping the home screen.
        Phone phone = Phone.open(MakeShowActivity.class, new Intent()).settle(800);
        chatWithoutQQ(phone);
        click(phone, R.id.create);
        click(phone, R.id.create);
        phone.settle(500);
        click(phone, R.id.cancle);
        click(phone, R.id.btn_next);
        phone.settle(800);
        MakeEditActivity edit = (MakeEditActivity) phone.current;
        assertEquals("file:///android_asset/photoAlbum/personality/album1.html", loaded(edit));
        page(loaded(edit), "replaceImgUrl", "android.chooseImage");
        pageLoaded(edit);
        phone.run(100);
        assertEquals(3, loaded(edit).split(",").length);
        fromPage(edit, "chooseImage", 0);
        tapInDialog(phone, R.id.change);
        assertEquals(ChoosePictureActivity.class, phone.current.getClass());
        answer(phone, edit, 999, "DATA", PHOTOS.get(5).getPath(), 0);
        // On this page replaceImgUrl takes only the quoted path, unlike the (position, url) form
        // the book and calendar pages use.
        assertEquals("javascript:replaceImgUrl('" + PHOTOS.get(5).getPath() + "')", loaded(edit));

        click(phone, R.id.finish); // leaving an unsaved work asks to create it
        confirm(phone);
        upload(phone, edit);
        // Personalised works are category 4 with 3 images.
        sharedAndOrdered(phone, 4, onlyWork(4, 3));
    }

    @Test
    public void personalisedPageFromTheWebMaker() throws Exception {
        Phone phone = Phone.open(MakeShowActivity.class, new Intent()).settle(800);
        ((ViewPager) phone.current.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(phone, R.id.create);
        click(phone, R.id.create);
        assertEquals(MakeWebActivity.class, phone.current.getClass());
        assertEquals(server.baseUrl() + "h5/maker?uid=" + uid, loaded(phone.current));
        // The maker page's script: a tapped design is saved as the user's work, its id handed to the app.
        String id = post("api/saveWork", "uid=" + uid + "&category=4&wid=51&work_frmlie=个性定制&content="
                + server.baseUrl() + "files/tpl_album1.png").getAsJsonObject("data").get("id").getAsString();
        // choose with the saved id opens MakeEditActivity, which loads that work's h5 page;
        // onlyWork then finds the one work with 1 image.
        fromPage(phone.current, "choose", id);
        phone.run(100);
        assertEquals(MakeEditActivity.class, phone.current.getClass());
        phone.settle(800);
        assertEquals(server.baseUrl() + "h5/work?id=" + id, loaded(phone.current));
        sharedAndOrdered(phone, 4, onlyWork(4, 1));
    }

    // ---- the phone's and the page's parts ----

    /** The album as MediaStore answers AlbumUtil: the photos written to the cache dir, newest first. */
    public static class Album extends PhoneAlbum {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = PHOTOS.size() - 1; i >= 0; i--) {
                Object[] row = new Object[columns.length];
                for (int k = 0; k < columns.length; k++) {
                    row[k] = columns[k].equals("_data") ? PHOTOS.get(i).getPath() : 1700000000L + i * 60;
                }
                c.addRow(row);
            }
            return c;
        }
    }

    /**
     * Each tap is followed by phone.run(100), so the tap's effects are in place before the caller
     * reads the screen.
     */
    static void click(Phone phone, int id) {
        phone.current.findViewById(id).performClick();
        phone.run(100);
    }

    /** The contact button on a phone without a chat app: a hint, not a crash. */
    static void chatWithoutQQ(Phone phone) {
        // checkActivities(true) makes starting an Activity that nothing resolves fail, which sends
        // the QQ launch to its toast. It is turned off again so that later screens can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(phone, R.id.right);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    static void tapInDialog(Phone phone, int id) {
        // Only the most recently shown dialog is searched, so the dialog must be the last one
        // opened.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        phone.run(100);
    }

    /**
     * The latest dialog must be an AlertDialog; a DatePickerDialog or any other type fails the
     * cast.
     */
    static void confirm(Phone phone) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
    }

    /** Types the work's name into the name dialog and confirms. */
    static void name(Phone phone, String text) {
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0)).setText(text);
        confirm(phone);
    }

    static android.webkit.WebView engine(Activity a) {
        // The Tencent WebView wraps the platform view returned by getView; only that view's
        // Robolectric shadow records loads and bridge objects.
        return (android.webkit.WebView) ((WebView) a.findViewById(R.id.webView)).getView();
    }

    /** What the screen last loaded into its web view. */
    static String loaded(Activity a) {
        // Only the last load is kept, so each check must come right after the step that caused it.
        return shadowOf(engine(a)).getLastLoadedUrl();
    }

    /** The web engine reporting the page loaded; what the screen then runs in it comes after phone.run. */
    static void pageLoaded(Activity a) {
        WebView w = a.findViewById(R.id.webView);
        // Progress 100 sent to the screen's chrome client is the signal the screen reacts to;
        // nothing is run inside the page itself.
        w.getWebChromeClient().onProgressChanged(w, 100);
    }

    /** The asset page exists and defines / calls what the screen relies on. */
    static void page(String url, String... needs) throws IOException {
        String path = url.substring("file:///android_asset/".length()).replaceAll("\\?.*", "");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // The \A delimiter reads the whole stream as one token; each needed name is then
            // matched as plain text.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            for (String n : needs) assertTrue(path + " lacks " + n, html.contains(n));
        }
    }

    /** A call the page's script makes on the bridge "android": on the script's thread, not the UI thread. */
    static void fromPage(Activity a, String method, Object arg) throws Exception {
        Object bridge = shadowOf(engine(a)).getJavascriptInterface("android");
        // The parameter type is chosen from the argument: an Integer looks up an int method,
        // anything else a String one.
        Method m = bridge.getClass().getMethod(method, arg instanceof Integer ? int.class : String.class);
        m.setAccessible(true);
        Throwable[] error = new Throwable[1];
        // The call runs on a new thread that is joined at once, so the bridge is called off the UI
        // thread, as it is from page script.
        Thread script = new Thread(() -> {
            try {
                m.invoke(bridge, arg);
            } catch (ReflectiveOperationException e) {
                // InvocationTargetException wraps the bridge method's own exception; getCause
                // unwraps it so it can be rethrown below on the test thread.
                error[0] = e.getCause();
            }
        });
        script.start();
        script.join();
        if (error[0] != null) throw new AssertionError(error[0]);
        // Idling the main looper then runs whatever the bridge method posted to the UI thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The started screen (chooser, editor) answers its caller. */
    static void answer(Phone phone, Activity caller, int code, String key, String value, int position) {
        // The result Intent carries key → value plus POSITION and is delivered through back with
        // the given request code.
        back(phone, caller, code, new Intent().putExtra(key, value).putExtra("POSITION", position));
    }

    /** Lets UploadActivity store the photos on the server and hands its result back to the editor. */
    static void upload(Phone phone, Activity editor) {
        assertEquals(UploadActivity.class, phone.current.getClass());
        Activity upload = phone.current;
        // Gives UploadActivity up to 100 settle steps to finish, then passes its own result code
        // and Intent to the editor.
        for (int i = 0; i < 100 && !upload.isFinishing(); i++) phone.settle(100);
        back(phone, editor, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        phone.settle(800);
    }

    /** As the phone returns from a started screen: the caller was paused, gets the result, resumes. */
    static void back(Phone phone, Activity caller, int code, Intent data) {
        Instrumentation phoneSide = new Instrumentation();
        // Pausing before the result and resuming after it follows Android's order when a started
        // screen returns, so the caller's onResume runs with the result already delivered.
        phoneSide.callActivityOnPause(caller);
        // phone.current is still the started screen; its Intent lets receiveResult match the
        // request the caller made.
        shadowOf(caller).receiveResult(phone.current.getIntent(), code, data);
        phoneSide.callActivityOnResume(caller);
        phone.current = caller;
        phone.run(100);
    }

    /** Share reports success; buy opens the order screen for this product type and the saved work. */
    static void sharedAndOrdered(Phone phone, int type, JsonObject work) {
        click(phone, R.id.share);
        phone.settle(800);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(phone, R.id.buy);
        assertEquals(CreateOrderActivity.class, phone.current.getClass());
        // TYPE defaults to -1 when the extra is absent, so a missing extra fails against any
        // product type.
        assertEquals(type, phone.current.getIntent().getIntExtra("TYPE", -1));
        // The DATA extra carries the work as a PhotoBookBean, and its id must be the saved work's
        // id.
        assertEquals(work.get("id").getAsString(), ((PhotoBookBean) phone.current.getIntent().getSerializableExtra("DATA")).getId());
    }

    /** The user's one saved work: of this category, its images stored on the server. */
    JsonObject onlyWork(int category, int images) throws IOException {
        // No pageSize is sent; the first page must hold exactly one work.
        JsonArray works = post("api/getWorks", "uid=" + uid + "&pageNum=1").getAsJsonArray("data");
        assertEquals(1, works.size());
        JsonObject w = works.get(0).getAsJsonObject();
        assertEquals(category, w.get("category").getAsInt());
        assertTrue(w.toString(), w.get("works_normval").getAsString().endsWith("共" + images + "张"));
        // img must be a URL that the server answers with 200, which shows that the image was
        // stored.
        HttpURLConnection c = (HttpURLConnection) new URL(w.get("img").getAsString()).openConnection();
        assertEquals(200, c.getResponseCode());
        return w;
    }

    /**
     * Sends a form POST to the test server and parses the whole body as one JSON object; an error
     * status makes getInputStream throw, which fails the test.
     */
    JsonObject post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
