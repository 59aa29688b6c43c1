package com.drameria.common.utils;

import android.content.Context;

import com.drameria.common.manager.AppManager;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * The app's cache directory, or its files directory when there is no cache directory.
     */
    public static File getStorageDir() {
        Context context = AppManager.getContext();
        File dir = context.getCacheDir();
        return dir != null ? dir : context.getFilesDir();
    }
}
