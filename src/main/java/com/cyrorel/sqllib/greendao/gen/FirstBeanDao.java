/*
 * Maps FirstBean objects to a table whose only column is the Long primary key "_id". The same
 * ordinal rules as the other DAOs apply with one property: bind index 1, cursor column offset+0.
 * On insert, a null Id is left unbound, SQLite assigns a row id, and updateKeyAfterInsert stores
 * it back in the bean.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.FirstBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FIRST_BEAN".
*/
public class FirstBeanDao extends AbstractDao<FirstBean, Long> {

    public static final String TABLENAME = "FIRST_BEAN";

    /**
     * Properties of entity FirstBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key flag. Any column added later needs the next ordinal plus
         * matching changes in createTable, both bindValues overloads and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
    }


    public FirstBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FirstBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table holds nothing but the key, so each row records just an id.
        db.execSQL("CREATE TABLE " + constraint + "\"FIRST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirstBean entity) {
        // clearBindings comes first so a reused statement does not carry over an earlier id. When
        // getId is null, index 1 stays NULL and SQLite picks the next row id.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirstBean entity) {
        // Raw SQLiteStatement form of the same binding. Keep it identical to the overload above.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FirstBean readEntity(Cursor cursor, int offset) {
        // Builds the bean from column offset+0, so with offset 2 the id is read from column 2.
        FirstBean entity = new FirstBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // Id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FirstBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FirstBean entity, long rowId) {
        // Copies the id SQLite produced for the insert into the bean and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FirstBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirstBean entity) {
        // Requires a non-null entity. A bean whose Id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
