package com.mk.thermometer.database;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.mk.thermometer.main.model.dao.DaoMaster;
import com.mk.thermometer.main.model.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * IDatabase over one greenDAO DAO. init opens the app database once and keeps a session that all
 * managers share; a subclass only says which DAO of that session it works on.
 * <p>
 * The boolean methods return false when the database or greenDAO refuses the operation (for
 * example a constraint failure, or an entity without a key: greenDAO's DaoException is an
 * SQLException) and log the cause.
 */
public abstract class AbstractDatabaseManager<M, K> implements IDatabase<M, K> {

    private static final String TAG = "DatabaseManager";
    private static final String DATABASE_NAME = "thermometer.db";

    private static DaoMaster.DevOpenHelper openHelper;

    /**
     * Set by init. Subclasses return one of its DAOs from getAbstractDao.
     */
    protected static DaoSession daoSession;

    /**
     * Set by every successful write of this manager, read and cleared by hasChanges.
     */
    private boolean changed;

    /**
     * Opens (creating it on first use) the app database and starts the shared session. Calling it
     * again closes the earlier helper and starts a new session.
     */
    public static void init(Context context) {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        daoSession = new DaoMaster(openHelper.getWritableDatabase()).newSession();
    }

    /**
     * @return the DAO of daoSession this manager works on
     */
    public abstract AbstractDao<M, K> getAbstractDao();

    @Override
    public AbstractDao<M, K> getDao() {
        return getAbstractDao();
    }

    @Override
    public boolean insert(M entity) {
        try {
            getAbstractDao().insert(entity);
            return written();
        } catch (SQLException e) {
            return failed("insert", e);
        }
    }

    /**
     * Inserts entity, or replaces the row that has the same key.
     */
    public boolean insertOrReplace(M entity) {
        try {
            getAbstractDao().insertOrReplace(entity);
            return written();
        } catch (SQLException e) {
            return failed("insertOrReplace", e);
        }
    }

    @Override
    public boolean insertAll(List<M> entities) {
        try {
            getAbstractDao().insertInTx(entities);
            return written();
        } catch (SQLException e) {
            return failed("insertAll", e);
        }
    }

    @Override
    public boolean update(M entity) {
        try {
            getAbstractDao().update(entity);
            return written();
        } catch (SQLException e) {
            return failed("update", e);
        }
    }

    @Override
    public boolean updateAll(List<M> entities) {
        try {
            getAbstractDao().updateInTx(entities);
            return written();
        } catch (SQLException e) {
            return failed("updateAll", e);
        }
    }

    @Override
    @SafeVarargs
    public final boolean updateMany(M... entities) {
        return updateAll(Arrays.asList(entities));
    }

    /**
     * Stores entity whether or not its row exists yet: a row with the same key is replaced.
     */
    @Override
    public boolean save(M entity) {
        return insertOrReplace(entity);
    }

    @Override
    public boolean saveAll(List<M> entities) {
        try {
            getAbstractDao().insertOrReplaceInTx(entities);
            return written();
        } catch (SQLException e) {
            return failed("saveAll", e);
        }
    }

    @Override
    public boolean deleteByKey(K key) {
        try {
            getAbstractDao().deleteByKey(key);
            return written();
        } catch (SQLException e) {
            return failed("deleteByKey", e);
        }
    }

    @Override
    @SafeVarargs
    public final boolean deleteByKeys(K... keys) {
        try {
            getAbstractDao().deleteByKeyInTx(keys);
            return written();
        } catch (SQLException e) {
            return failed("deleteByKeys", e);
        }
    }

    @Override
    public boolean delete(M entity) {
        try {
            getAbstractDao().delete(entity);
            return written();
        } catch (SQLException e) {
            return failed("delete", e);
        }
    }

    @Override
    public boolean deleteAll(List<M> entities) {
        try {
            getAbstractDao().deleteInTx(entities);
            return written();
        } catch (SQLException e) {
            return failed("deleteAll", e);
        }
    }

    @Override
    public boolean isTableEmpty() {
        return getAbstractDao().count() == 0;
    }

    /**
     * @return whether this manager wrote to its table since the previous call
     */
    @Override
    public synchronized boolean hasChanges() {
        boolean result = changed;
        changed = false;
        return result;
    }

    /**
     * Drops this table's entities from the session cache, so the next load builds fresh objects.
     * A table without a primary key caches nothing.
     */
    @Override
    public void detachAll() {
        AbstractDao<M, K> dao = getAbstractDao();
        if (dao.getPkProperty() == null) {
            return;
        }
        for (M entity : dao.loadAll()) {
            dao.detach(entity);
        }
    }

    @Override
    public M loadByKey(K key) {
        return getAbstractDao().load(key);
    }

    /**
     * With a primary key: whether a row with entity's key exists. Without one: whether a row holds
     * exactly entity's values.
     */
    @Override
    public boolean contains(M entity) {
        AbstractDao<M, K> dao = getAbstractDao();
        Property pk = dao.getPkProperty();
        if (pk != null) {
            @SuppressWarnings("unchecked")
            K key = (K) valueOf(entity, pk);
            return key != null && dao.load(key) != null;
        }
        QueryBuilder<M> builder = dao.queryBuilder();
        for (Property property : dao.getProperties()) {
            Object value = valueOf(entity, property);
            builder.where(value == null ? property.isNull() : property.eq(value));
        }
        return builder.count() > 0;
    }

    @Override
    public List<M> loadAll() {
        return getAbstractDao().loadAll();
    }

    @Override
    public QueryBuilder<M> queryBuilder() {
        return getAbstractDao().queryBuilder();
    }

    /**
     * @param where  SQL after "SELECT ... FROM table T", e.g. "WHERE T.MAC = ?"
     * @param params values for its ? placeholders
     */
    @Override
    public Query<M> queryWhere(String where, Object... params) {
        return getAbstractDao().queryRawCreate(where, params);
    }

    /**
     * @param property a property name of the entity ("deviceId") or its column name ("DEVICE_ID")
     */
    @Override
    public Query<M> queryIn(String property, Collection<Object> values) {
        return getAbstractDao().queryBuilder().where(propertyNamed(property).in(values)).build();
    }

    /**
     * @param where         SQL after "SELECT ... FROM table T", e.g. "WHERE T.MAC = ?"
     * @param selectionArgs values for its ? placeholders
     */
    @Override
    public List<M> rawQuery(String where, String... selectionArgs) {
        return getAbstractDao().queryRaw(where, selectionArgs);
    }

    @Override
    public void runInTransaction(Runnable runnable) {
        getAbstractDao().getSession().runInTx(runnable);
    }

    private Property propertyNamed(String name) {
        for (Property property : getAbstractDao().getProperties()) {
            if (property.name.equals(name) || property.columnName.equals(name)) {
                return property;
            }
        }
        throw new IllegalArgumentException("No property " + name + " in " + getAbstractDao().getTablename());
    }

    /**
     * Reads the entity field that property maps; generated properties are named after the fields.
     */
    private static Object valueOf(Object entity, Property property) {
        try {
            Field field = entity.getClass().getDeclaredField(property.name);
            field.setAccessible(true);
            return field.get(entity);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new DaoException("Can't read " + property.name + " of " + entity.getClass().getName(), e);
        }
    }

    private synchronized boolean written() {
        changed = true;
        return true;
    }

    private static boolean failed(String operation, RuntimeException e) {
        Log.e(TAG, operation + " failed", e);
        return false;
    }
}
