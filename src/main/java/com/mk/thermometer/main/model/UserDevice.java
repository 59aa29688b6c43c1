/*
 * Serializable bean for one device tied to a user. It names the device (device, model, icon) and
 * its owner (user, userId, account, accountGuid). It identifies the hardware by terminal guid,
 * numeric id, number, IMEI, MAC, SIM and Bluetooth. It also keeps a group value, creation date,
 * password and three flags. ThermometerApplication keeps one in its public userDevice field. Every
 * member is a plain setter or getter: values are stored as given, with no validation, trimming or
 * parsing.
 */
package com.mk.thermometer.main.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or renaming a field makes copies serialized earlier fail to deserialize.
 */
public class UserDevice implements Serializable {

    private String device;
    private String model;
    private String icon;
    private String user;
    /**
     * userId is a String here, while UserInfoModel keeps userId as an int, so comparing the two
     * needs a conversion.
     */
    private String userId;
    private String account;
    private String accountGuid;
    /**
     * Stays 0 until setGroupValue is called.
     */
    private int groupValue;
    private String deviceTerminalGuid;
    /**
     * Stays 0 until setDeviceId is called; no code here ties it to DeviceGroupModel.deviceId.
     */
    private int deviceId;
    /**
     * The field name also sets the serialized form and the accessor names getDeviceNember and
     * setDeviceNember, so renaming it affects both.
     */
    private String deviceNember;
    private String imei;
    private String mac;
    private String sim;
    private String bluetooth;
    /**
     * Kept as text; no date format is parsed or checked here.
     */
    private String createDate;
    private String password;
    /**
     * The three flags default to false, and their accessors use the getIs and setIs prefixes.
     */
    private boolean isActivate;
    private boolean isPush;
    private boolean isInit;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public void setGroupValue(int groupValue) {
        this.groupValue = groupValue;
    }

    public void setDeviceTerminalGuid(String deviceTerminalGuid) {
        this.deviceTerminalGuid = deviceTerminalGuid;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNember(String deviceNember) {
        this.deviceNember = deviceNember;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public String getDevice() {
        return device;
    }

    public String getModel() {
        return model;
    }

    public String getIcon() {
        return icon;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public int getGroupValue() {
        return groupValue;
    }

    public String getDeviceTerminalGuid() {
        return deviceTerminalGuid;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceNember() {
        return deviceNember;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getSim() {
        return sim;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPassword() {
        return password;
    }

    public boolean getIsActivate() {
        return isActivate;
    }

    public boolean getIsPush() {
        return isPush;
    }

    public boolean getIsInit() {
        return isInit;
    }

    /**
     * Prints all twenty fields in declaration order, with string values in single quotes and null
     * printed as null.
     */
    @Override
    public String toString() {
        return "UserDevice{" +
                "device='" + device + '\'' +
                ", model='" + model + '\'' +
                ", icon='" + icon + '\'' +
                ", user='" + user + '\'' +
                ", userId='" + userId + '\'' +
                ", account='" + account + '\'' +
                ", accountGuid='" + accountGuid + '\'' +
                ", groupValue=" + groupValue +
                ", deviceTerminalGuid='" + deviceTerminalGuid + '\'' +
                ", deviceId=" + deviceId +
                ", deviceNember='" + deviceNember + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                ", sim='" + sim + '\'' +
                ", bluetooth='" + bluetooth + '\'' +
                ", createDate='" + createDate + '\'' +
                ", password='" + password + '\'' +
                ", isActivate=" + isActivate +
                ", isPush=" + isPush +
                ", isInit=" + isInit +
                '}';
    }
}
