/*
 * Reports whether the device has a connected active network, read from the system connectivity
 * service through AppManager's context, so AppManager.init must run first.
 */
package com.drameria.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drameria.common.manager.AppManager;

/**
 * Network state of the device.
 */
public class NetWorkUtil {

    private NetWorkUtil() {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
