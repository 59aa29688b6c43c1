/*
 * Maps Centigrade entities to rows of the CENTIGRADE table for greenDAO's AbstractDao. Properties
 * fixes each field's column position, and every step uses that position. createTable lists the
 * columns in that order, bindValues binds field n at parameter n+1, and the readEntity methods
 * read column offset+n. The DAO also attaches its DaoSession to each entity it handles and keeps a
 * cached query for the readings of one account.
 */
package com.mk.thermometer.main.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mk.thermometer.main.model.entity.Centigrade;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "CENTIGRADE". ACCOUNT_GUID refers to USER.
 */
public class CentigradeDao extends AbstractDao<Centigrade, Long> {

    public static final String TABLENAME = "CENTIGRADE";

    /** The columns, in order; greenDAO reads them, and TABLENAME, by reflection. */
    public static class Properties {
        /**
         * Ordinal 0 has the primary-key flag; its column is INTEGER PRIMARY KEY, so SQLite uses it
         * as the rowid.
         */
        public final static Property CentigradeId = new Property(0, Long.class, "centigradeId", true, "CENTIGRADE_ID");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Degree = new Property(2, String.class, "degree", false, "DEGREE");
        public final static Property CreateDate = new Property(3, String.class, "createDate", false, "CREATE_DATE");
        public final static Property AccountGuid = new Property(4, String.class, "accountGuid", false, "ACCOUNT_GUID");
        public final static Property DeviceTerminalGuid = new Property(5, String.class, "deviceTerminalGuid", false, "DEVICE_TERMINAL_GUID");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by queryByAccountGuid and then shared; each call works on a per-thread
     * copy from forCurrentThread.
     */
    private Query<Centigrade> user_CentigradesQuery;

    public CentigradeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CENTIGRADE"
        // (...). Run on a database that already has the table, it then does nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"CENTIGRADE\" (" + //
                "\"CENTIGRADE_ID\" INTEGER PRIMARY KEY ," + // 0: centigradeId
                "\"MAC\" TEXT," + // 1: mac
                "\"DEGREE\" TEXT," + // 2: degree
                "\"CREATE_DATE\" TEXT," + // 3: createDate
                "\"ACCOUNT_GUID\" TEXT," + // 4: accountGuid
                "\"DEVICE_TERMINAL_GUID\" TEXT);"); // 5: deviceTerminalGuid
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CENTIGRADE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Centigrade entity) {
        // The statement is reused across inserts, so old bindings are cleared first. A null field
        // is then left unbound and stored as SQL NULL; a null centigradeId lets SQLite choose the
        // key.
        stmt.clearBindings();

        Long centigradeId = entity.getCentigradeId();
        if (centigradeId != null) {
            stmt.bindLong(1, centigradeId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String degree = entity.getDegree();
        if (degree != null) {
            stmt.bindString(3, degree);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(4, createDate);
        }

        String accountGuid = entity.getAccountGuid();
        if (accountGuid != null) {
            stmt.bindString(5, accountGuid);
        }

        String deviceTerminalGuid = entity.getDeviceTerminalGuid();
        if (deviceTerminalGuid != null) {
            stmt.bindString(6, deviceTerminalGuid);
        }
    }

    @Override
    protected void attachEntity(Centigrade entity) {
        super.attachEntity(entity);
        // Hands the entity the session through which it was loaded or stored.
        entity.attach(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Centigrade readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 5. A new field must take the same
        // position here, in Properties, in createTable and in bindValues.
        Centigrade entity = new Centigrade( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // centigradeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // degree
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accountGuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // deviceTerminalGuid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Centigrade entity, int offset) {
        // Overwrites every field of an existing object; a field whose column is NULL becomes null.
        entity.setCentigradeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDegree(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountGuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceTerminalGuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected Long updateKeyAfterInsert(Centigrade entity, long rowId) {
        // After an insert SQLite reports the new rowid, which equals CENTIGRADE_ID for an INTEGER
        // PRIMARY KEY column, so the entity gets its generated key. For example, inserting an
        // entity without an id into an empty table gives 1.
        entity.setCentigradeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Centigrade entity) {
        if (entity != null) {
            return entity.getCentigradeId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** The readings of the account, for User.getCentigrades. */
    public List<Centigrade> queryByAccountGuid(String accountGuid) {
        // The query is built once, with a placeholder value for ACCOUNT_GUID; the lock stops two
        // threads from building it at the same time.
        synchronized (this) {
            if (user_CentigradesQuery == null) {
                QueryBuilder<Centigrade> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AccountGuid.eq(null));
                user_CentigradesQuery = queryBuilder.build();
            }
        }
        // The parameter is set on a per-thread copy, so concurrent callers don't overwrite each
        // other's account value before list runs.
        Query<Centigrade> query = user_CentigradesQuery.forCurrentThread();
        query.setParameter(0, accountGuid);
        return query.list();
    }

}
