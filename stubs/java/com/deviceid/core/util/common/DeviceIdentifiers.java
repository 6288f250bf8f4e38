// Stand-in for the deviceid library's DeviceIdentifiers (com.deviceid.core.util.common): the device's ANDROID_ID and Wi-Fi MAC.
package com.deviceid.core.util.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceIdentifiers {
    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    public static String getDeviceTag(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi connection's MAC address, or "" when unavailable. */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }
}
