package com.obrobex.meitu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.net.URLEncoder;

import stub.server.StubServer;

/** Tests against the stub server, started in-process on a free port; the settings point the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("meitu.server", server.baseUrl());
        System.setProperty("meitu.oss", "http://127.0.0.1:" + server.port());
        // Each test starts logged out: xUtils keeps the first test's application, and with it the session.
        UserSession.instance.clear();
    }

    @After
    public void stopServer() throws Exception {
        // The app's requests still on their way reply into this test, not into the next one's start.
        Field pool = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor requests = ((PriorityExecutor) pool.get(null)).getThreadPoolExecutor();
        for (int quiet = 0, i = 0; quiet < 2 && i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(25);
        }
        UserSession.instance.clear();
        server.stop();
    }

    /** Posts a form to the stub server's API as the app does and returns the reply's data. */
    protected JsonElement call(String api, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + api).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("data");
    }

    /** Posts to the stub server's API: name, then field/value pairs; returns the reply's data. */
    public JsonElement api(String name, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
        }
        return call(name, form.toString());
    }

    /** A new user signed in as LoginActivity does it: the server's LoginBean saved in UserSession. */
    protected LoginBean login() throws IOException {
        LoginBean bean = new Gson().fromJson(call("otherLogin", "sid=test&nickname=test"), LoginBean.class);
        UserSession.instance.clear();
        UserSession.instance.saveLoginBean(bean);
        return bean;
    }

    /** The page the stub server serves at url, as a web view opening it would get it. */
    protected static String fetch(String url) throws IOException {
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Saves a work for uid as the making screens do (prints: 2 and 3 copies); returns its id. */
    public String work(String uid, String category, String wid, String content) throws Exception {
        return api("saveWork", "uid", uid, "category", category, "wid", wid, "content", content, "num", "2,3")
                .getAsJsonObject().get("id").getAsString();
    }

    /** Adds an address for uid (the newest one is the default); returns its id. */
    public String address(String uid, String name, String area) throws Exception {
        api("addEditAddress", "uid", uid, "name", name, "phone", "13800138000", "area_name", area,
                "detailed_address", "文三路1号", "default_address", "1");
        return api("addressList", "uid", uid).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** A new user, signed in as LoginActivity does it (the server's LoginBean saved in UserSession). */
    public String logIn() throws Exception {
        LoginBean bean = new Gson().fromJson(api("otherLogin", "sid", "test" + System.nanoTime(), "nickname", "小明"), LoginBean.class);
        UserSession.instance.saveLoginBean(bean);
        return bean.getId();
    }
}
