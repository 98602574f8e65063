/*
 * Maps SyncBean objects to rows of the SYNC_BEAN table for greenDAO. Properties fixes each
 * column's ordinal and name, createTable and dropTable manage the schema, the bindValues overloads
 * copy an entity into a statement, and the readEntity methods build or refill an entity from a
 * cursor row. The Property ordinal, the bind index minus one and the cursor offset step must stay
 * equal for every column. The primitive Type field differs from the others: it is stored NOT NULL,
 * always bound and read without a null check. After an insert, updateKeyAfterInsert stores the new
 * row id in the entity.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.SyncBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYNC_BEAN".
*/
public class SyncBeanDao extends AbstractDao<SyncBean, Long> {

    public static final String TABLENAME = "SYNC_BEAN";

    /**
     * Properties of entity SyncBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make Id the entity key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        /**
         * Type is a primitive int, so the generated column is NOT NULL and there is no null value
         * to represent.
         */
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        public final static Property DataArr = new Property(3, String.class, "DataArr", false, "DATA_ARR");
    }


    public SyncBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SyncBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and is harmless
        // on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: Type
                "\"DATA_ARR\" TEXT);"); // 3: DataArr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncBean entity) {
        // Cleared first because the statement is reused; any nullable field left unbound stays
        // NULL, so a null Id lets SQLite choose the row id.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        // Type is bound unconditionally at index 3 because an int can never be null, matching the
        // TYPE INTEGER NOT NULL column.
        stmt.bindLong(3, entity.getType());
 
        String DataArr = entity.getDataArr();
        if (DataArr != null) {
            stmt.bindString(4, DataArr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncBean entity) {
        // Mirrors the DatabaseStatement overload for the plain Android statement type; both must
        // bind the same indexes.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        stmt.bindLong(3, entity.getType());
 
        String DataArr = entity.getDataArr();
        if (DataArr != null) {
            stmt.bindString(4, DataArr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity; a NULL key column gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SyncBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset; Type is read with getInt directly since its
        // column is NOT NULL.
        SyncBean entity = new SyncBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.getInt(offset + 2), // Type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // DataArr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SyncBean entity, int offset) {
        // Refills an existing entity with the same column order and null handling as the
        // constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setDataArr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SyncBean entity, long rowId) {
        // rowId equals "_id" because that column is the INTEGER PRIMARY KEY, so the entity now
        // holds its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SyncBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncBean entity) {
        // An entity with a null Id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
