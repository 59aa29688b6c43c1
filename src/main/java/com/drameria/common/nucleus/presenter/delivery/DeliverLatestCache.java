package com.drameria.common.nucleus.presenter.delivery;

import rx.Notification;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Keeps the latest value or error of the source and delivers it to the current view whenever it
 * arrives, and again to every view attached later.
 */
public class DeliverLatestCache<View, T> implements Observable.Transformer<T, Delivery<View, T>> {

    private final Observable<View> view;

    public DeliverLatestCache(Observable<View> view) {
        this.view = view;
    }

    @Override
    public Observable<Delivery<View, T>> call(Observable<T> observable) {
        Observable<Notification<T>> notifications = observable.materialize()
                .filter(new Func1<Notification<T>, Boolean>() {
                    @Override
                    public Boolean call(Notification<T> notification) {
                        return Delivery.isValid(notification);
                    }
                });
        // combineLatest pairs each new view with the latest notification and each new
        // notification with the current view. A null view (dropped) delivers nothing.
        return Observable.combineLatest(view, notifications,
                new Func2<View, Notification<T>, Delivery<View, T>>() {
                    @Override
                    public Delivery<View, T> call(View v, Notification<T> notification) {
                        return v == null ? null : new Delivery<>(v, notification);
                    }
                })
                .filter(new Func1<Delivery<View, T>, Boolean>() {
                    @Override
                    public Boolean call(Delivery<View, T> delivery) {
                        return delivery != null;
                    }
                });
    }
}
