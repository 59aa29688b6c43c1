/*
 * Two device kinds, each with a fixed int code from getType: THERMOMETER 0, TEMPERATURE_STICK 1.
 */
package com.mk.thermometer.main.model;

/**
 * 设备类型
 */
public enum DeviceType {
    /**
     * 温度计
     */
    THERMOMETER(0),

    /**
     * 体温枪
     */
    TEMPERATURE_STICK(1);

    int type;

    DeviceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
