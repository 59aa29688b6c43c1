package com.mk.thermometer.main.model.event;

/**
 * <p>解除绑定设备</p>
 **/
public class UnBindDeviceEvent {
}
