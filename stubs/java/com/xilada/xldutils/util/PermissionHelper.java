// Stand-in for the xldutils library's permission helper: storage and camera permissions.
package com.xilada.xldutils.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PermissionHelper {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private static final int REQUEST = 1;
    /** Each activity's callback waiting for the system's answer (BaseActivity hands it on). */
    private static final Map<Activity, Callback> pending = new WeakHashMap<>();

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void request(Callback cb) {
        List<String> missing = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            cb.onGranted();
        } else {
            pending.put(activity, cb);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST);
        }
    }

    /** The system's answer to request(): the kept callback runs once all were granted. */
    public static void onResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST) {
            return;
        }
        Callback cb = pending.remove(activity);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (cb != null) {
            cb.onGranted();
        }
    }

    public interface Callback {
        void onGranted();
    }
}
