package com.drameria.common.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.drameria.common.manager.AppManager;

/**
 * Short toasts on the application context. Call on the main thread.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String message) {
        Toast.makeText(AppManager.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int resId) {
        show(AppManager.getContext().getString(resId));
    }

    /**
     * Same as show(int).
     */
    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    /**
     * Same as show(String).
     */
    public static void showShort(String message) {
        show(message);
    }

    /**
     * Same as show(int).
     */
    public static void showShort(@StringRes int resId) {
        show(resId);
    }
}
