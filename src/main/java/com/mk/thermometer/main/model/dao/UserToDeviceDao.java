/*
 * Maps the link rows between accounts and devices in USER_TO_DEVICE for greenDAO. The table has
 * only the account guid and device id columns and no key, so each key method returns null and rows
 * are found only through the two query methods. Each query is built once, on first use, with a
 * placeholder value and cached in a field. On each call it is copied for the current thread, given
 * the real value and run.
 */
package com.mk.thermometer.main.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mk.thermometer.main.model.entity.UserToDevice;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "USER_TO_DEVICE". The link rows have no primary key, so the key type is Void:
 * load, update and delete by key don't apply; query the rows instead.
 */
public class UserToDeviceDao extends AbstractDao<UserToDevice, Void> {

    public static final String TABLENAME = "USER_TO_DEVICE";

    /** The columns, in order; greenDAO reads them, and TABLENAME, by reflection. */
    public static class Properties {
        /**
         * Neither property is flagged as primary key, which is why the DAO's key type is Void.
         */
        public final static Property AccountGuid = new Property(0, String.class, "accountGuid", false, "ACCOUNT_GUID");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by queryByAccountGuid and kept for later calls.
     */
    private Query<UserToDevice> user_UserToDevicesQuery;
    private Query<UserToDevice> device_UserToDevicesQuery;

    public UserToDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no primary key or unique constraint, so inserting the same account and device
        // pair twice stores two rows, and the queries return both.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TO_DEVICE\" (" + //
                "\"ACCOUNT_GUID\" TEXT," + // 0: accountGuid
                "\"DEVICE_ID\" INTEGER);"); // 1: deviceId
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TO_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserToDevice entity) {
        // Cleared so that a null field binds NULL instead of a value left from the previous link.
        stmt.clearBindings();

        String accountGuid = entity.getAccountGuid();
        if (accountGuid != null) {
            stmt.bindString(1, accountGuid);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
    }

    @Override
    protected void attachEntity(UserToDevice entity) {
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column to read, every row's key is null.
        return null;
    }

    @Override
    public UserToDevice readEntity(Cursor cursor, int offset) {
        UserToDevice entity = new UserToDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountGuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserToDevice entity, int offset) {
        entity.setAccountGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected Void updateKeyAfterInsert(UserToDevice entity, long rowId) {
        // No primary key: nothing to write back.
        return null;
    }

    @Override
    public Void getKey(UserToDevice entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** The links of the account, for User.getUserToDevices. */
    public List<UserToDevice> queryByAccountGuid(String accountGuid) {
        // The lock lets only one thread build and store the query; later calls find the field set
        // and skip building.
        synchronized (this) {
            if (user_UserToDevicesQuery == null) {
                QueryBuilder<UserToDevice> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real guid is set on each call.
                queryBuilder.where(Properties.AccountGuid.eq(null));
                user_UserToDevicesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not change a query another thread is running.
        Query<UserToDevice> query = user_UserToDevicesQuery.forCurrentThread();
        query.setParameter(0, accountGuid);
        return query.list();
    }

    /** The links of the device, for Device.getUserToDevices. */
    public List<UserToDevice> queryByDeviceId(Long deviceId) {
        synchronized (this) {
            if (device_UserToDevicesQuery == null) {
                QueryBuilder<UserToDevice> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DeviceId.eq(null));
                device_UserToDevicesQuery = queryBuilder.build();
            }
        }
        // The same pattern as queryByAccountGuid, with the device id as parameter 0.
        Query<UserToDevice> query = device_UserToDevicesQuery.forCurrentThread();
        query.setParameter(0, deviceId);
        return query.list();
    }

}
