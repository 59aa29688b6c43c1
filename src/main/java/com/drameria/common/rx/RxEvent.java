package com.drameria.common.rx;

/**
 * Rx事件类
 */
public class RxEvent {

  /**
   * 网络监听断开
   */
  public static class NetworkDisconnectedEvent { }

  /**
   * 网络监听连接
   */
  public static class NetworkConnectedEvent { }

  /**
   * app从后台进入前台
   */
  public static class AppEnterForegroundEvent { }

  /**
   * app从前台进入后台
   */
  public static class AppEnterBackgroundEvent { }
}
