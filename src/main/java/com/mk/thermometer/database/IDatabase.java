/*
 * Declares a generic data-access contract for entities of type M with keys of type K, built on the
 * greenDAO AbstractDao that getDao exposes. The write operations insert, update, save and delete
 * each come in single, list or varargs forms and return a boolean result. The reads return single
 * entities, lists, or greenDAO Query and QueryBuilder objects for further filtering.
 * runInTransaction accepts a Runnable holding the work for a transaction.
 */
package com.mk.thermometer.database;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collection;
import java.util.List;

public interface IDatabase<M, K> {
    AbstractDao<M, K> getDao();

    boolean insert(M entity);

    boolean insertAll(List<M> entities);

    boolean update(M entity);

    boolean updateAll(List<M> entities);

    boolean updateMany(M... entities);

    boolean save(M entity);

    boolean saveAll(List<M> entities);

    boolean deleteByKey(K key);

    boolean deleteByKeys(K... keys);

    boolean delete(M entity);

    boolean deleteAll(List<M> entities);

    boolean isTableEmpty();

    boolean hasChanges();

    void detachAll();

    M loadByKey(K key);

    boolean contains(M entity);

    List<M> loadAll();

    QueryBuilder<M> queryBuilder();

    Query<M> queryWhere(String where, Object... params);

    Query<M> queryIn(String property, Collection<Object> values);

    List<M> rawQuery(String where, String... selectionArgs);

    void runInTransaction(Runnable runnable);
}
