/*
 * Carries a single string in a public, reassignable field filled by the constructor.
 */
package com.mk.thermometer.main.model.event;

/** * <p>携带设备的IMEI码</p>
 *
* */
public class ImeiEvent {

    public String imei;

    public ImeiEvent(String imei) {
        this.imei = imei;
    }
}
