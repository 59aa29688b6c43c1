/*
 * Five time ranges, each carrying a string code from value(); for example YESTER_DAY gives "back".
 */
package com.mk.thermometer.main.model;

/**
 * 时间类型
 */

public enum  TimeType {
    TODAY("day"),
    YESTER_DAY("back"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year");

    String value;

    TimeType(String value) {
        this.value = value;
    }

    public String value(){
        return value;
    }
}
