/*
 * Keeps five measuring settings in SPUtil storage under fixed keys. saveDefaults writes the
 * constants, loadConfig reads all five into a new instance, and saveConfig writes an instance's
 * five values back under the same keys. The fields are boxed, so an instance built by hand holds
 * null until its setters are called. ThermometerApplication calls saveDefaults when the stored
 * single measure time reads 0.
 */
package com.mk.thermometer.main.model;

import com.drameria.common.utils.SPUtil;

public class DeviceSettingConfig {

    /**
     * These strings are the storage keys; changing one makes later reads miss the values already
     * saved under the old key.
     */
    public static final String SINGLE_MEASURE_TIME_KEY = "singleMeasureTime";
    public static final String CONTINUOUS_MEASURE_TIME_KEY = "continuousMeasureTime";
    public static final String ALARM_TEMPERATURE_KEY = "alarmTemperature";
    public static final String MIN_ALARM_TEMPERATURE_KEY = "minAlarmTemperature";
    public static final String ALARM_PROMPT_KEY = "alarmPrompt";

    /**
     * Defaults: single 5, continuous 10, alarm temperature 39.0, minimum alarm temperature 25,
     * prompt 0.
     */
    public static final int  SINGLE_MEASURE_TIME_DEFAULT = 5;
    public static final int  CONTINUOUS_MEASURE_TIME_DEFAULT = 10;
    public static final float ALARM_TEMPERATURE_DEFAULT = 39.0f;
    /**
     * The int literal 25 widens to 25.0f.
     */
    public static final float MIN_ALARM_TEMPERATURE_DEFAULT = 25;
    public static final int ALARM_PROMPT_DEFAULT = 0;

    private Integer singleMeasureTime;
    private Integer continuousMeasureTime;
    private Float alarmTemperature;
    private Float minAlarmTemperature;
    private Integer alarmPrompt;

    /**
     * Overwrites all five keys, so calling it after the user has changed settings replaces those
     * changes.
     */
    public static void saveDefaults() {
        SPUtil.put(SINGLE_MEASURE_TIME_KEY, SINGLE_MEASURE_TIME_DEFAULT);
        SPUtil.put(CONTINUOUS_MEASURE_TIME_KEY, CONTINUOUS_MEASURE_TIME_DEFAULT);
        SPUtil.put(ALARM_TEMPERATURE_KEY, ALARM_TEMPERATURE_DEFAULT);
        SPUtil.put(MIN_ALARM_TEMPERATURE_KEY, MIN_ALARM_TEMPERATURE_DEFAULT);
        SPUtil.put(ALARM_PROMPT_KEY, ALARM_PROMPT_DEFAULT);
    }

    /**
     * Ints are read for the two times and the prompt, and floats for the two temperatures, which
     * are the same types saveDefaults and saveConfig write.
     */
    public static DeviceSettingConfig loadConfig() {
        DeviceSettingConfig deviceSettingConfig = new DeviceSettingConfig();
        deviceSettingConfig.setSingleMeasureTime(SPUtil.getInt(SINGLE_MEASURE_TIME_KEY));
        deviceSettingConfig.setContinuousMeasureTime(SPUtil.getInt(CONTINUOUS_MEASURE_TIME_KEY));
        deviceSettingConfig.setAlarmTemperature(SPUtil.getFloat(ALARM_TEMPERATURE_KEY));
        deviceSettingConfig.setMinAlarmTemperature(SPUtil.getFloat(MIN_ALARM_TEMPERATURE_KEY));
        deviceSettingConfig.setAlarmPrompt(SPUtil.getInt(ALARM_PROMPT_KEY));
        return deviceSettingConfig;
    }

    /**
     * Unboxing throws NullPointerException when any of the five values is null; the puts before it
     * have already been written by then. Returns the same instance it was given.
     */
    public static DeviceSettingConfig saveConfig(DeviceSettingConfig deviceSetting) {
        // Writes keys and types in the same order as saveDefaults, so loadConfig can read back
        // either one.
        SPUtil.put(SINGLE_MEASURE_TIME_KEY, deviceSetting.getSingleMeasureTime());
        SPUtil.put(CONTINUOUS_MEASURE_TIME_KEY, deviceSetting.getContinuousMeasureTime());
        SPUtil.put(ALARM_TEMPERATURE_KEY, deviceSetting.getAlarmTemperature());
        SPUtil.put(MIN_ALARM_TEMPERATURE_KEY, deviceSetting.getMinAlarmTemperature());
        SPUtil.put(ALARM_PROMPT_KEY, deviceSetting.getAlarmPrompt());
        return deviceSetting;
    }

    public Integer getSingleMeasureTime() {
        return singleMeasureTime;
    }

    public void setSingleMeasureTime(Integer singleMeasureTime) {
        this.singleMeasureTime = singleMeasureTime;
    }

    public Integer getContinuousMeasureTime() {
        return continuousMeasureTime;
    }

    public void setContinuousMeasureTime(Integer continuousMeasureTime) {
        this.continuousMeasureTime = continuousMeasureTime;
    }

    public Float getAlarmTemperature() {
        return alarmTemperature;
    }

    public void setAlarmTemperature(Float alarmTemperature) {
        this.alarmTemperature = alarmTemperature;
    }

    public Float getMinAlarmTemperature() {
        return minAlarmTemperature;
    }

    public void setMinAlarmTemperature(Float minAlarmTemperature) {
        this.minAlarmTemperature = minAlarmTemperature;
    }

    public Integer getAlarmPrompt() {
        return alarmPrompt;
    }

    public void setAlarmPrompt(Integer alarmPrompt) {
        this.alarmPrompt = alarmPrompt;
    }
}
