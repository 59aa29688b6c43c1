package com.mk.thermometer.main.model.entity;

import com.mk.thermometer.main.model.dao.CentigradeDao;
import com.mk.thermometer.main.model.dao.DaoSession;
import com.mk.thermometer.main.model.dao.UserDao;
import com.mk.thermometer.main.model.dao.UserToDeviceDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * One account keyed by accountGuid. Centigrade and UserToDevice rows refer back to it by that
 * value.
 */
public class User {

    private String accountGuid;
    private String name;
    private String mobilePhone;
    private String password;
    private String email;
    private String createDate;

    /**
     * Transient, so Java serialization leaves these out. A deserialized instance stays detached
     * until attach is called again.
     */
    private transient DaoSession session;
    private transient UserDao userDao;

    private List<Centigrade> centigrades;
    private List<UserToDevice> userToDevices;

    public User() {
    }

    public User(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public User(String accountGuid, String name, String mobilePhone, String password, String email, String createDate) {
        this.accountGuid = accountGuid;
        this.name = name;
        this.mobilePhone = mobilePhone;
        this.password = password;
        this.email = email;
        this.createDate = createDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.session = daoSession;
        // Passing null detaches the entity. The list getters still return lists already cached and
        // throw only when they must query.
        userDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Centigrade> getCentigrades() {
        if (centigrades == null) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CentigradeDao targetDao = session.getCentigradeDao();
            // Queried with the accountGuid in place at first access. If accountGuid changes later,
            // the old list is kept until resetCentigrades.
            List<Centigrade> centigradeListNew = targetDao.queryByAccountGuid(accountGuid);
            synchronized (this) {
                // Checked again under the lock, so racing threads both return the first list
                // stored.
                if(centigrades == null) {
                    centigrades = centigradeListNew;
                }
            }
        }
        return centigrades;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCentigrades() {
        // The next getCentigrades queries again, so it needs an attached session.
        centigrades = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<UserToDevice> getUserToDevices() {
        if (userToDevices == null) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserToDeviceDao targetDao = session.getUserToDeviceDao();
            // Uses the same first-access rule as centigrades. A later accountGuid change shows
            // only after resetUserToDevices.
            List<UserToDevice> userToDeviceListNew = targetDao.queryByAccountGuid(accountGuid);
            synchronized (this) {
                if(userToDevices == null) {
                    userToDevices = userToDeviceListNew;
                }
            }
        }
        return userToDevices;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUserToDevices() {
        // The next getUserToDevices queries again, so it needs an attached session.
        userToDevices = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (userDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        userDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (userDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        userDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (userDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        userDao.refresh(this);
    }

}
