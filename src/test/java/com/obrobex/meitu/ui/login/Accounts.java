package com.obrobex.meitu.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;
import com.obrobex.meitu.ui.main.MainActivity;
import com.obrobex.meitu.ui.mine.MineFragment;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Test set-up done outside the app: accounts made on the stub server, and small screen helpers. */
public final class Accounts {
    private Accounts() {
    }

    /** Calls the stub server's API with form fields (name, value, ...) and returns the reply. */
    public static JsonObject post(StubServer server, String api, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + api).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a GET of the address answers. */
    public static String get(String url) {
        return new String(bytes(url), StandardCharsets.UTF_8);
    }

    public static byte[] bytes(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers phone with password on the server (as the app does: password sent as MD5). */
    public static LoginBean register(StubServer server, String phone, String password) {
        post(server, "sendCode", "phone", phone, "type", "1");
        String code = server.sms(phone);
        return bean(post(server, "phoneRegist", "phone", phone, "password", MD5.md5(password), "smsCode", code));
    }

    /** A user known only by a third-party sign-in id (no phone, no password). */
    public static LoginBean socialUser(StubServer server, String sid, String nickname) {
        return bean(post(server, "otherLogin", "nickname", nickname, "img", "", "sid", sid, "sex", "1"));
    }

    /** Keeps the user as the app's signed-in user. */
    public static LoginBean signIn(LoginBean bean) {
        UserSession.instance.saveLoginBean(bean);
        return bean;
    }

    private static LoginBean bean(JsonObject reply) {
        return new Gson().fromJson(reply.get("data"), LoginBean.class);
    }

    /** The Mine tab's view in the main screen. */
    public static View mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new IllegalStateException("no Mine tab");
    }

    /** The texts of the given TextViews, as a list. */
    public static String texts(View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) root.findViewById(id)).getText().toString());
        return out.toString();
    }

    /** Taps the view, then lets the phone run until a toast shows (at most 15 s); returns the latest toast. */
    public static String tap(Phone phone, int id) {
        int before = ShadowToast.shownToastCount();
        phone.current.findViewById(id).performClick();
        return await(phone, () -> ShadowToast.shownToastCount() > before);
    }

    /** Taps the view and follows the screen it opens. */
    public static Activity open(Phone phone, int id) {
        phone.current.findViewById(id).performClick();
        phone.run(100);
        return phone.current;
    }

    /** Types the text into the screen's EditText. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the phone run until done (at most 15 s); returns the latest toast. */
    public static String await(Phone phone, BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            phone.settle(100);
        }
        phone.settle(50);
        return toast();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
