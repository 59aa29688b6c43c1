/*
 * Holds the five device settings as observable strings for data binding; each field starts null
 * and notifies bound views when set.
 */
package com.mk.thermometer.main.model;

import android.databinding.ObservableField;

public class DeviceSettingModel {
    public ObservableField<String> singleMeasureTime = new ObservableField<>();
    public ObservableField<String> continuousMeasureTime = new ObservableField<>();
    public ObservableField<String> alarmTemperature = new ObservableField<>();
    public ObservableField<String> minAlarmTemperature = new ObservableField<>();
    public ObservableField<String> alarmPrompt = new ObservableField<>();
}
