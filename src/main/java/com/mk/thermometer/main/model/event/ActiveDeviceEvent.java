/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.mk.thermometer.main.model.event;

public class ActiveDeviceEvent {
}
