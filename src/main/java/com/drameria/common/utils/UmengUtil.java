/*
 * Reads the analytics app key and channel from the app's manifest meta-data and starts Umeng's
 * MobclickAgent with them in the normal scenario; it uses AppManager's context, so call it after
 * AppManager.init.
 */
package com.drameria.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.drameria.common.manager.AppManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts Umeng analytics with the app key and channel of the manifest's meta-data
 * (UMENG_APPKEY, UMENG_CHANNEL).
 */
public class UmengUtil {

    private static final String META_APP_KEY = "UMENG_APPKEY";
    private static final String META_CHANNEL = "UMENG_CHANNEL";

    private UmengUtil() {
    }

    public static void init() {
        Context context = AppManager.getContext();
        String appKey = null;
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application; the
            // key and channel then stay null.
            Bundle metaData = info.metaData;
            if (metaData != null) {
                appKey = metaData.getString(META_APP_KEY);
                channel = metaData.getString(META_CHANNEL);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always found.
        }
        // Runs whether or not the meta-data was found, so the agent may be started with a null key
        // or channel.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey, channel,
                MobclickAgent.EScenarioType.E_UM_NORMAL));
    }
}
