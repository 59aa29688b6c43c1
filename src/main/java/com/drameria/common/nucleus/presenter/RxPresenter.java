package com.drameria.common.nucleus.presenter;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.drameria.common.nucleus.presenter.delivery.DeliverFirst;
import com.drameria.common.nucleus.presenter.delivery.DeliverLatestCache;
import com.drameria.common.nucleus.presenter.delivery.DeliverReplay;
import com.drameria.common.nucleus.presenter.delivery.Delivery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * An extension of a {@link Presenter}, which holds RxSubscriptions
 * and RxRestartables, which are observables that can be restarted
 * after the presenter state has been restored.
 *
 */
public class RxPresenter<View> extends Presenter<View> {

    /**
     * Prefixed with the class name so the key does not collide with other entries in the same
     * Bundle.
     */
    private static final String REQUESTED_IDS_KEY = RxPresenter.class.getName() + "#requested";

    /**
     * A BehaviorSubject hands the latest view, or null after dropView, to each new subscriber at
     * once.
     */
    private final BehaviorSubject<View> viewSubject = BehaviorSubject.create();
    /**
     * Once this composite is unsubscribed in onDestroy, it unsubscribes anything added later right
     * away.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final HashMap<Integer, Func0<Subscription>> restartableFactories = new HashMap<>();
    /**
     * Stopped subscriptions stay in this map in an unsubscribed state. Entries are replaced, never
     * removed.
     */
    private final HashMap<Integer, Subscription> restartableSubscriptions = new HashMap<>();

    /**
     * The ids of restartables, which have been started and will be
     * restarted when they get registered after the state has been restored.
     */
    private final ArrayList<Integer> requestedIds = new ArrayList<>();

    /**
     * <p>
     * Returns an {@link Observable} emitting the current view.
     * Subscribing to this observable returns the current view (if one exists) and
     * any future view changes.
     * </p>
     *
     * @return Returns an {@link Observable} emitting the current view.
     */
    public Observable<View> getViewObservable() {
        return viewSubject;
    }

    /**
     * Adds a subscription, which will be stopped when the presenter leaves its lifecycle
     * at {@link #onDestroy()}.
     *
     * @param subscription The subscription to manage.
     */
    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Removes a subscription, which means to unsubscribe it.
     *
     * @param subscription The subscription to manage.
     */
    public void removeSubscription(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    /**
     * Registers a restartable under the given id. If the presenter gets restored from
     * a non-null bundle and the restartable has previously been running, then a
     * call to {@link #start(int)} occurs.
     *
     * @param restartableId The id to set.
     * @param factory       The factory creating the observable.
     */
    public void registerRestartable(int restartableId, Func0<Subscription> factory) {
        // Re-registering replaces the factory but leaves a running subscription for the id
        // untouched.
        restartableFactories.put(restartableId, factory);

        // After restoreState, an id that was running restarts as soon as its factory is registered
        // again. An id this presenter has already run is left to the caller's start, so
        // registering and starting again runs it once.
        if (requestedIds.contains(restartableId) && !restartableSubscriptions.containsKey(restartableId)) {
            start(restartableId);
        }
    }

    /**
     * Starts the observable with the given id. If a previous instance has been running,
     * the previous instance will be unsubscribed. The given id must be first registered
     * via {@link #registerRestartable(int, Func0)}, otherwise an exception is thrown.
     *
     * @param restartableId The id of the restartable to start.
     */
    public void start(int restartableId) {

        // stop removes the id from requestedIds and unsubscribes the previous run. After the add
        // below, the id appears once and only one subscription is live.
        stop(restartableId);

        requestedIds.add(restartableId);

        // An id that was never registered has no factory, so this call throws a
        // NullPointerException.
        restartableSubscriptions.put(restartableId, restartableFactories.get(restartableId).call());
    }

    /**
     * Stops the restartable with the given id. It is also stopped when the presenter
     * gets destroyed. If no restartable with the given id exists, this call is ignored.
     *
     * @param restartableId The id of the restartable to stop.
     */
    public void stop(int restartableId) {
        // The cast selects remove(Object). With a plain int, the id would be taken as a list
        // index.
        requestedIds.remove((Integer) restartableId);

        // The subscription stays in the map, so isStopped reports true for it afterwards.
        Subscription subscription = restartableSubscriptions.get(restartableId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Returns whether the restartable with the given id is currently not running.
     * If the restartable has not yet been started, {@code true} is returned, otherwise
     * it returns whether the restartable has been stopped.
     *
     * @param restartableId The id of the restartable to check against.
     * @return Returns whether the restartable is currently stopped.
     */
    public boolean isStopped(int restartableId) {
        Subscription subscription = restartableSubscriptions.get(restartableId);
        // A subscription that has completed or failed also counts as stopped, because subscribe
        // unsubscribes after a terminal event.
        return subscription == null || subscription.isUnsubscribed();
    }

    /**
     * Registers a restartable as {@link DeliverFirst} under the given id.
     * See {@link DeliverFirst} for behaviour.
     *
     * @param restartableId     The id to identify the restartable later.
     * @param observableFactory This factory must return the observable, which gets restarted.
     * @param onNext            Called if response arrives.
     * @param onError           Called if an exception occurs.
     */
    public <T> void restartableFirst(int restartableId, final Func0<Observable<T>> observableFactory,
                                     final Action2<View, T> onNext, @Nullable final Action2<View, Throwable> onError) {
        // Nothing subscribes here. The factory runs on each start, so every restart builds a fresh
        // observable chain.
        registerRestartable(restartableId, new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return observableFactory.call()
                        .compose(RxPresenter.this.<T>newFirstDelivery())
                        .subscribe(RxPresenter.this.<T>createDeliveryAction(onNext, onError));
            }
        });
    }

    /**
     * Registers a restartable as {@link DeliverFirst} under the given id.
     * See {@link DeliverFirst} for behaviour.
     *
     * @param restartableId     The id to identify the restartable later.
     * @param observableFactory This factory must return the observable, which gets restarted.
     * @param onNext            Called if response arrives.
     */
    public <T> void restartableFirst(int restartableId, Func0<Observable<T>> observableFactory,
                                     Action2<View, T> onNext) {
        restartableFirst(restartableId, observableFactory, onNext, null);
    }

    /**
     * Registers a restartable as {@link DeliverLatestCache} under the given id.
     * See {@link DeliverLatestCache} for behaviour.
     *
     * @param restartableId     The id to identify the restartable later.
     * @param observableFactory This factory must return the observable, which gets restarted.
     * @param onNext            Called if response arrives.
     * @param onError           Called if an exception occurs.
     *                          使用此方法
     */
    public <T> void restartableLatestCache(int restartableId, final Func0<Observable<T>> observableFactory, final Action2<View, T> onNext,
                                           @Nullable final Action2<View, Throwable> onError) {
        // Same pattern as restartableFirst, but with latest-cache delivery.
        registerRestartable(restartableId, new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return observableFactory.call()
                        .compose(RxPresenter.this.<T>newLatestCacheDelivery())
                        .subscribe(RxPresenter.this.<T>createDeliveryAction(onNext, onError));
            }
        });
    }

    /**
     * Registers a restartable as {@link DeliverLatestCache} under the given id.
     * See {@link DeliverLatestCache} for behaviour.
     *
     * @param restartableId     The id to identify the restartable later.
     * @param observableFactory This factory must return the observable, which gets restarted.
     * @param onNext            Called if response arrives.
     */
    public <T> void restartableLatestCache(int restartableId, Func0<Observable<T>> observableFactory,
                                           Action2<View, T> onNext) {
        restartableLatestCache(restartableId, observableFactory, onNext, null);
    }

    /**
     * Registers a restartable as {@link DeliverReplay} under the given id.
     * See {@link DeliverReplay} for behaviour.
     *
     * @param restartableId     The id to identify the restartable later.
     * @param observableFactory This factory must return the observable, which gets restarted.
     * @param onNext            Called if response arrives.
     * @param onError           Called if an exception occurs.
     */
    public <T> void restartableReplay(int restartableId, final Func0<Observable<T>> observableFactory,
                                      final Action2<View, T> onNext, @Nullable final Action2<View, Throwable> onError) {
        // Same pattern again, but with replay delivery.
        registerRestartable(restartableId, new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return observableFactory.call()
                        .compose(RxPresenter.this.<T>newReplayDelivery())
                        .subscribe(RxPresenter.this.<T>createDeliveryAction(onNext, onError));
            }
        });
    }

    /**
     * Registers a restartable as {@link DeliverReplay} under the given id.
     * See {@link DeliverReplay} for behaviour.
     *
     * @param restartableId     The id to identify the restartable later.
     * @param observableFactory This factory must return the observable, which gets restarted.
     * @param onNext            Called if response arrives.
     */
    public <T> void restartableReplay(int restartableId, Func0<Observable<T>> observableFactory,
                                      Action2<View, T> onNext) {
        restartableReplay(restartableId, observableFactory, onNext, null);
    }

    public <T> DeliverLatestCache<View, T> newLatestCacheDelivery() {
        // Each call returns a new transformer bound to the shared view subject.
        return new DeliverLatestCache<>(viewSubject);
    }

    public <T> DeliverFirst<View, T> newFirstDelivery() {
        return new DeliverFirst<>(viewSubject);
    }

    public <T> DeliverReplay<View, T> newReplayDelivery() {
        return new DeliverReplay<>(viewSubject);
    }

    /**
     * onError may be null and is passed to split as given.
     */
    public <T> Action1<Delivery<View, T>> createDeliveryAction(final Action2<View, T> onNext, @Nullable final Action2<View, Throwable> onError) {
        return new Action1<Delivery<View, T>>() {
            @Override
            public void call(Delivery<View, T> delivery) {
                delivery.split(onNext, onError);
            }
        };
    }

    public <T> Action1<Delivery<View, T>> createDeliveryAction(final Action2<View, T> onNext) {
        return createDeliveryAction(onNext, null);
    }


    @Override
    @CallSuper
    protected void onRestoreState(Bundle savedState) {
        if (savedState != null) {
            // onSaveState always writes this key. A non-null bundle without it makes addAll throw
            // a NullPointerException.
            requestedIds.addAll(savedState.getIntegerArrayList(REQUESTED_IDS_KEY));
        }
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // The view stream completes before any subscription is unsubscribed.
        viewSubject.onCompleted();
        subscriptions.unsubscribe();

        // stop all running rxCalls
        for (Map.Entry<Integer, Subscription> entry : restartableSubscriptions.entrySet()) {
            entry.getValue().unsubscribe();
        }
    }

    @Override
    @CallSuper
    protected void onSaveState(Bundle state) {
        // Walks backwards so that removing by index does not skip entries. Only ids whose
        // subscription has ended are dropped. An id with no subscription yet, such as one restored
        // but not re-registered, is kept for the next save.
        for (int i = requestedIds.size() - 1; i >= 0; i--) {
            int id = requestedIds.get(i);
            Subscription subscription = restartableSubscriptions.get(id);
            if (subscription != null && subscription.isUnsubscribed()) {
                // Removal by position is intended here, unlike the Integer removal in stop.
                requestedIds.remove(i);
            }
        }
        // This list is what onRestoreState adds back to requestedIds.
        state.putIntegerArrayList(REQUESTED_IDS_KEY, requestedIds);
    }

    @Override
    @CallSuper
    protected void onTakeView(View view) {
        viewSubject.onNext(view);
    }

    @Override
    @CallSuper
    protected void onDropView() {
        // A null is emitted on drop instead of completing, so the subject stays usable for the
        // next takeView.
        viewSubject.onNext(null);
    }

    /**
     * @deprecated Use {@link #getViewObservable()} instead.
     */
    @Override
    @Nullable
    @Deprecated
    public View getView() {
        // Returns the same attached view as the base class.
        return super.getView();
    }
}
