/*
 * Gives each database, named by a @DbName annotation on a caller-supplied class, one shared
 * greenDAO session, and wraps a few reads and writes on it. getInstance caches one instance per
 * class simple name. The constructor opens the named database through DbOpenHelper and starts a
 * session. Every method then goes through that session, which hands each entity class to its
 * registered DAO.
 */
package com.uc.uwt.db;

import com.uc.uwt.annotations.DbName;
import com.uc.uwt.db.dao.AnnouncementContentInfoDao;
import com.uc.uwt.db.dao.DaoMaster;
import com.uc.uwt.db.dao.DaoSession;
import com.uc.uwt.db.dao.DbConfigDao;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.db.entry.DbConfig;
import com.sydenex.base.BaseApplication;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class AnnouncementDbUtil {
    private DaoSession daoSession;

    /**
     * Keyed by getSimpleName, so two classes with the same simple name in different packages share
     * one instance and one database.
     */
    private static final HashMap<String, AnnouncementDbUtil> instances = new HashMap<>();

    private AnnouncementDbUtil(Class dbclass) {
        if (daoSession == null) {
            // The class passed in must carry @DbName; its value is the database file name given to
            // the open helper.
            DbName dbName = (DbName) dbclass.getAnnotation(DbName.class);
            DatabaseOpenHelper helper = new DbOpenHelper(BaseApplication.getAppInstance(), dbName.value());
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public static AnnouncementDbUtil getInstance(Class clazz) {
        AnnouncementDbUtil instance = instances.get(clazz.getSimpleName());
        if (instance == null) {
            // The second lookup inside the lock keeps two threads from both building an instance
            // for the same name.
            synchronized (AnnouncementDbUtil.class) {
                instance = instances.get(clazz.getSimpleName());
                if (instance == null) {
                    instance = new AnnouncementDbUtil(clazz);
                    instances.put(clazz.getSimpleName(), instance);
                }
            }
        }
        return instance;
    }

    public void insertAllInTx(final List<AnnouncementContentInfo> infos) {
        // The loop is queued on an async session as one transaction, so this returns before the
        // rows are written and insert errors are not thrown to the caller.
        daoSession.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (AnnouncementContentInfo contentInfo : infos) {
                    insertEntity(contentInfo);
                }
            }
        });
    }

    public List<AnnouncementContentInfo> queryByParentAndSon(int parentId, int sonId) {
        QueryBuilder<AnnouncementContentInfo> queryBuilder = daoSession.queryBuilder(AnnouncementContentInfo.class);
        queryBuilder.where(AnnouncementContentInfoDao.Properties.ParentId.eq(parentId))
                .where(AnnouncementContentInfoDao.Properties.SonId.eq(sonId));
        List<AnnouncementContentInfo> list = queryBuilder.list();
        return list;
    }


    public DbConfig findConfig(DbConfig dbConfig) {
        List<DbConfig> list = daoSession.queryBuilder(DbConfig.class).where(DbConfigDao.Properties.key.eq(dbConfig.getKey())).list();
        // Returns the first matching row or null; the unique index on KEY leaves at most one row
        // with a given non-null key.
        if (list.size() > 0) return list.get(0);
        return null;
    }


    public void deleteContents(List<AnnouncementContentInfo> list) {
        for (AnnouncementContentInfo info : list) {
            daoSession.delete(info);
        }
    }

    public void insertEntity(Object entity) {
        daoSession.insert(entity);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


}
