/*
 * One eagerly built instance hands out the Rx scheduler for Android's main thread, so callers can
 * observe results there.
 */
package com.drameria.common.executor;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The main thread as an Rx scheduler.
 */
public class UIThread {

    private static final UIThread INSTANCE = new UIThread();

    private UIThread() {
    }

    public static UIThread getInstance() {
        return INSTANCE;
    }

    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
