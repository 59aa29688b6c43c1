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
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceSettingDaoConfig;
    private final DaoConfig centigradeDaoConfig;
    private final DaoConfig userToDeviceDaoConfig;

    private final UserDao userDao;
    private final DeviceDao deviceDao;
    private final DeviceSettingDao deviceSettingDao;
    private final CentigradeDao centigradeDao;
    private final UserToDeviceDao userToDeviceDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        deviceSettingDaoConfig = daoConfigMap.get(DeviceSettingDao.class).clone();
        deviceSettingDaoConfig.initIdentityScope(type);

        centigradeDaoConfig = daoConfigMap.get(CentigradeDao.class).clone();
        centigradeDaoConfig.initIdentityScope(type);

        userToDeviceDaoConfig = daoConfigMap.get(UserToDeviceDao.class).clone();
        userToDeviceDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceSettingDao = new DeviceSettingDao(deviceSettingDaoConfig, this);
        centigradeDao = new CentigradeDao(centigradeDaoConfig, this);
        userToDeviceDao = new UserToDeviceDao(userToDeviceDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceSetting.class, deviceSettingDao);
        registerDao(Centigrade.class, centigradeDao);
        registerDao(UserToDevice.class, userToDeviceDao);
    }

    /**
     * Forgets every entity the session's identity scopes hold, so the next load reads fresh
     * objects from the database.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        deviceDaoConfig.getIdentityScope().clear();
        deviceSettingDaoConfig.getIdentityScope().clear();
        centigradeDaoConfig.getIdentityScope().clear();
        userToDeviceDaoConfig.getIdentityScope().clear();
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
