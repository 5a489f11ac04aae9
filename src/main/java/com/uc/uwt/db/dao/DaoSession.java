/*
 * Holds one DAO per entity type for a single database connection and registers each under its
 * entity class. Generic session calls such as insert, delete and queryBuilder(Class) use that
 * registration to find the right DAO. The constructor clones each DAO's config from the shared map
 * before setting its identity scope, so one session's cache settings leave the map's configs and
 * other sessions unchanged.
 */
package com.uc.uwt.db.dao;

import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.db.entry.DbConfig;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig announcementContentInfoDaoConfig;
    private final DaoConfig dbConfigDaoConfig;

    private final AnnouncementContentInfoDao announcementContentInfoDao;
    private final DbConfigDao dbConfigDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        announcementContentInfoDaoConfig = daoConfigMap.get(AnnouncementContentInfoDao.class).clone();
        announcementContentInfoDaoConfig.initIdentityScope(type);

        dbConfigDaoConfig = daoConfigMap.get(DbConfigDao.class).clone();
        dbConfigDaoConfig.initIdentityScope(type);

        announcementContentInfoDao = new AnnouncementContentInfoDao(announcementContentInfoDaoConfig, this);
        dbConfigDao = new DbConfigDao(dbConfigDaoConfig, this);

        registerDao(AnnouncementContentInfo.class, announcementContentInfoDao);
        registerDao(DbConfig.class, dbConfigDao);
    }
}
