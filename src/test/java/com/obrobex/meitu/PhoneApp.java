package com.obrobex.meitu;

import com.facebook.soloader.SoLoader;
import com.obrobex.meitu.app.app;

import butterknife.internal.DebouncingOnClickListener;

import org.xutils.x;

import java.lang.reflect.Field;

/**
 * The app as the phone starts it; the host's steps first: Fresco's native loader in test mode,
 * as Robolectric has no native libraries for it, and library statics that outlive each test's
 * phone set back as a fresh start finds them (xUtils' application, so the app's files are this
 * phone's; ButterKnife's click gate, left shut when a test ends right after a click).
 */
public class PhoneApp extends app {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        reset(x.Ext.class, "app", null);
        reset(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }

    private static void reset(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
