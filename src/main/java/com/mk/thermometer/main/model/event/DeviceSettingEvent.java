/*
 * Wraps one DeviceSettingConfig in a public, reassignable field that the constructor fills with
 * the reference it is given.
 */
package com.mk.thermometer.main.model.event;

import com.mk.thermometer.main.model.DeviceSettingConfig;

/** * <p>我的设备的设置信息</p>
 *
* */

public class DeviceSettingEvent {

    public DeviceSettingConfig deviceSetting;

    public DeviceSettingEvent(DeviceSettingConfig deviceSetting) {
        this.deviceSetting = deviceSetting;
    }
}
