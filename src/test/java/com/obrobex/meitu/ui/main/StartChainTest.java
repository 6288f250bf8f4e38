/*
 * Follows app start-up from the start screen through the splash to the main screen, both with and
 * without an ad cached in the START preferences under ADV. The last test drives the splash's
 * lifecycle directly and idles the main looper, showing that its timers stop while it is stopped
 * and start over when it returns.
 */
package com.obrobex.meitu.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.model.Advertisement;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartChainTest extends ServerTest {

    @Test
    public void launchWithoutCachedAdGoesToMainAndCachesTheAd() {
        Phone phone = Phone.launch();
        assertEquals(StartActivity.class, phone.current.getClass());
        // About 1 s after launch, the start screen hands over to the splash.
        phone.run(1050);
        assertEquals(SplashActivity.class, phone.current.getClass());
        // With no ad cached, the splash stores one; 2050 ms after that, the main screen is
        // reached.
        phone.until(() -> !cachedAd().isEmpty()).run(2050);
        assertEquals(MainActivity.class, phone.current.getClass());
        assertTrue(new Gson().fromJson(cachedAd(), Advertisement.class).getImg().endsWith("splash.png"));
    }

    private static String cachedAd() {
        // An empty string means no ad is cached.
        return RuntimeEnvironment.getApplication().getSharedPreferences("START", Context.MODE_PRIVATE).getString("ADV", "");
    }

    @Test
    public void cachedAdCountsDownAndSkips() {
        // commit writes synchronously, so the ad is cached before launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("START", Context.MODE_PRIVATE).edit()
                .putString("ADV", "{\"img\":\"" + server.baseUrl() + "files/splash.png\",\"type\":0,\"url\":\"\"}")
                .commit();
        Phone phone = Phone.launch().run(3100);
        assertEquals(SplashActivity.class, phone.current.getClass());
        // The ad shows at 3 s; its first tick reads 跳过5 or 跳过4 as a drawn frame moves the clock or not.
        for (int i = 0; i < 20 && !phone.texts().contains("跳过4"); i++) {
            phone.run(100);
        }
        assertTrue(phone.texts().toString(), phone.texts().contains("跳过4"));
        assertTrue(phone.texts().toString(), phone.texts().contains("[image " + server.baseUrl() + "files/splash.png]"));
        // Tapping the countdown skips straight to the main screen.
        phone.current.findViewById(R.id.time).performClick();
        phone.run(100);
        assertEquals(MainActivity.class, phone.current.getClass());
    }

    @Test
    public void leavingTheSplashOpensNothingAndComingBackCountsAgain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("START", Context.MODE_PRIVATE).edit()
                .putString("ADV", "{\"img\":\"" + server.baseUrl() + "files/splash.png\",\"type\":0,\"url\":\"\"}")
                .commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Stopped at 1 s and then idled 3 s more, the ad is still not shown, so its show timer
        // does not run while the splash is stopped.
        assertEquals(View.GONE, splash.get().findViewById(R.id.adv).getVisibility());
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // After the splash comes back, 3.5 s brings the ad and its first tick again, just as on a
        // fresh start.
        assertEquals("跳过4", ((TextView) splash.get().findViewById(R.id.time)).getText().toString());
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // Six seconds spent stopped start no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After the final return, the main screen is started exactly once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
