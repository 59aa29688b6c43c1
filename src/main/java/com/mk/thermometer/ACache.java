package com.mk.thermometer;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache in the app's cache dir. Each key is one file holding one Java-serialized
 * object, so values stay until replaced or until the system clears the cache dir.
 */
public class ACache {

    private static final String TAG = "ACache";

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The cache in the folder "ACache" under the app's cache dir. */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "can't make dirs in " + dir.getAbsolutePath());
        }
        return new ACache(dir);
    }

    /**
     * Writes value under key, replacing what was there. A failed write is logged and leaves no
     * entry behind.
     */
    public void put(String key, Serializable value) {
        File file = fileOf(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.e(TAG, "put " + key, e);
            file.delete();
        }
    }

    /**
     * @return the object stored under key, or null when there is none or it can't be read
     */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "getAsObject " + key, e);
            return null;
        }
    }

    private File fileOf(String key) {
        // The hash keeps file names free of path characters whatever the key holds.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
