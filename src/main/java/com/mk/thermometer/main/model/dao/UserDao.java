/*
 * Maps User objects to rows of the USER table for greenDAO. Its key is the account guid string
 * that the caller sets, not a numeric key, so an insert neither creates a key nor writes one back.
 * bindValues writes the six string fields to a statement, and the readEntity methods read them
 * back, in the column order shared by Properties, the CREATE statement and the cursor offsets.
 */
package com.mk.thermometer.main.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mk.thermometer.main.model.entity.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER". Keyed by the account guid, a string.
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /** The columns, in order; greenDAO reads them, and TABLENAME, by reflection. */
    public static class Properties {
        /**
         * The string key; ordinal 0 matches the first column in createTable and parameter 1 in
         * bindValues.
         */
        public final static Property AccountGuid = new Property(0, String.class, "accountGuid", true, "ACCOUNT_GUID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MobilePhone = new Property(2, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property CreateDate = new Property(5, String.class, "createDate", false, "CREATE_DATE");
    }

    private DaoSession daoSession;


    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists false, creating over an existing table makes SQLite throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is NOT NULL, so SQLite refuses to insert a User with a null account guid;
        // as a PRIMARY KEY it is also unique, so a plain insert of a guid already stored fails
        // with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ACCOUNT_GUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: accountGuid
                "\"NAME\" TEXT," + // 1: name
                "\"MOBILE_PHONE\" TEXT," + // 2: mobilePhone
                "\"PASSWORD\" TEXT," + // 3: password
                "\"EMAIL\" TEXT," + // 4: email
                "\"CREATE_DATE\" TEXT);"); // 5: createDate
    }

    /**
     * Without IF EXISTS, a missing table makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first means a null field stays NULL when the statement is reused, instead of
        // keeping a value bound for a previous user.
        stmt.clearBindings();

        String accountGuid = entity.getAccountGuid();
        if (accountGuid != null) {
            stmt.bindString(1, accountGuid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(3, mobilePhone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(6, createDate);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        // Gives the loaded user this DAO's session.
        entity.attach(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from the first of this entity's columns, at cursor index
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new user from the six columns starting at offset; with offset 0, accountGuid
        // comes from column 0 and createDate from column 5.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountGuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobilePhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing user, the key included, from the same columns.
        entity.setAccountGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobilePhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // The key is the account guid the entity already carries, not the row id.
        return entity.getAccountGuid();
    }

    @Override
    public String getKey(User entity) {
        if (entity != null) {
            // A null entity gives a null key.
            return entity.getAccountGuid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
