/*
 * Ties the announcement and config DAOs to one database: the constructor registers both DAO
 * classes so sessions get their configs, createAllTables creates both tables, and OpenHelper
 * creates them when a new database file is made at schema version 1.
 */
package com.uc.uwt.db.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master: schema version, table creation and sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes the helper run its upgrade callback on existing databases; OpenHelper
     * here handles only creation.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AnnouncementContentInfoDao.createTable(db, ifNotExists);
        DbConfigDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AnnouncementContentInfoDao.class);
        registerDaoClass(DbConfigDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope caches entities per session, so one row loads as the same object
        // within a session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means create statements without IF NOT EXISTS, since this runs only for a new
            // database.
            createAllTables(db, false);
        }
    }
}
