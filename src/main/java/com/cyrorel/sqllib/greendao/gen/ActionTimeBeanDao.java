/*
 * Maps ActionTimeBean objects to rows of a three-column SQLite table for greenDAO's AbstractDao.
 * The static helpers create and drop the table, bindValues copies an entity into statement
 * parameters for inserts and updates, and the readEntity methods copy a cursor row back into an
 * entity. Every method shares one column layout: Property ordinal n is CREATE TABLE column n,
 * cursor column offset + n and bind index n + 1, so a column change must be made in all of them
 * together.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ActionTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACTION_TIME_BEAN".
*/
public class ActionTimeBeanDao extends AbstractDao<ActionTimeBean, Long> {

    public static final String TABLENAME = "ACTION_TIME_BEAN";

    /**
     * Properties of entity ActionTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; Id
         * alone is the key and is boxed so it can be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property StartTime = new Property(1, long.class, "StartTime", false, "START_TIME");
        public final static Property DueTime = new Property(2, long.class, "DueTime", false, "DUE_TIME");
    }


    public ActionTimeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ActionTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION_TIME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: StartTime
                "\"DUE_TIME\" INTEGER NOT NULL );"); // 2: DueTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION_TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionTimeBean entity) {
        // Clearing first leaves every parameter NULL, so a null Id keeps slot 1 NULL and SQLite
        // assigns a rowid for the INTEGER PRIMARY KEY, rather than reusing a value bound earlier
        // on the same statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // Both times come from primitive getters, so they are always bound, matching the NOT NULL
        // columns.
        stmt.bindLong(2, entity.getStartTime());
 
        stmt.bindLong(3, entity.getDueTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionTimeBean entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        stmt.bindLong(2, entity.getStartTime());
 
        stmt.bindLong(3, entity.getDueTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the row; with offset 3 the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ActionTimeBean readEntity(Cursor cursor, int offset) {
        ActionTimeBean entity = new ActionTimeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // StartTime
            cursor.getLong(offset + 2) // DueTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ActionTimeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setDueTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ActionTimeBean entity, long rowId) {
        // After an insert with a null Id, rowId is the key SQLite chose; writing it back makes
        // hasKey true for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ActionTimeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActionTimeBean entity) {
        // Unlike getKey, this dereferences entity with no null check, so callers must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
