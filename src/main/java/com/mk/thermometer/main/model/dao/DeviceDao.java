/*
 * Maps Device objects to rows of the DEVICE table and back for greenDAO. Static methods create and
 * drop the table, bindValues writes an entity's nine fields into a statement, and the two
 * readEntity methods read them from a cursor into a new or an existing object. Properties, the
 * CREATE statement, the 1-based statement parameters and the 0-based cursor columns share one
 * column order, so a change must be made in all four. After an insert the row id becomes the
 * device id, and loaded entities are attached to the session.
 */
package com.mk.thermometer.main.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mk.thermometer.main.model.entity.Device;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DEVICE". DEVICE_SETTING_ID refers to DEVICE_SETTING.
 */
public class DeviceDao extends AbstractDao<Device, Long> {

    public static final String TABLENAME = "DEVICE";

    /** The columns, in order; greenDAO reads them, and TABLENAME, by reflection. */
    public static class Properties {
        /**
         * Only this property is flagged as primary key; ordinal 0 matches cursor column offset+0
         * and statement parameter 1.
         */
        public final static Property DeviceId = new Property(0, Long.class, "deviceId", true, "DEVICE_ID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property DeviceType = new Property(2, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property AccountGuid = new Property(3, String.class, "accountGuid", false, "ACCOUNT_GUID");
        public final static Property Mac = new Property(4, String.class, "mac", false, "MAC");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property IsSelected = new Property(6, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property CreateDate = new Property(7, String.class, "createDate", false, "CREATE_DATE");
        /**
         * Holds a DEVICE_SETTING row id, but the table declares no foreign key constraint, so
         * SQLite does not check this value against DEVICE_SETTING.
         */
        public final static Property DeviceSettingId = new Property(8, Long.class, "deviceSettingId", false, "DEVICE_SETTING_ID");
    }

    private DaoSession daoSession;


    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS ..." and does nothing
     * on an existing table; with false SQLite throws if the table is already there.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"DEVICE_ID\" INTEGER PRIMARY KEY ," + // 0: deviceId
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"DEVICE_TYPE\" INTEGER," + // 2: deviceType
                "\"ACCOUNT_GUID\" TEXT," + // 3: accountGuid
                "\"MAC\" TEXT," + // 4: mac
                "\"NAME\" TEXT," + // 5: name
                "\"IS_SELECTED\" INTEGER," + // 6: isSelected
                "\"CREATE_DATE\" TEXT," + // 7: createDate
                "\"DEVICE_SETTING_ID\" INTEGER);"); // 8: deviceSettingId
    }

    /**
     * Without IF EXISTS, dropping a missing table makes execSQL throw an SQLException.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Device entity) {
        // Clearing matters when the statement is reused: a null field skips its bind, and without
        // the clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // Field index n goes to parameter n + 1, because statement parameters are 1-based.
            stmt.bindLong(1, deviceId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(3, deviceType);
        }

        String accountGuid = entity.getAccountGuid();
        if (accountGuid != null) {
            stmt.bindString(4, accountGuid);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(5, mac);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        Boolean isSelected = entity.getSelected();
        if (isSelected != null) {
            // Stored as INTEGER, since SQLite has no boolean type: true binds 1 and false binds 0.
            stmt.bindLong(7, isSelected ? 1L: 0L);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }

        Long deviceSettingId = entity.getDeviceSettingId();
        if (deviceSettingId != null) {
            stmt.bindLong(9, deviceSettingId);
        }
    }

    @Override
    protected void attachEntity(Device entity) {
        super.attachEntity(entity);
        // Hands the loaded entity this DAO's session after the base class has handled it.
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start in the cursor row; for example,
        // offset 4 reads the key from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, because the numeric getters would turn NULL into
        // 0 and lose the null.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // deviceType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountGuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mac
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isSelected
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createDate
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // deviceSettingId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Overwrites every field of an existing entity in place, the key included, which is how a
        // loaded object is refreshed from its row.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAccountGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true, so a stored 2 also gives true.
        entity.setSelected(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceSettingId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }

    @Override
    protected Long updateKeyAfterInsert(Device entity, long rowId) {
        // DEVICE_ID is an INTEGER PRIMARY KEY, which SQLite makes an alias of the row id, so the
        // id returned by the insert is the key; a device inserted with a null id and given row id
        // 7 comes back with deviceId 7.
        entity.setDeviceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Device entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
