// Stand-in for UMeng Share's UMShareAPI (com.umeng.socialize): sign-in hands back a local profile of this device for the chosen platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /**
     * On the main thread: onStart, then onComplete(platform, 2, profile). The id ("uid" for QQ and
     * Weibo, "openid" for WeChat) is derived from the device's ANDROID_ID and the platform, so it is
     * stable per device and platform.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((platform.name() + ":" + (androidId == null ? "" : androidId)).getBytes())
                .toString().replace("-", "").toUpperCase(Locale.US);
        final Map<String, String> profile = new HashMap<>();
        profile.put(platform == SHARE_MEDIA.WEIXIN ? "openid" : "uid", id);
        String label = platform == SHARE_MEDIA.WEIXIN ? "微信" : platform == SHARE_MEDIA.SINA ? "微博" : "QQ";
        profile.put("name", label + "用户" + id.substring(0, 6));
        profile.put("iconurl", "");
        profile.put("gender", "男");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 2, profile);
            }
        });
    }

    /** No outside sign-in or share app is started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops callbacks not yet delivered. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
