/*
 * Maps DeviceSetting objects to rows of DEVICE_SETTING for greenDAO. Static methods create and
 * drop the table, bindValues fills statements, the two readEntity methods read cursors, and the
 * row id is written back as the key after an insert. Its seven columns keep one order across
 * Properties, the CREATE statement, the 1-based parameters and the 0-based cursor columns. The row
 * points to its device through DEVICE_ID, while DEVICE points back through DEVICE_SETTING_ID; each
 * table stores its own value, and writing one row does not change the other.
 */
package com.mk.thermometer.main.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mk.thermometer.main.model.entity.DeviceSetting;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_SETTING". DEVICE_ID refers to DEVICE.
 */
public class DeviceSettingDao extends AbstractDao<DeviceSetting, Long> {

    public static final String TABLENAME = "DEVICE_SETTING";

    /** The columns, in order; greenDAO reads them, and TABLENAME, by reflection. */
    public static class Properties {
        /**
         * The only property flagged as primary key, at ordinal 0 like the first created column.
         */
        public final static Property DeviceSettingId = new Property(0, Long.class, "deviceSettingId", true, "DEVICE_SETTING_ID");
        public final static Property SingleMeasureTime = new Property(1, Integer.class, "singleMeasureTime", false, "SINGLE_MEASURE_TIME");
        public final static Property ContinuousMeasureTime = new Property(2, Integer.class, "continuousMeasureTime", false, "CONTINUOUS_MEASURE_TIME");
        /**
         * Float fields are stored in REAL columns.
         */
        public final static Property AlarmTemperature = new Property(3, Float.class, "alarmTemperature", false, "ALARM_TEMPERATURE");
        public final static Property MinAlarmTemperature = new Property(4, Float.class, "minAlarmTemperature", false, "MIN_ALARM_TEMPERATURE");
        public final static Property AlarmPrompt = new Property(5, Integer.class, "alarmPrompt", false, "ALARM_PROMPT");
        /**
         * Holds a DEVICE row id; no foreign key constraint is declared for it.
         */
        public final static Property DeviceId = new Property(6, Long.class, "deviceId", false, "DEVICE_ID");
    }

    private DaoSession daoSession;


    public DeviceSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists true the create does nothing on an existing table; with false SQLite throws
     * if the table exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_SETTING\" (" + //
                "\"DEVICE_SETTING_ID\" INTEGER PRIMARY KEY ," + // 0: deviceSettingId
                "\"SINGLE_MEASURE_TIME\" INTEGER," + // 1: singleMeasureTime
                "\"CONTINUOUS_MEASURE_TIME\" INTEGER," + // 2: continuousMeasureTime
                "\"ALARM_TEMPERATURE\" REAL," + // 3: alarmTemperature
                "\"MIN_ALARM_TEMPERATURE\" REAL," + // 4: minAlarmTemperature
                "\"ALARM_PROMPT\" INTEGER," + // 5: alarmPrompt
                "\"DEVICE_ID\" INTEGER);"); // 6: deviceId
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceSetting entity) {
        // Cleared so that a null field leaves its parameter NULL instead of a value bound for an
        // earlier entity.
        stmt.clearBindings();

        Long deviceSettingId = entity.getDeviceSettingId();
        if (deviceSettingId != null) {
            stmt.bindLong(1, deviceSettingId);
        }

        Integer singleMeasureTime = entity.getSingleMeasureTime();
        if (singleMeasureTime != null) {
            // Integer values bind through bindLong, widened to long with no loss.
            stmt.bindLong(2, singleMeasureTime);
        }

        Integer continuousMeasureTime = entity.getContinuousMeasureTime();
        if (continuousMeasureTime != null) {
            stmt.bindLong(3, continuousMeasureTime);
        }

        Float alarmTemperature = entity.getAlarmTemperature();
        if (alarmTemperature != null) {
            // The float is widened to double for binding and readEntity narrows it back with
            // getFloat; that round trip is exact, so 37.3f comes back as 37.3f.
            stmt.bindDouble(4, alarmTemperature);
        }

        Float minAlarmTemperature = entity.getMinAlarmTemperature();
        if (minAlarmTemperature != null) {
            stmt.bindDouble(5, minAlarmTemperature);
        }

        Integer alarmPrompt = entity.getAlarmPrompt();
        if (alarmPrompt != null) {
            stmt.bindLong(6, alarmPrompt);
        }

        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(7, deviceId);
        }
    }

    @Override
    protected void attachEntity(DeviceSetting entity) {
        super.attachEntity(entity);
        // Gives the loaded entity this DAO's session.
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceSetting readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields; the typed getters alone would give 0 instead.
        DeviceSetting entity = new DeviceSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // deviceSettingId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // singleMeasureTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // continuousMeasureTime
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // alarmTemperature
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // minAlarmTemperature
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // alarmPrompt
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // deviceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceSetting entity, int offset) {
        // Refreshes an existing object in place from every column, the key included.
        entity.setDeviceSettingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSingleMeasureTime(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setContinuousMeasureTime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAlarmTemperature(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setMinAlarmTemperature(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setAlarmPrompt(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDeviceId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected Long updateKeyAfterInsert(DeviceSetting entity, long rowId) {
        // DEVICE_SETTING_ID is an INTEGER PRIMARY KEY, so SQLite uses it as the row id; the id
        // from the insert, for example 3, is stored into the entity and returned as its key.
        entity.setDeviceSettingId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceSetting entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getDeviceSettingId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
