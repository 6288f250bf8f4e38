// Stand-in for AutoLayout's AutoLayoutConifg (com.zhy.autolayout): records the screen size and the design size it scales from.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    /** Screen size (the whole display with useDeviceSize); design size from manifest meta-data design_width/design_height, else the screen size. */
    public void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (useDeviceSize) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        designWidth = screenWidth;
        designHeight = screenHeight;
        // A missing design_width or design_height here falls back to the screen size, giving that
        // axis a scale of 1, where AutoLayout throws instead.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", designWidth);
                designHeight = meta.getInt("design_height", designHeight);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public float scaleX() {
        return designWidth > 0 ? screenWidth / (float) designWidth : 1f;
    }

    public float scaleY() {
        return designHeight > 0 ? screenHeight / (float) designHeight : 1f;
    }
}
