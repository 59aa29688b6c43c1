/*
 * Holds one stored temperature reading: a MAC string, a degree string, a creation date and the
 * account and terminal GUIDs, keyed by a numeric id. After attach gives it a DaoSession, it can
 * lazily fetch its owning User by accountGuid. Through the CentigradeDao taken from that session,
 * it can also delete, update or refresh itself. Without attach, the relation getter and the three
 * persistence calls each throw DaoException, so an entity built with one of the constructors must
 * be attached before those are used.
 */
package com.mk.thermometer.main.model.entity;

import com.mk.thermometer.main.model.dao.CentigradeDao;
import com.mk.thermometer.main.model.dao.DaoSession;
import com.mk.thermometer.main.model.dao.UserDao;

import de.greenrobot.dao.DaoException;

public class Centigrade {

    private Long centigradeId;
    private String mac;
    private String degree;
    private String createDate;
    private String accountGuid;
    private String deviceTerminalGuid;

    /**
     * Set only by attach; getUser reaches the UserDao through it, so it must be non-null before
     * that call.
     */
    private transient DaoSession session;
    private transient CentigradeDao centigradeDao;
    /**
     * Key the cached user was loaded or set for; null means nothing is resolved yet, so the next
     * getUser goes to the DAO.
     */
    private String user__resolvedKey;

    /**
     * Cached result of getUser or setUser, written together with user__resolvedKey under the
     * object's lock.
     */
    private User user;

    public Centigrade() {
    }

    public Centigrade(Long centigradeId) {
        this.centigradeId = centigradeId;
    }

    public Centigrade(Long centigradeId, String mac, String degree, String createDate, String accountGuid, String deviceTerminalGuid) {
        this.centigradeId = centigradeId;
        this.mac = mac;
        this.degree = degree;
        this.createDate = createDate;
        this.accountGuid = accountGuid;
        this.deviceTerminalGuid = deviceTerminalGuid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.session = daoSession;
        // A null session also clears the DAO, which puts the entity back in the detached state
        // that delete, update and refresh reject.
        centigradeDao = daoSession != null ? daoSession.getCentigradeDao() : null;
    }

    public Long getCentigradeId() {
        return centigradeId;
    }

    public void setCentigradeId(Long centigradeId) {
        this.centigradeId = centigradeId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public String getDeviceTerminalGuid() {
        return deviceTerminalGuid;
    }

    public void setDeviceTerminalGuid(String deviceTerminalGuid) {
        this.deviceTerminalGuid = deviceTerminalGuid;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        String __key = this.accountGuid;
        if (user__resolvedKey == null || user__resolvedKey != __key) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = session.getUserDao();
            // The load runs outside the lock, so two threads may both query; whichever takes the
            // lock last leaves its user and key in place.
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
            // The foreign key is copied from the user object, so the stored column follows the
            // relation; passing null clears both.
            accountGuid = user == null ? null : user.getAccountGuid();
            // Storing the same key reference marks this user as resolved, so when its accountGuid
            // is not null a following getUser returns it without a load.
            user__resolvedKey = accountGuid;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (centigradeDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        centigradeDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (centigradeDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        centigradeDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (centigradeDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        centigradeDao.refresh(this);
    }

}
