package com.drameria.common.nucleus.presenter.delivery;

import android.support.annotation.Nullable;

import rx.Notification;
import rx.functions.Action2;

/**
 * One value or error of a restartable together with the view it is delivered to.
 */
public final class Delivery<View, T> {

    private final View view;
    private final Notification<T> notification;

    public Delivery(View view, Notification<T> notification) {
        this.view = view;
        this.notification = notification;
    }

    /**
     * Calls onNext for a value and onError for an error. An error with no onError is dropped.
     */
    public void split(Action2<View, T> onNext, @Nullable Action2<View, Throwable> onError) {
        if (notification.getKind() == Notification.Kind.OnNext) {
            onNext.call(view, notification.getValue());
        } else if (onError != null && notification.getKind() == Notification.Kind.OnError) {
            onError.call(view, notification.getThrowable());
        }
    }

    /**
     * Completion is not delivered, only values and errors.
     */
    static boolean isValid(Notification<?> notification) {
        return notification.isOnNext() || notification.isOnError();
    }
}
