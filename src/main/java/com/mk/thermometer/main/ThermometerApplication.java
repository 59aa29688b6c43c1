/*
 * Sets up the app when its process starts and acts as the AppManager delegate. onCreate stores the
 * instance for getInstance and starts push and the database in every process. Only the main
 * process also gets the leak watcher, AppManager (in debug mode when the build type equals "debug"
 * in any case), analytics, default device settings and logged foreground/background events. The
 * public userModel and userDevice fields are shared state reachable through getInstance.
 */
package com.mk.thermometer.main;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.drameria.common.exception.ApiException;
import com.drameria.common.manager.AppManager;
import com.drameria.common.rx.RxBus;
import com.drameria.common.rx.RxEvent;
import com.drameria.common.utils.SPUtil;
import com.drameria.common.utils.UmengUtil;
import com.mk.thermometer.ACache;
import com.mk.thermometer.BuildConfig;
import com.mk.thermometer.database.AbstractDatabaseManager;
import com.mk.thermometer.login.model.CacheUserList;
import com.mk.thermometer.main.model.DeviceSettingConfig;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.UserModel;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class ThermometerApplication extends MultiDexApplication implements AppManager.Delegate{

    /**
     * Set only in the main-process branch of onCreate; in any other process it stays null, and
     * watchFragment would then throw NullPointerException.
     */
    private RefWatcher refWatcher;
    /**
     * getInstance returns null until onCreate has run.
     */
    private static ThermometerApplication instance;
    public UserModel userModel;
    public UserDevice userDevice;

    public static ThermometerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        AbstractDatabaseManager.init(getApplicationContext());
        MultiDex.install(this);
        if (AppManager.isInOtherProcess(this)) {
            Log.e("App", "enter the other process!");
        } else {
            refWatcher = LeakCanary.install(this);
            //测试模式
            AppManager.getInstance().init(BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug"), this);
            UmengUtil.init();
            // The measuring settings get their defaults once, before anything has saved them.
            if (SPUtil.getInt(DeviceSettingConfig.SINGLE_MEASURE_TIME_KEY) == 0) {
                // The test treats 0 as never saved, so a stored single measure time of 0 also
                // resets all five settings to their defaults.
                DeviceSettingConfig.saveDefaults();
            }
            // Nothing keeps or disposes the returned subscriptions, so both handlers stay
            // subscribed.
            RxBus.observe(RxEvent.AppEnterForegroundEvent.class)
                    .subscribe(this::onForegroundEvent);
            RxBus.observe(RxEvent.AppEnterBackgroundEvent.class)
                    .subscribe(this::onBackgroundEvent);
        }
    }

    private void onForegroundEvent(RxEvent.AppEnterForegroundEvent event) {
        logEnterForeground();
    }

    private void onBackgroundEvent(RxEvent.AppEnterBackgroundEvent event) {
        logEnterBackground();
    }

    /**
     * Returns the object stored under "CacheUserList" in the given cache, or a newly constructed
     * list when nothing is stored there; the new list is not written back, and a stored object of
     * another type throws ClassCastException.
     */
    public CacheUserList getCacheUserList(ACache aCache) {
        CacheUserList cacheUserList;
        if (aCache.getAsObject("CacheUserList") == null) {
            cacheUserList = new CacheUserList();
        } else {
            cacheUserList = (CacheUserList) aCache.getAsObject("CacheUserList");
        }
        return cacheUserList;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the secondary dex files are loaded before onCreate touches
        // other classes.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    @Override
    public void watchFragment(Fragment fragment) {
        refWatcher.watch(fragment);
    }

    @Override
    public boolean acceptActivity(Activity activity) {
        return true;
    }

    @Override
    public void handleApiException(ApiException e) {
        Logger.i("处理网络请求异常");
    }

    private void logEnterForeground() {
        Logger.i("应用进入前台");
    }

    private void logEnterBackground() {
        Logger.i("应用进入后台");
    }

}
