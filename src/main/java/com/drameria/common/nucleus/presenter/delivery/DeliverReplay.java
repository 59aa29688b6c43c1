package com.drameria.common.nucleus.presenter.delivery;

import rx.Notification;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * Records every value and the error of the source and replays all of them to each view that is
 * attached, then keeps delivering new ones to that view while it stays attached.
 */
public class DeliverReplay<View, T> implements Observable.Transformer<T, Delivery<View, T>> {

    private final Observable<View> view;

    public DeliverReplay(Observable<View> view) {
        this.view = view;
    }

    @Override
    public Observable<Delivery<View, T>> call(Observable<T> observable) {
        final ReplaySubject<Notification<T>> subject = ReplaySubject.create();
        // The source is subscribed right away so that nothing is missed while no view is
        // attached; it is released when the delivery stream is unsubscribed.
        final Subscription subscription = observable.materialize()
                .filter(new Func1<Notification<T>, Boolean>() {
                    @Override
                    public Boolean call(Notification<T> notification) {
                        return Delivery.isValid(notification);
                    }
                })
                .subscribe(subject);
        return view.switchMap(new Func1<View, Observable<Delivery<View, T>>>() {
            @Override
            public Observable<Delivery<View, T>> call(final View v) {
                if (v == null) {
                    return Observable.never();
                }
                return subject.map(new Func1<Notification<T>, Delivery<View, T>>() {
                    @Override
                    public Delivery<View, T> call(Notification<T> notification) {
                        return new Delivery<>(v, notification);
                    }
                });
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                subscription.unsubscribe();
            }
        });
    }
}
