package com.c.a.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * 设备序列号存储: keeps the device serial in the app's SharedPreferences.
 */
public class DeviceSerialStore {
    private static final String PREFS_NAME = "device_serial";
    private static final String KEY_SERIAL = "serial";

    private static DeviceSerialStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private DeviceSerialStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One store per application; a new application (as in a new test) gets a new store.
     */
    public static synchronized DeviceSerialStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new DeviceSerialStore(app);
        }
        return instance;
    }

    /**
     * The stored serial; on the first read, the one the system reports (a random id where it
     * reports none), stored for the next.
     */
    public String read() {
        String serial = prefs.getString(KEY_SERIAL, null);
        if (serial == null) {
            serial = Build.UNKNOWN.equals(Build.SERIAL) ? UUID.randomUUID().toString() : Build.SERIAL;
            prefs.edit().putString(KEY_SERIAL, serial).apply();
        }
        return serial;
    }
}
