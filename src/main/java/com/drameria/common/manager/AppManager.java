package com.drameria.common.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drameria.common.exception.ApiException;
import com.drameria.common.rx.RxBus;
import com.drameria.common.rx.RxEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application, tracks its activities and reports when the app enters the foreground
 * (first activity started) or the background (last activity stopped) on RxBus.
 */
public class AppManager {

    /**
     * Implemented by the application. getApplicationContext must give the Application, which an
     * Application does for itself.
     */
    public interface Delegate {
        Context getApplicationContext();

        /**
         * Called with every base fragment that is destroyed, e.g. to watch it for leaks.
         */
        void watchFragment(Fragment fragment);

        /**
         * Only accepted activities are kept for returnToActivity and exitApp.
         */
        boolean acceptActivity(Activity activity);

        void handleApiException(ApiException e);
    }

    private static volatile AppManager instance;
    private static Application app;

    private Delegate delegate;
    private final List<Activity> activities = new ArrayList<>();
    private int startedActivities;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (delegate.acceptActivity(activity)) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                RxBus.post(new RxEvent.AppEnterForegroundEvent());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                RxBus.post(new RxEvent.AppEnterBackgroundEvent());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts tracking the delegate's application. A second call moves the tracking to the new
     * application and starts from no activities.
     *
     * @param debug whether the app is a debug build; nothing here depends on it
     */
    public void init(boolean debug, Delegate delegate) {
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        this.delegate = delegate;
        app = (Application) delegate.getApplicationContext();
        activities.clear();
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The application as a Context; null before init.
     */
    public static Context getContext() {
        return app;
    }

    public static Application getApp() {
        return app;
    }

    /**
     * True when this process is not the app's main process (its name differs from the package
     * name). An unknown process name counts as the main process.
     */
    public static boolean isInOtherProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName != null && !process.processName.equals(context.getPackageName());
                }
            }
        }
        return false;
    }

    /**
     * Hands a destroyed fragment to the delegate.
     */
    public void watchFragment(Fragment fragment) {
        if (delegate != null) {
            delegate.watchFragment(fragment);
        }
    }

    /**
     * Finishes every activity above the topmost one of the given class. Does nothing when no
     * such activity is open.
     */
    public void returnToActivity(Class<? extends Activity> activityClass) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == activityClass) {
                for (Activity activity : new ArrayList<>(activities.subList(i + 1, activities.size()))) {
                    activity.finish();
                }
                return;
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
