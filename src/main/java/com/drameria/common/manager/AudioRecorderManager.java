/*
 * Records microphone audio to files in the app's external "voice" directory through one shared
 * instance. startRecording ends any earlier recorder, writes AMR-NB audio to a new file, and
 * reports start or failure to the single registered callback. getVolumeLevel samples loudness
 * while recording. stopRecording releases the recorder and keeps the file, which getOutputPath
 * exposes, while cancelRecording also deletes it. Static helpers map URLs and keys to file names
 * in that directory.
 */
package com.drameria.common.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.UUID;

public class AudioRecorderManager {

    public interface Callback {
        void onStart();
        void onError();
    }

    private File outputFile;
    private MediaRecorder recorder;
    private boolean recording;
    private Context context;
    private Callback callback;
    private static AudioRecorderManager instance;

    private AudioRecorderManager(Context context) {
        this.context = context;
    }

    /**
     * Stores the application context, so no Activity is held; only the first caller's context is
     * ever used.
     */
    public static AudioRecorderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecorderManager.class) {
                if (instance == null) {
                    instance = new AudioRecorderManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void startRecording() {
        // A recorder left from an earlier start is stopped and released first.
        stopRecording();
        try {
            outputFile = new File(getVoiceCacheDir(context), UUID.randomUUID().toString());
            recorder = new MediaRecorder();
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;
            // A failure in setup or start jumps to the catch, so onStart fires only once the
            // recorder is running and the flag is set.
            if (callback != null) {
                callback.onStart();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Maps amplitude to a level from 1 to maxLevel. Amplitude 5000 gives 25*log10(10)=25, then
     * 25/4=6. An amplitude below 500 divides to 0, log10 gives negative infinity, and the clamp
     * returns 1.
     */
    public int getVolumeLevel(int maxLevel) {
        int level = 1;
        if (recording) {
            try {
                level = (int) (25.0 * Math.log10(recorder.getMaxAmplitude() / 500)) / 4;
                level = Math.min(level, maxLevel);
                level = Math.max(level, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return level;
    }

    public void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The recorder is released all the same, so the microphone is not held.
            recorder.release();
            recorder = null;
        }
    }

    public void cancelRecording() {
        stopRecording();
        if (outputFile != null) {
            outputFile.delete();
            outputFile = null;
        }
    }

    @Nullable
    public String getOutputPath() {
        return outputFile == null ? null : outputFile.getAbsolutePath();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static File getVoiceCacheDir(Context context) {
        File dir = context.getExternalFilesDir("voice");
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Uses the text after the last slash, so "a/b/c.amr" maps to "c.amr", and a URL with no slash
     * is used whole.
     */
    public static File getVoiceFile(Context context, String url) {
        String fileName = url.substring(url.lastIndexOf("/" ) + 1);
        return new File(getVoiceCacheDir(context), fileName);
    }

    public static String moveToVoiceCache(Context context, String tempFilePath, String fileKey) {
        File file = new File(tempFilePath);
        // Every "audio/" in the key is removed, so "audio/x1" becomes the file "x1". The target
        // path is returned without checking renameTo's result.
        File newFile = new File(getVoiceCacheDir(context), fileKey.replace("audio/", ""));
        file.renameTo(newFile);
        return newFile.getAbsolutePath();
    }

}
