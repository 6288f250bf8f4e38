// Stand-in for the xldutils library's base application: initializes Fresco.
package com.xilada.xldutils;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public abstract class BaseApplication extends Application {

    protected abstract String getAppPackageName();

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
