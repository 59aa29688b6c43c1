/*
 * Static helpers that build RxJava 1 transformers and small observables for thread switching. The
 * transformers subscribe on either the shared JobExecutor pool or Schedulers.io, observe on the
 * main thread, and can add rxlifecycle binding. The just and delay helpers wrap one value, or a
 * null Void as a bare signal, and deliver it on the main or IO scheduler.
 */
package com.drameria.common.rx;

import com.drameria.common.executor.JobExecutor;
import com.drameria.common.executor.UIThread;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava工具类
 */
public class RxUtil {
  // prevent instantiation
  private RxUtil() {

  }

  /**
   * 把订阅在背景线程，监听回调在UI线程
   */
  public static <T> Observable.Transformer<T, T> jobToMainTransformer() {
    return observable -> applyJobToMain(observable);
  }

  static Observable applyJobToMain(Observable observable) {
    // Delivers on the project's UIThread scheduler rather than AndroidSchedulers directly, unlike
    // the IO variant below.
    return observable
        .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
        .observeOn(UIThread.getInstance().getScheduler());
  }

  /**
   * 把订阅在RxJava的IO线程，观察者在UI线程
   */
  public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
    return observable -> applyIoToMain(observable);
  }

  static Observable applyIoToMain(Observable observable) {
    return observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * REST请求默认的Transformer：订阅在RxJava的IO线程，观察者在UI线程
   */
  public static <T> Observable.Transformer<T, T> defaultTransformer() {
    return ioToMainTransformer();
  }

  /**
   * 加载设备列表的Transformer：订阅在JobExecutor线程池，观察者在UI线程
   */
  public static <T> Observable.Transformer<T, T> deviceTransformer() {
    return jobToMainTransformer();
  }

  /**
   * Transformer订阅在RxJava的IO线程，观察者在UI线程<br/>
   * 自动到生命周期订阅
   */
  public static <T> Observable.Transformer<T, T> bindLifecycleTransformer(
      LifecycleProvider lifecycleProvider) {
    // A null provider falls back to plain IO-to-main switching with no lifecycle binding.
    if (lifecycleProvider == null) {
      return observable -> applyIoToMainDefault(observable);
    } else {
      return observable -> applyIoToMainWithLifecycle(lifecycleProvider, observable);
    }
  }

  static Observable applyIoToMainDefault(Observable observable) {
    return observable.compose(ioToMainTransformer());
  }

  private static Observable applyIoToMainWithLifecycle(
      LifecycleProvider lifecycleProvider, Observable observable) {
    // The thread switch is applied first and the binding second, so the lifecycle end event
    // unsubscribes the whole scheduled chain.
    return observable.compose(ioToMainTransformer())
        .compose(lifecycleProvider.bindToLifecycle());
  }

  /**
   * 构建一个订阅在UI线程的Observable
   */
  public static <T> Observable<T> justOnMain(T obj) {
    // observeOn only moves delivery: the value is created on the calling thread and handed to
    // subscribers on the main thread.
    return Observable.just(obj)
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 构建一个延时任务在UI线程中
   */
  public static <T> Observable<T> delayOnMain(T obj, long delayTime) {
    // The delay is timed on the main-thread scheduler, so the value arrives there after delayTime
    // milliseconds; for example, 500 emits half a second after subscription.
    return Observable.just(obj)
        .delay(delayTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
  }

  /**
   * 在主线程延迟间隔
   * @param obj 数据
   * @param delayTime 延迟时长
   * @param lifecycleProvider 生命周期
   */
  public static <T> Observable<T> delayOnMainBindLifecycle(T obj, long delayTime,
      LifecycleProvider lifecycleProvider) {
    // Unlike bindLifecycleTransformer, this method needs a non-null provider, because
    // bindToLifecycle is called on it directly.
    return Observable.just(obj)
        .delay(delayTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .compose(lifecycleProvider.bindToLifecycle());
  }

  /**
   * 返回一个空的任务
   */
  public static Observable<Void> emptyOnMain() {
    // Emits a single null item typed as Void and then completes, serving as a signal with no
    // payload.
    return justOnMain((Void) null);
  }

  /**
   * 在主线程延迟间隔
   * @param millis 延迟毫秒时间
   */
  public static Observable<Void> emptyDelayOnMain(long millis) {
    return delayOnMain((Void) null, millis);
  }

  /**
   * 在主线程延迟间隔<br/>
   * 自动绑定LifecycleProvider
   * @param millis 延迟毫秒时间
   * @param lifecycleProvider LifecycleProvider
   */
  public static Observable<Void> emptyDelayOnMainWithLifecycle(long millis,
      LifecycleProvider lifecycleProvider) {
    return delayOnMainBindLifecycle((Void) null, millis, lifecycleProvider);
  }

  /**
   * 构建一个订阅在RxJava IO线程的Observable
   */
  public static <T> Observable<T> justOnIo(T obj) {
    // Same as justOnMain, except that delivery moves to an RxJava IO thread.
    return Observable.just(obj)
        .observeOn(Schedulers.io());
  }

  /**
   * 返回一个空的任务(IO线程)
   */
  public static Observable<Void> emptyOnIo() {
    return justOnIo((Void) null);
  }

  /**
   * 在IO线程延迟间隔
   */
  public static <T> Observable<T> delayOnIo(T obj, long delay) {
    return Observable.just(obj)
        .delay(delay, TimeUnit.MILLISECONDS, Schedulers.io());
  }

  /**
   * 在IO线程延迟间隔
   */
  public static Observable<Void> emptyDelayOnIo(long delay) {
    return delayOnIo((Void) null, delay);
  }
}
