/*
 * Maps AnnouncementContentInfo objects to rows of the ANNOUNCEMENT_CONTENT_INFO table and back for
 * greenDAO, with a nullable Long row id as primary key. Properties fixes each field's ordinal and
 * column name, and createTable builds the table in that same column order. bindValues writes an
 * entity into a prepared statement using ordinal plus one as the parameter index. readEntity and
 * readKey read a cursor row at the caller's offset plus the ordinal. All four must keep the same
 * 29-column order, because binding and reading go by position, not by name. After an insert,
 * updateKeyAfterInsert stores the new row id back in the entity.
 */
package com.uc.uwt.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.uc.uwt.db.entry.AnnouncementContentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ANNOUNCEMENT_CONTENT_INFO".
 */
public class AnnouncementContentInfoDao extends AbstractDao<AnnouncementContentInfo, Long> {

    /**
     * Table name as created by createTable; the same literal is repeated inside the SQL there, so
     * the two must change together.
     */
    public static final String TABLENAME = "ANNOUNCEMENT_CONTENT_INFO";

    /**
     * Properties of entity AnnouncementContentInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Queries such as queryByParentAndSon use these to build WHERE clauses. The
         * ordinal equals the column's position in createTable and its cursor offset in readEntity.
         * Id is the only property flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReadCount = new Property(1, int.class, "readCount", false, "READ_COUNT");
        /**
         * Boolean fields such as Read, Enabled, BExt1 and BExt2 are stored as INTEGER 1 or 0 and
         * read back as true for any non-zero value.
         */
        public final static Property Read = new Property(2, boolean.class, "read", false, "READ");
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateEmp = new Property(5, String.class, "createEmp", false, "CREATE_EMP");
        public final static Property UpdateEmp = new Property(6, Long.class, "updateEmp", false, "UPDATE_EMP");
        /**
         * ParentId and SonId are primitive ints, so their columns are NOT NULL and always receive
         * a value on insert.
         */
        public final static Property ParentId = new Property(7, int.class, "parentId", false, "PARENT_ID");
        public final static Property ParentName = new Property(8, String.class, "parentName", false, "PARENT_NAME");
        public final static Property SonName = new Property(9, String.class, "sonName", false, "SON_NAME");
        public final static Property SonId = new Property(10, int.class, "sonId", false, "SON_ID");
        public final static Property Enabled = new Property(11, boolean.class, "enabled", false, "ENABLED");
        public final static Property NoticeId = new Property(12, int.class, "noticeId", false, "NOTICE_ID");
        public final static Property TypeId = new Property(13, int.class, "typeId", false, "TYPE_ID");
        public final static Property Title = new Property(14, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(15, String.class, "content", false, "CONTENT");
        public final static Property CodeMark = new Property(16, int.class, "codeMark", false, "CODE_MARK");
        public final static Property Summary = new Property(17, String.class, "summary", false, "SUMMARY");
        public final static Property PageView = new Property(18, int.class, "pageView", false, "PAGE_VIEW");
        public final static Property TypeName = new Property(19, String.class, "typeName", false, "TYPE_NAME");
        public final static Property StrExt1 = new Property(20, String.class, "strExt1", false, "STR_EXT1");
        public final static Property StrExt2 = new Property(21, String.class, "strExt2", false, "STR_EXT2");
        public final static Property StrExt3 = new Property(22, String.class, "strExt3", false, "STR_EXT3");
        public final static Property IntExt1 = new Property(23, int.class, "intExt1", false, "INT_EXT1");
        public final static Property IntExt2 = new Property(24, int.class, "intExt2", false, "INT_EXT2");
        public final static Property IntExt3 = new Property(25, int.class, "intExt3", false, "INT_EXT3");
        public final static Property BExt1 = new Property(26, boolean.class, "bExt1", false, "B_EXT1");
        public final static Property BExt2 = new Property(27, boolean.class, "bExt2", false, "B_EXT2");
        /**
         * MustReadFlag is the last property, ordinal 28, giving 29 columns; it is bound at
         * parameter 29 and read at offset + 28.
         */
        public final static Property MustReadFlag = new Property(28, int.class, "mustReadFlag", false, "MUST_READ_FLAG");
    }


    /**
     * Built by DaoSession with a cloned config, so each session gets its own identity scope for
     * this DAO.
     */
    public AnnouncementContentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, and running it on an
        // existing table does nothing; with false, creating an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive fields are declared NOT NULL, while those for Long or String
        // fields allow NULL, matching which fields bindValues may leave unbound. _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so SQLite picks the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ANNOUNCEMENT_CONTENT_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 1: readCount
                "\"READ\" INTEGER NOT NULL ," + // 2: read
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"UPDATE_TIME\" INTEGER," + // 4: updateTime
                "\"CREATE_EMP\" TEXT," + // 5: createEmp
                "\"UPDATE_EMP\" INTEGER," + // 6: updateEmp
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 7: parentId
                "\"PARENT_NAME\" TEXT," + // 8: parentName
                "\"SON_NAME\" TEXT," + // 9: sonName
                "\"SON_ID\" INTEGER NOT NULL ," + // 10: sonId
                "\"ENABLED\" INTEGER NOT NULL ," + // 11: enabled
                "\"NOTICE_ID\" INTEGER NOT NULL ," + // 12: noticeId
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 13: typeId
                "\"TITLE\" TEXT," + // 14: title
                "\"CONTENT\" TEXT," + // 15: content
                "\"CODE_MARK\" INTEGER NOT NULL ," + // 16: codeMark
                "\"SUMMARY\" TEXT," + // 17: summary
                "\"PAGE_VIEW\" INTEGER NOT NULL ," + // 18: pageView
                "\"TYPE_NAME\" TEXT," + // 19: typeName
                "\"STR_EXT1\" TEXT," + // 20: strExt1
                "\"STR_EXT2\" TEXT," + // 21: strExt2
                "\"STR_EXT3\" TEXT," + // 22: strExt3
                "\"INT_EXT1\" INTEGER NOT NULL ," + // 23: intExt1
                "\"INT_EXT2\" INTEGER NOT NULL ," + // 24: intExt2
                "\"INT_EXT3\" INTEGER NOT NULL ," + // 25: intExt3
                "\"B_EXT1\" INTEGER NOT NULL ," + // 26: bExt1
                "\"B_EXT2\" INTEGER NOT NULL ," + // 27: bExt2
                "\"MUST_READ_FLAG\" INTEGER NOT NULL );"); // 28: mustReadFlag
    }


    /**
     * An entity counts as keyed only once it has a non-null id, which an insert supplies through
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(AnnouncementContentInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returns null both for a null entity and for an entity not yet inserted.
     */
    @Override
    public Long getKey(AnnouncementContentInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Binds every field in ordinal order with 1-based parameter indexes, so ordinal n goes to
     * parameter n + 1; for example ParentId, ordinal 7, is bound at 8. This form takes greenDAO's
     * DatabaseStatement wrapper; the SQLiteStatement form below does the same binding, and the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AnnouncementContentInfo entity) {
        // Clearing first matters because a prepared statement can be reused across entities: a
        // null field is simply not bound, and without the clear it would keep the previous
        // entity's value instead of NULL.
        stmt.clearBindings();

        // A null id is left unbound so the AUTOINCREMENT column assigns one; a set id is written
        // as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReadCount());
        // true is written as 1 and false as 0.
        stmt.bindLong(3, entity.getRead() ? 1L : 0L);

        // Nullable Long and String fields follow one pattern: bound only when non-null, otherwise
        // the parameter stays NULL after clearBindings.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime);
        }

        String createEmp = entity.getCreateEmp();
        if (createEmp != null) {
            stmt.bindString(6, createEmp);
        }

        Long updateEmp = entity.getUpdateEmp();
        if (updateEmp != null) {
            stmt.bindLong(7, updateEmp);
        }
        // Primitive int fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(8, entity.getParentId());

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(9, parentName);
        }

        String sonName = entity.getSonName();
        if (sonName != null) {
            stmt.bindString(10, sonName);
        }
        stmt.bindLong(11, entity.getSonId());
        stmt.bindLong(12, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(13, entity.getNoticeId());
        stmt.bindLong(14, entity.getTypeId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
        stmt.bindLong(17, entity.getCodeMark());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(18, summary);
        }
        stmt.bindLong(19, entity.getPageView());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(20, typeName);
        }

        String strExt1 = entity.getStrExt1();
        if (strExt1 != null) {
            stmt.bindString(21, strExt1);
        }

        String strExt2 = entity.getStrExt2();
        if (strExt2 != null) {
            stmt.bindString(22, strExt2);
        }

        String strExt3 = entity.getStrExt3();
        if (strExt3 != null) {
            stmt.bindString(23, strExt3);
        }
        stmt.bindLong(24, entity.getIntExt1());
        stmt.bindLong(25, entity.getIntExt2());
        stmt.bindLong(26, entity.getIntExt3());
        stmt.bindLong(27, entity.getBExt1() ? 1L : 0L);
        stmt.bindLong(28, entity.getBExt2() ? 1L : 0L);
        // Parameter 29 is the last placeholder, matching the 29 columns created by createTable.
        stmt.bindLong(29, entity.getMustReadFlag());
    }

    /**
     * Same binding as the DatabaseStatement form, for the raw Android SQLiteStatement; any change
     * to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AnnouncementContentInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReadCount());
        stmt.bindLong(3, entity.getRead() ? 1L : 0L);

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(5, updateTime);
        }

        String createEmp = entity.getCreateEmp();
        if (createEmp != null) {
            stmt.bindString(6, createEmp);
        }

        Long updateEmp = entity.getUpdateEmp();
        if (updateEmp != null) {
            stmt.bindLong(7, updateEmp);
        }
        stmt.bindLong(8, entity.getParentId());

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(9, parentName);
        }

        String sonName = entity.getSonName();
        if (sonName != null) {
            stmt.bindString(10, sonName);
        }
        stmt.bindLong(11, entity.getSonId());
        stmt.bindLong(12, entity.getEnabled() ? 1L : 0L);
        stmt.bindLong(13, entity.getNoticeId());
        stmt.bindLong(14, entity.getTypeId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
        stmt.bindLong(17, entity.getCodeMark());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(18, summary);
        }
        stmt.bindLong(19, entity.getPageView());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(20, typeName);
        }

        String strExt1 = entity.getStrExt1();
        if (strExt1 != null) {
            stmt.bindString(21, strExt1);
        }

        String strExt2 = entity.getStrExt2();
        if (strExt2 != null) {
            stmt.bindString(22, strExt2);
        }

        String strExt3 = entity.getStrExt3();
        if (strExt3 != null) {
            stmt.bindString(23, strExt3);
        }
        stmt.bindLong(24, entity.getIntExt1());
        stmt.bindLong(25, entity.getIntExt2());
        stmt.bindLong(26, entity.getIntExt3());
        stmt.bindLong(27, entity.getBExt1() ? 1L : 0L);
        stmt.bindLong(28, entity.getBExt2() ? 1L : 0L);
        stmt.bindLong(29, entity.getMustReadFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at the caller's offset; a NULL _id
        // reads as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnnouncementContentInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, passing values in ordinal order.
        // Each column is read at offset plus its ordinal, so with offset 5 the title, ordinal 14,
        // comes from cursor column 19. Nullable columns are checked with isNull first so they come
        // back as null rather than a number, while NOT NULL columns are read directly.
        AnnouncementContentInfo entity = new AnnouncementContentInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // readCount
                cursor.getShort(offset + 2) != 0, // read
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // updateTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createEmp
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // updateEmp
                cursor.getInt(offset + 7), // parentId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sonName
                cursor.getInt(offset + 10), // sonId
                cursor.getShort(offset + 11) != 0, // enabled
                cursor.getInt(offset + 12), // noticeId
                cursor.getInt(offset + 13), // typeId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // title
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // content
                cursor.getInt(offset + 16), // codeMark
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // summary
                cursor.getInt(offset + 18), // pageView
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // typeName
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // strExt1
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // strExt2
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // strExt3
                cursor.getInt(offset + 23), // intExt1
                cursor.getInt(offset + 24), // intExt2
                cursor.getInt(offset + 25), // intExt3
                cursor.getShort(offset + 26) != 0, // bExt1
                cursor.getShort(offset + 27) != 0, // bExt2
                cursor.getInt(offset + 28) // mustReadFlag
        );
        return entity;
    }

    /**
     * Refills the fields of an existing entity from the row instead of building a new one, reading
     * the same offsets as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, AnnouncementContentInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReadCount(cursor.getInt(offset + 1));
        // Boolean columns are read as short and become true for any non-zero value, mirroring the
        // 1 or 0 written by bindValues.
        entity.setRead(cursor.getShort(offset + 2) != 0);
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateEmp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateEmp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setParentId(cursor.getInt(offset + 7));
        entity.setParentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSonName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSonId(cursor.getInt(offset + 10));
        entity.setEnabled(cursor.getShort(offset + 11) != 0);
        entity.setNoticeId(cursor.getInt(offset + 12));
        entity.setTypeId(cursor.getInt(offset + 13));
        entity.setTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCodeMark(cursor.getInt(offset + 16));
        entity.setSummary(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPageView(cursor.getInt(offset + 18));
        entity.setTypeName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStrExt1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStrExt2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStrExt3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIntExt1(cursor.getInt(offset + 23));
        entity.setIntExt2(cursor.getInt(offset + 24));
        entity.setIntExt3(cursor.getInt(offset + 25));
        entity.setBExt1(cursor.getShort(offset + 26) != 0);
        entity.setBExt2(cursor.getShort(offset + 27) != 0);
        entity.setMustReadFlag(cursor.getInt(offset + 28));
    }

    @Override
    protected final Long updateKeyAfterInsert(AnnouncementContentInfo entity, long rowId) {
        // Copies SQLite's new row id into the entity, so hasKey becomes true and later calls that
        // go by id can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
