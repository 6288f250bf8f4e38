package com.obrobex.meitu.ui.mine;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A user registered on the stub server and logged in, as the register screen leaves the session. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class LoggedInTest extends ServerTest {
    protected LoginBean user;

    @Before
    public void register() throws Exception {
        post("api/sendCode", "phone=13800138000&type=1");
        String code = server.sms("13800138000");
        JsonObject data = post("api/phoneRegist", "phone=13800138000&password=e10adc3949ba59abbe56e057f20f883e&smsCode=" + code)
                .getAsJsonObject("data");
        user = new Gson().fromJson(data, LoginBean.class);
        UserSession.instance.saveLoginBean(user);
    }

    /** The session outlives the test (xUtils keeps the first test's application), so it is cleared. */
    @After
    public void logOut() {
        UserSession.instance.clear();
    }

    /** Posts a form to the stub server as the app would; the reply's {code,msg,data}. */
    protected JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String text = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** From the app's start to the Mine tab. */
    protected Phone mine() {
        Phone phone = Phone.launch().run(3100).settle(1500);
        ((ViewGroup) phone.current.findViewById(R.id.mainTab)).getChildAt(2).performClick();
        return phone.run(100).settle(500);
    }

    /** Taps the view with this id on the current screen and lets the phone react. */
    protected static void tap(Phone phone, int id) {
        tap(phone, phone.current.findViewById(id));
    }

    protected static void tap(Phone phone, View v) {
        v.performClick();
        phone.run(100);
    }

    /** A finger drawn over the view from y1 to y2 (up: a load-more pull at the list's end). */
    protected static void drag(View v, float y1, float y2) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y2, 0));
    }
}
