/*
 * Maps DbConfig key/value pairs to the DB_CONFIG table, which has no primary key, so rows are
 * found by querying the KEY column, as findConfig does. Binding goes by 1-based parameter index
 * and reading by cursor offset plus ordinal, both in the column order createTable uses.
 */
package com.uc.uwt.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.uc.uwt.db.entry.DbConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_CONFIG".
 */
public class DbConfigDao extends AbstractDao<DbConfig, Void> {

    public static final String TABLENAME = "DB_CONFIG";

    /**
     * Properties of entity DbConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column KEY is at ordinal 0 and VALUE at ordinal 1; they are bound at parameters 1 and 2.
         */
        public final static Property key = new Property(0, String.class, "key", false, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }


    public DbConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both columns allow NULL, and a null field is left unbound so it is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CONFIG\" (" +
                "\"KEY\" TEXT," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DB_CONFIG_KEY" +
                " ON \"DB_CONFIG\"" +
                " (\"KEY\" ASC);");
    }


    /**
     * The entity type has no key, so getKey, hasKey and readKey all report none and key-based
     * operations have nothing to match on.
     */
    @Override
    public Void getKey(DbConfig entity) {
        return null;
    }

    @Override
    public boolean hasKey(DbConfig entity) {
        return false;
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, DbConfig entity) {
        // Clearing first keeps a previous entity's value from staying bound when this entity's
        // field is null.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbConfig entity) {
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DbConfig readEntity(Cursor cursor, int offset) {
        DbConfig entity = new DbConfig(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbConfig entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * The SQLite row id is dropped because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DbConfig entity, long rowId) {
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
