package com.drameria.common.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities from the activity it belongs to. The base activity exposes one instance
 * under two names, navigator and router.
 */
public class Navigator {

    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(activity, activityClass));
    }

    /**
     * Same as startActivity(Class).
     */
    public void openActivity(Class<? extends Activity> activityClass) {
        startActivity(activityClass);
    }

    /**
     * Same as startActivity(Class).
     */
    public void open(Class<? extends Activity> activityClass) {
        startActivity(activityClass);
    }

    /**
     * Same as startActivity(Intent).
     */
    public void open(Intent intent) {
        startActivity(intent);
    }
}
