/*
 * Process-wide event bus built on one shared subject: post pushes any object into it, and observe
 * filters it by class and delivers on the Android main thread. The lifecycle variants add
 * rxlifecycle unsubscription, either at the provider's matching end event or at STOP. Because the
 * subject is a PublishSubject, subscribers see only events posted after they subscribe.
 */
package com.drameria.common.rx;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * RxBus消息总线
 */

public class RxBus {

  private static volatile RxBus instance;

  private Subject<Object, Object> subject;

  private RxBus() {
    // Wrapping in SerializedSubject serializes onNext calls, so posts may come from several
    // threads.
    subject = new SerializedSubject<>(PublishSubject.create());
  }

  public static RxBus getInstance() {
    // Double-checked locking; the volatile field makes the constructed instance visible to other
    // threads.
    if (instance == null) {
      synchronized (RxBus.class) {
        if (instance == null) {
          instance = new RxBus();
        }
      }
    }
    return instance;
  }

  private Subject<Object, Object> getSubject() {
    return subject;
  }

  /**
   * 判断对象是否有观察者
   */
  public static boolean hasObservers() {
    return getInstance().getSubject().hasObservers();
  }

  /**
   * 发送消息
   * @param obj  消息体
   */
  public static void post(Object obj) {
    // An object posted while nobody is subscribed is dropped, not buffered.
    if (hasObservers()) {
      getInstance().getSubject().onNext(obj);
    }
  }

  public static Observable<Object> toObservable() {
    return getInstance().getSubject();
  }

  /**
   * 观察消息
   * @param eventType 消息类型
   */
  public static <T> Observable<T> observe(Class<T> eventType) {
    return toObservable()
        .ofType(eventType)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 观察消息结束时取消订阅
   * @param eventType 消息类型
   * @param lifecycleProvider LifecycleProvider
   */
  public static <T> Observable<T> observeWithLifecycle(Class<T> eventType,
      LifecycleProvider lifecycleProvider) {
    return observe(eventType)
        .compose(lifecycleProvider.bindToLifecycle());
  }

  /**
   * 在onStop时取消订阅
   * @param eventType 消息类型
   * @param lifecycleProvider  LifecycleProvider
   */
  public static <T> Observable<T> observeUntilStop(Class<T> eventType,
      LifecycleProvider lifecycleProvider) {
    // Providers that are an RxAppCompatActivity unsubscribe at ActivityEvent.STOP; any other
    // provider is bound to FragmentEvent.STOP.
    return observe(eventType)
        .compose(lifecycleProvider instanceof RxAppCompatActivity
            ? lifecycleProvider.bindUntilEvent(ActivityEvent.STOP) : lifecycleProvider.bindUntilEvent(
            FragmentEvent.STOP));
  }

}
