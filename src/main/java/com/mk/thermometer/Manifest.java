/*
 * Exposes one custom JPush message permission name as a string constant.
 */
package com.mk.thermometer;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE_PERMISSION = "com.mk.thermometer.permission.JPUSH_MESSAGE";
  }
}
