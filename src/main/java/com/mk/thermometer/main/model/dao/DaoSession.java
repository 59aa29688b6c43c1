/*
 * Builds one greenDAO session over an open SQLite database, holding a DAO for each of five entity
 * tables. For each table the constructor takes that DAO's config from the shared map, clones it
 * and gives the clone an identity scope of the requested type. It then builds the DAO over the
 * clone with this session and registers the DAO under its entity class. The getters return those
 * same instances for the session's lifetime, and each DAO keeps the session so the entities it
 * loads can be attached to it.
 */
package com.mk.thermometer.main.model.dao;

import android.database.sqlite.SQLiteDatabase;

import com.mk.thermometer.main.model.entity.Centigrade;
import com.mk.thermometer.main.model.entity.Device;
import com.mk.thermometer.main.model.entity.DeviceSetting;
import com.mk.thermometer.main.model.entity.User;
import com.mk.thermometer.main.model.entity.UserToDevice;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * One DAO per table, each with an identity scope of the type given.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Set once in the constructor and final, so every getter call returns the same DAO object.
     */
    private final UserDao userDao;
    private final DeviceDao deviceDao;
    private final DeviceSettingDao deviceSettingDao;
    private final CentigradeDao centigradeDao;
    private final UserToDeviceDao userToDeviceDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared map's config untouched, so this session gets its own identity
        // scope instead of one shared with other sessions; a missing map entry makes get return
        // null and the clone call throw.
        DaoConfig userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        DaoConfig deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        DaoConfig deviceSettingDaoConfig = daoConfigMap.get(DeviceSettingDao.class).clone();
        deviceSettingDaoConfig.initIdentityScope(type);

        DaoConfig centigradeDaoConfig = daoConfigMap.get(CentigradeDao.class).clone();
        centigradeDaoConfig.initIdentityScope(type);

        DaoConfig userToDeviceDaoConfig = daoConfigMap.get(UserToDeviceDao.class).clone();
        userToDeviceDaoConfig.initIdentityScope(type);

        // Each DAO is built only after every config has its scope, and each gets this session
        // while it is still under construction.
        userDao = new UserDao(userDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceSettingDao = new DeviceSettingDao(deviceSettingDaoConfig, this);
        centigradeDao = new CentigradeDao(centigradeDaoConfig, this);
        userToDeviceDao = new UserToDeviceDao(userToDeviceDaoConfig, this);

        // Maps each entity class to its DAO, which the base session uses for its operations keyed
        // by class.
        registerDao(User.class, userDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceSetting.class, deviceSettingDao);
        registerDao(Centigrade.class, centigradeDao);
        registerDao(UserToDevice.class, userToDeviceDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceSettingDao getDeviceSettingDao() {
        return deviceSettingDao;
    }

    public CentigradeDao getCentigradeDao() {
        return centigradeDao;
    }

    public UserToDeviceDao getUserToDeviceDao() {
        return userToDeviceDao;
    }

}
