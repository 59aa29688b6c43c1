/*
 * Plays short raw sound resources through a single-stream SoundPool, loading each resource on
 * first use and reusing its sample id afterwards. playSound either plays a cached sample or loads
 * it and plays it from the load-complete callback. Both paths go through playLoaded, which drops a
 * play within 500 ms of the last accepted one or while the ringer is silent. Each getInstance call
 * builds a new pool, so the caller owns it and must call release, after which playSound does
 * nothing.
 */
package com.drameria.common.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.annotation.RawRes;

import java.util.HashMap;
import java.util.Map;

public class SoundPoolManager {

    private static final int MAX_STREAMS = 1;

    private static final int PLAY_INTERVAL_MS = 500;
    private long lastPlayTime = 0;

    private SoundPool soundPool;
    private AudioManager audioManager;
    private Context context;
    private Map<Integer, Integer> soundIds;

    public static SoundPoolManager getInstance(Context context) {
        return new SoundPoolManager(context.getApplicationContext());
    }

    private SoundPoolManager(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
        } else {
            //noinspection deprecation
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundIds = new HashMap<>();
    }

    public void playSound(@RawRes final int resId) {
        if (soundIds != null) {
            // The pool keeps one load listener, so loading a new resource replaces it. The
            // listener captures resId and caches the sample only when status is 0, meaning
            // success.
            if (!soundIds.containsKey(resId)) {
                // Set listener for loading complete
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        if (status == 0) {
                            soundIds.put(resId, sampleId);
                            playLoaded(sampleId);
                        }
                    }
                });
                soundPool.load(context.getApplicationContext(), resId, 1);
            } else {
                int soundId = soundIds.get(resId);
                playLoaded(soundId);
            }
        }
    }

    private void playLoaded(int soundId) {
        if (isWithinPlayInterval() || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        soundPool.stop(soundId);
        soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void release() {
        soundPool.release();
        soundPool = null;
        audioManager = null;
        context = null;
        soundIds = null;
    }

    /**
     * Returns false and stamps the time only when more than 500 ms have passed. Calls at 0, 300
     * and 600 ms therefore play at 0 and 600.
     */
    private boolean isWithinPlayInterval() {
        long now = System.currentTimeMillis();
        if (now - lastPlayTime > PLAY_INTERVAL_MS) {
            lastPlayTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

}
