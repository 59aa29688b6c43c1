/*
 * Carries one UserDevice in a public field, and the constructor stores the reference as given.
 */
package com.mk.thermometer.main.model.event;

import com.mk.thermometer.main.model.UserDevice;

/** * <p>更换了设备之后，传递替换后的设备</p>
 * */
public class ReplaceDeviceEvent {

    public UserDevice device;

    public ReplaceDeviceEvent(UserDevice device) {
        this.device = device;
    }
}
