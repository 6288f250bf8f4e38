package com.obrobex.meitu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the phone's part: starts activities as the system would, runs the main looper (with time
 * passing, and the network's callbacks arriving), and reads what the screen shows.
 */
public final class Phone {
    public Activity current;

    /** Starts the manifest's launcher activity. */
    public static Phone launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Phone phone = new Phone();
        phone.start(RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name, main);
        return phone;
    }

    public static Phone open(Class<? extends Activity> cls, Intent intent) {
        Phone phone = new Phone();
        phone.start(cls.getName(), intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName()));
        return phone;
    }

    @SuppressWarnings("unchecked")
    private void start(String name, Intent intent) {
        try {
            current = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets ms of the phone's time pass in steps, following any activity started meanwhile. */
    public Phone run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 100) {
            looper.idleFor(Duration.ofMillis(100));
            follow();
        }
        return this;
    }

    /** Waits (real time) for background work such as HTTP calls, running the main looper. */
    public Phone settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
        return this;
    }

    /** Settles (real time) until done holds, at most 5 s. */
    public Phone until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle(50);
        }
        return this;
    }

    /** Settles until the screen shows all the texts (at most 5 s), and fails if it doesn't. */
    public Phone see(String... texts) {
        until(() -> texts().containsAll(Arrays.asList(texts)));
        Assert.assertTrue(texts().toString(), texts().containsAll(Arrays.asList(texts)));
        return this;
    }

    private void follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && current != null) {
            next = shadowOf(current).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            start(next.getComponent().getClassName(), next);
        }
    }

    /** The current screen has finished: its result goes to caller, which shows again (as the system does). */
    public Phone resultTo(Activity caller) {
        shadowOf(caller).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = caller;
        return this;
    }

    /** What the current screen shows: its texts and, for images, their addresses. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof SimpleDraweeView && ((SimpleDraweeView) v).getController() != null) {
            Matcher uri = Pattern.compile("uri=([^,}]+)").matcher(((SimpleDraweeView) v).getController().toString());
            out.add("[image " + (uri.find() ? uri.group(1) : "") + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
