package com.drameria.common.nucleus.presenter.delivery;

import rx.Notification;
import rx.Observable;
import rx.functions.Func1;

/**
 * Delivers the first value or the error of the source once, to the first view attached after it
 * arrived (or to the view attached at that time), then completes.
 */
public class DeliverFirst<View, T> implements Observable.Transformer<T, Delivery<View, T>> {

    private final Observable<View> view;

    public DeliverFirst(Observable<View> view) {
        this.view = view;
    }

    @Override
    public Observable<Delivery<View, T>> call(Observable<T> observable) {
        return observable.materialize()
                .take(1)
                // An empty source completes here without a delivery.
                .filter(new Func1<Notification<T>, Boolean>() {
                    @Override
                    public Boolean call(Notification<T> notification) {
                        return Delivery.isValid(notification);
                    }
                })
                .switchMap(new Func1<Notification<T>, Observable<Delivery<View, T>>>() {
                    @Override
                    public Observable<Delivery<View, T>> call(final Notification<T> notification) {
                        // Waits for a non-null view; the view subject replays the current one.
                        return view.filter(new Func1<View, Boolean>() {
                            @Override
                            public Boolean call(View v) {
                                return v != null;
                            }
                        }).map(new Func1<View, Delivery<View, T>>() {
                            @Override
                            public Delivery<View, T> call(View v) {
                                return new Delivery<>(v, notification);
                            }
                        });
                    }
                })
                .take(1);
    }
}
