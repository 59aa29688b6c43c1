/*
 * Holds the measuring and alarm options for one device: single and continuous measure times, an
 * alarm temperature, a minimum alarm temperature, an alarm prompt code and the owning deviceId.
 * After attach provides a DaoSession, getDevice lazily loads the Device by deviceId and loads it
 * again when that id changes. setDevice keeps the object and deviceId together. The persistence
 * shortcuts go through the DeviceSettingDao from the same session and throw DaoException when the
 * entity has not been attached.
 */
package com.mk.thermometer.main.model.entity;

import com.mk.thermometer.main.model.dao.DaoSession;
import com.mk.thermometer.main.model.dao.DeviceDao;
import com.mk.thermometer.main.model.dao.DeviceSettingDao;

import de.greenrobot.dao.DaoException;

public class DeviceSetting {

    private Long deviceSettingId;
    private Integer singleMeasureTime;
    private Integer continuousMeasureTime;
    private Float alarmTemperature;
    private Float minAlarmTemperature;
    private Integer alarmPrompt;
    private Long deviceId;

    /**
     * Null until attach; getDevice reaches DeviceDao through it and throws DaoException while it
     * is null.
     */
    private transient DaoSession session;
    private transient DeviceSettingDao deviceSettingDao;
    /**
     * Device id the cached device was resolved for; null forces a load on the next getDevice.
     */
    private Long device__resolvedKey;
    private Device device;

    public DeviceSetting() {
    }

    public DeviceSetting(Long deviceSettingId) {
        this.deviceSettingId = deviceSettingId;
    }

    public DeviceSetting(Long deviceSettingId, Integer singleMeasureTime, Integer continuousMeasureTime, Float alarmTemperature, Float minAlarmTemperature, Integer alarmPrompt, Long deviceId) {
        this.deviceSettingId = deviceSettingId;
        this.singleMeasureTime = singleMeasureTime;
        this.continuousMeasureTime = continuousMeasureTime;
        this.alarmTemperature = alarmTemperature;
        this.minAlarmTemperature = minAlarmTemperature;
        this.alarmPrompt = alarmPrompt;
        this.deviceId = deviceId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.session = daoSession;
        // Passing null detaches the entity again, since the persistence calls check this DAO.
        deviceSettingDao = daoSession != null ? daoSession.getDeviceSettingDao() : null;
    }

    public Long getDeviceSettingId() {
        return deviceSettingId;
    }

    public void setDeviceSettingId(Long deviceSettingId) {
        this.deviceSettingId = deviceSettingId;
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

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /** To-one relationship, resolved on first access. */
    public Device getDevice() {
        Long __key = this.deviceId;
        // Example: getDevice with deviceId 3 loads device 3 and stores 3 as the resolved key;
        // setDeviceId(4) then fails the equals test, so the next call loads device 4. A null
        // deviceId leaves the key null and sends every call here.
        if (device__resolvedKey == null || !device__resolvedKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeviceDao targetDao = session.getDeviceDao();
            // The load happens outside the lock; the lock below only makes the object and its key
            // change together.
            Device deviceNew = targetDao.load(__key);
            synchronized (this) {
                device = deviceNew;
            	device__resolvedKey = __key;
            }
        }
        return device;
    }

    public void setDevice(Device device) {
        synchronized (this) {
            this.device = device;
            // The foreign key is taken from the device, so passing null, or a device whose id is
            // null, sets deviceId to null.
            deviceId = device == null ? null : device.getDeviceId();
            // With a non-null id, the next getDevice sees the key already resolved and returns
            // this object without querying.
            device__resolvedKey = deviceId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (deviceSettingDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reached only when attach was called with a non-null session; otherwise the check above
        // throws.
        deviceSettingDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (deviceSettingDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        deviceSettingDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (deviceSettingDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        deviceSettingDao.refresh(this);
    }

}
