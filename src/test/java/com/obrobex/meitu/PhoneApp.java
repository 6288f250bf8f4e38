package com.obrobex.meitu;

import com.facebook.soloader.SoLoader;
import com.obrobex.meitu.app.app;

/**
 * The app as the phone starts it; the host's one step first: Fresco's native loader in test mode,
 * as Robolectric has no native libraries for it.
 */
public class PhoneApp extends app {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
