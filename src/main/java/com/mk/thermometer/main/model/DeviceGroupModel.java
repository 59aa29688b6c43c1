/*
 * Serializable bean describing one device group entry: ids, group value, name, physical, model,
 * icon and description strings, and binding and attention flags. All values arrive through setters
 * after the no-argument constructor, and nothing is validated. isAttention can be read but not
 * written through this class, so a new instance reports false and only a deserialized one can
 * report true.
 */
package com.mk.thermometer.main.model;

import java.io.Serializable;

public class DeviceGroupModel implements Serializable {

    /**
     * deviceId and deviceGroupId are separate ints, and nothing here checks that they belong
     * together.
     */
    private int deviceId;
    private int deviceGroupId;
    private int deviceGroupValue;
    private String name;
    private String physical;
    private String model;
    private String icon;
    private String description;
    private boolean isBinding;
    private boolean isAttention;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceGroupId(int deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceGroupValue(int deviceGroupValue) {
        this.deviceGroupValue = deviceGroupValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhysical(String physical) {
        this.physical = physical;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsBinding(boolean isBinding) {
        this.isBinding = isBinding;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceGroupId() {
        return deviceGroupId;
    }

    public int getDeviceGroupValue() {
        return deviceGroupValue;
    }

    public String getName() {
        return name;
    }

    public String getPhysical() {
        return physical;
    }

    public String getModel() {
        return model;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsBinding() {
        return isBinding;
    }

    /**
     * Leaves every int at 0, every string null and both flags false until setters are called.
     */
    public DeviceGroupModel() {

    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * Prints all ten fields in declaration order, with string values in single quotes and null
     * printed as null.
     */
    @Override
    public String toString() {
        return "DeviceGroupModel{" +
                "deviceId=" + deviceId +
                ", deviceGroupId=" + deviceGroupId +
                ", deviceGroupValue=" + deviceGroupValue +
                ", name='" + name + '\'' +
                ", physical='" + physical + '\'' +
                ", model='" + model + '\'' +
                ", icon='" + icon + '\'' +
                ", description='" + description + '\'' +
                ", isBinding=" + isBinding +
                ", isAttention=" + isAttention +
                '}';
    }
}
