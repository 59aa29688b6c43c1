/*
 * Serializable profile of one user. It covers identity (userId, accountGuid, fullName, sex,
 * birthDate), contact details (address, linkPhone, linkMan) and health values kept as strings. It
 * also holds a list of ReportsModel entries, a location as string longitude and latitude, a public
 * key and an sos value. All members are plain setters and getters with no validation. Serializing
 * an instance also serializes the report list, so it throws NotSerializableException if that list
 * or any of its elements is not serializable.
 */
package com.mk.thermometer.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any field change alters the derived id and breaks reading
 * copies serialized before it.
 */
public class UserInfoModel implements Serializable {

    private int userId;
    private String accountGuid;
    private String fullName;
    /**
     * An int that stays 0 until set; no meaning for its values is defined here.
     */
    private int sex;
    /**
     * Oxygen, blood type, heart rate, allergic drug and disease record are all strings, and
     * nothing here parses them as numbers.
     */
    private String staticOxygen;
    private String birthDate;
    private String address;
    private String linkPhone;
    private String linkMan;
    private String bloodType;
    private String heartRate;
    private String allergicDrug;
    private String diseaseRecord;
    /**
     * Null until setReport is called; the setter keeps the caller's list itself and getReport
     * returns that same list, so changes made through either reference are shared.
     */
    private List<ReportsModel> report;
    /**
     * Longitude and latitude are kept as text and are not range-checked.
     */
    private String longitude;
    private String latitude;
    private String publicKey;
    private String sos;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStaticOxygen(String staticOxygen) {
        this.staticOxygen = staticOxygen;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setAllergicDrug(String allergicDrug) {
        this.allergicDrug = allergicDrug;
    }

    public void setDiseaseRecord(String diseaseRecord) {
        this.diseaseRecord = diseaseRecord;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public String getFullName() {
        return fullName;
    }

    public int getSex() {
        return sex;
    }

    public String getStaticOxygen() {
        return staticOxygen;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getAddress() {
        return address;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getAllergicDrug() {
        return allergicDrug;
    }

    public String getDiseaseRecord() {
        return diseaseRecord;
    }

    public List<ReportsModel> getReport() {
        return report;
    }

    public void setReport(List<ReportsModel> report) {
        this.report = report;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSos() {
        return sos;
    }

    public void setSos(String sos) {
        this.sos = sos;
    }

    /**
     * Prints report last, although it is declared before longitude; the list's own toString shows
     * each element's toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "UserInfoModel{" +
                "userId=" + userId +
                ", accountGuid='" + accountGuid + '\'' +
                ", fullName='" + fullName + '\'' +
                ", sex=" + sex +
                ", staticOxygen='" + staticOxygen + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", address='" + address + '\'' +
                ", linkPhone='" + linkPhone + '\'' +
                ", linkMan='" + linkMan + '\'' +
                ", bloodType='" + bloodType + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", allergicDrug='" + allergicDrug + '\'' +
                ", diseaseRecord='" + diseaseRecord + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", sos='" + sos + '\'' +
                ", report=" + report +
                '}';
    }
}
