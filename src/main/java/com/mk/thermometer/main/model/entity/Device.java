/*
 * Holds one registered thermometer device: nickname, type, owning accountGuid, MAC, name, selected
 * flag, creation date and the id of its DeviceSetting row. Once attach supplies a DaoSession,
 * getDeviceSetting lazily loads the setting by deviceSettingId and loads it again whenever that id
 * changes. getUserToDevices queries the link rows for this deviceId once and caches the list until
 * resetUserToDevices clears it. Both relation getters and the delete, update and refresh calls
 * need the session or DAO from attach and throw DaoException without it.
 */
package com.mk.thermometer.main.model.entity;

import com.mk.thermometer.main.model.dao.DaoSession;
import com.mk.thermometer.main.model.dao.DeviceDao;
import com.mk.thermometer.main.model.dao.DeviceSettingDao;
import com.mk.thermometer.main.model.dao.UserToDeviceDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class Device {

    private Long deviceId;
    private String nickname;
    private Integer deviceType;
    private String accountGuid;
    private String mac;
    private String name;
    private Boolean isSelected;
    private String createDate;
    private Long deviceSettingId;

    private transient DaoSession session;
    private transient DeviceDao deviceDao;
    /**
     * Id the cached setting was resolved for; it is compared with deviceSettingId by equals, so
     * assigning a new id through setDeviceSettingId makes the next getter call load again.
     */
    private Long deviceSetting__resolvedKey;
    private DeviceSetting deviceSetting;

    /**
     * Cached to-many result; null means not yet queried or cleared by resetUserToDevices.
     */
    private List<UserToDevice> userToDevices;

    public Device() {
    }

    public Device(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Device(Long deviceId, String nickname, Integer deviceType, String accountGuid, String mac, String name, Boolean isSelected, String createDate, Long deviceSettingId) {
        this.deviceId = deviceId;
        this.nickname = nickname;
        this.deviceType = deviceType;
        this.accountGuid = accountGuid;
        this.mac = mac;
        this.name = name;
        this.isSelected = isSelected;
        this.createDate = createDate;
        this.deviceSettingId = deviceSettingId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.session = daoSession;
        // With a null session the DAO is null too, so delete, update and refresh throw
        // DaoException.
        deviceDao = daoSession != null ? daoSession.getDeviceDao() : null;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Long getDeviceSettingId() {
        return deviceSettingId;
    }

    public void setDeviceSettingId(Long deviceSettingId) {
        this.deviceSettingId = deviceSettingId;
    }

    /** To-one relationship, resolved on first access. */
    public DeviceSetting getDeviceSetting() {
        Long __key = this.deviceSettingId;
        // Example: after a load with deviceSettingId 5 the resolved key is 5;
        // setDeviceSettingId(7) makes 5 differ from 7, so this branch loads setting 7. While
        // deviceSettingId stays null the resolved key stays null, so every call takes this branch.
        if (deviceSetting__resolvedKey == null || !deviceSetting__resolvedKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeviceSettingDao targetDao = session.getDeviceSettingDao();
            DeviceSetting deviceSettingNew = targetDao.load(__key);
            // Object and key are written together under the lock, so a thread holding the lock
            // never sees a setting paired with a different key.
            synchronized (this) {
                deviceSetting = deviceSettingNew;
            	deviceSetting__resolvedKey = __key;
            }
        }
        return deviceSetting;
    }

    public void setDeviceSetting(DeviceSetting deviceSetting) {
        synchronized (this) {
            this.deviceSetting = deviceSetting;
            // The foreign key is taken from the given setting, so the id and object stay
            // consistent; passing null clears both.
            deviceSettingId = deviceSetting == null ? null : deviceSetting.getDeviceSettingId();
            // Marking the id as resolved lets the next getDeviceSetting return this object without
            // a load, as long as the id is not null.
            deviceSetting__resolvedKey = deviceSettingId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<UserToDevice> getUserToDevices() {
        if (userToDevices == null) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserToDeviceDao targetDao = session.getUserToDeviceDao();
            // Queries by this device's id outside the lock, so concurrent first calls may each run
            // the query.
            List<UserToDevice> userToDeviceListNew = targetDao.queryByDeviceId(deviceId);
            synchronized (this) {
                // The second null check keeps the first list that reached the lock and drops later
                // results, so every caller gets the same list instance until a reset.
                if(userToDevices == null) {
                    userToDevices = userToDeviceListNew;
                }
            }
        }
        return userToDevices;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUserToDevices() {
        userToDevices = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (deviceDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        deviceDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (deviceDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        deviceDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (deviceDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        deviceDao.refresh(this);
    }

}
