package com.drameria.common.rx;

import rx.Subscriber;

/**
 * Subscriber whose callbacks do nothing; override the ones needed.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
