/*
 * Application class that registers the QQ, WeChat and Sina Weibo share keys in an instance
 * initializer. That initializer runs before attachBaseContext and onCreate. At startup it installs
 * MultiDex, then sets up the utility, sharing, xUtils, AutoLayout and JPush libraries with their
 * debug output turned off.
 */
package com.obrobex.meitu.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.xilada.xldutils.BaseApplication;

import org.xutils.x;

public class app extends BaseApplication {

    {
//增加QQ平台
        PlatformConfig.setQQZone(AppConstants.instance.getQqAppId(), AppConstants.instance.getQqAppKey());
//增加微信平台
        PlatformConfig.setWeixin(AppConstants.instance.getWxAppId(), AppConstants.instance.getWxAppSecret());
//增加新浪平台
        PlatformConfig.setSinaWeibo(AppConstants.instance.getWbAppId(), AppConstants.instance.getWbAppSecret(), "http://mobile.umeng.com/social");
    }


    @Override
    protected String getAppPackageName() {
        return getPackageName();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, so classes from
        // secondary dex files can load before onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
//调试工具
        Config.DEBUG = false;
        com.umeng.socialize.common.QueuedWork.isUseThreadPool = false;
//初始化
        UMShareAPI.get(this);
        x.Ext.init(this);
        x.Ext.setDebug(false);


        com.zhy.autolayout.config.AutoLayoutConifg.getInstance().useDeviceSize().init(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
