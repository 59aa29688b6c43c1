/*
 * Links one account to one device through the pair accountGuid and deviceId, with no other
 * columns. Both sides are to-one relations: getUser loads the User by accountGuid and getDevice
 * loads the Device by deviceId, each caching the result with the key it was loaded for. The
 * setters write object, foreign key and resolved key together under the object's lock. A
 * DaoSession supplied through attach is needed by both getters and by delete, update and refresh.
 */
package com.mk.thermometer.main.model.entity;

import com.mk.thermometer.main.model.dao.DaoSession;
import com.mk.thermometer.main.model.dao.DeviceDao;
import com.mk.thermometer.main.model.dao.UserDao;
import com.mk.thermometer.main.model.dao.UserToDeviceDao;

import de.greenrobot.dao.DaoException;

public class UserToDevice {

    /**
     * Device looks up its link rows by deviceId and User by accountGuid, so these two fields
     * decide which lists a link appears in.
     */
    private String accountGuid;
    private Long deviceId;

    private transient DaoSession session;
    private transient UserToDeviceDao userToDeviceDao;

    /**
     * Key the cached user was resolved for; null means the next getUser calls the DAO.
     */
    private String user__resolvedKey;

    private User user;
    /**
     * Matched against deviceId with equals, so any change of deviceId makes getDevice load again.
     */
    private Long device__resolvedKey;

    private Device device;

    public UserToDevice() {
    }

    public UserToDevice(String accountGuid, Long deviceId) {
        this.accountGuid = accountGuid;
        this.deviceId = deviceId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.session = daoSession;
        // Clearing the session also clears the DAO, which delete, update and refresh check before
        // acting.
        userToDeviceDao = daoSession != null ? daoSession.getUserToDeviceDao() : null;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        String __key = this.accountGuid;
        if (user__resolvedKey == null || user__resolvedKey != __key) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = session.getUserDao();
            // The query runs before taking the lock; the lock only pairs the stored user with its
            // key.
            User userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
            	user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // The foreign key follows the user object; a null user clears accountGuid and leaves
            // no key resolved.
            accountGuid = user == null ? null : user.getAccountGuid();
            user__resolvedKey = accountGuid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Device getDevice() {
        Long __key = this.deviceId;
        // Example: with deviceId 9 the first call loads device 9 and records 9; after
        // setDeviceId(10) the equals test fails and device 10 is loaded.
        if (device__resolvedKey == null || !device__resolvedKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeviceDao targetDao = session.getDeviceDao();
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
            // Taking the id from the device keeps the link's column in step with the object; a
            // null device clears deviceId.
            deviceId = device == null ? null : device.getDeviceId();
            // A non-null id here lets the next getDevice return the given device without a load.
            device__resolvedKey = deviceId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (userToDeviceDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        userToDeviceDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (userToDeviceDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        userToDeviceDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (userToDeviceDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        userToDeviceDao.refresh(this);
    }

}
