/*
 * Ties the five table DAOs into one greenDAO database at schema version 1. createAllTables and
 * dropAllTables run each DAO's static table statements, and the OpenHelper classes call them when
 * the database file is created or upgraded. The constructor registers each DAO class, so that
 * newSession can build a DaoSession from the collected configurations.
 */
package com.mk.thermometer.main.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The database of the five tables (schema version 1): creates and drops them and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * A new table needs a line here, in dropAllTables and in the constructor; otherwise it is
     * missing from the file or from sessions.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DeviceSettingDao.createTable(db, ifNotExists);
        CentigradeDao.createTable(db, ifNotExists);
        UserToDeviceDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DeviceSettingDao.dropTable(db, ifExists);
        CentigradeDao.dropTable(db, ifExists);
        UserToDeviceDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A fresh database file has no tables yet, so plain CREATE TABLE is used; a table
            // already there would make it fail.
            createAllTables(db, false);
        }
    }

    /** A newer schema version drops every table and creates them again, losing the rows. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // With ifExists true, a table absent from the old file doesn't make the drop fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds the DAO's configuration to daoConfigMap, which newSession passes
        // to the session.
        registerDaoClass(UserDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DeviceSettingDao.class);
        registerDaoClass(CentigradeDao.class);
        registerDaoClass(UserToDeviceDao.class);
    }

    public DaoSession newSession() {
        // A Session identity scope keeps one object per key within the session, so loading the
        // same row twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /** Required by AbstractDaoMaster; the app opens its session with newSession(). */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
