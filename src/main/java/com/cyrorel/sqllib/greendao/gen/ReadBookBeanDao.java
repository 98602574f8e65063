/*
 * Maps ReadBookBean objects to rows of the READ_BOOK_BEAN table for greenDAO. Properties gives
 * each column an ordinal and a name, createTable and dropTable manage the schema, the two
 * bindValues overloads copy an entity into an insert or update statement, and the readEntity
 * methods build or refill an entity from a cursor row. Column positions are shared by all of
 * these: the Property ordinal, the bind index minus one and the cursor offset step must agree, so
 * adding or reordering a column means changing every one of them together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ReadBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_BOOK_BEAN".
*/
public class ReadBookBeanDao extends AbstractDao<ReadBookBean, Long> {

    public static final String TABLENAME = "READ_BOOK_BEAN";

    /**
     * Properties of entity ReadBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie Id to the "_id" column, which readKey, getKey and
         * hasKey all treat as the entity key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "BookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
    }


    public ReadBookBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ReadBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_BOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"BOOK_ID\" TEXT," + // 1: BookId
                "\"USER_ID\" TEXT);"); // 2: UserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadBookBean entity) {
        // Bindings are cleared first because the statement is reused between entities; a null
        // field is then simply not bound and stays NULL, so a null Id lets SQLite assign the row
        // id for the "_id" INTEGER PRIMARY KEY column.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(2, BookId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadBookBean entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement type;
        // both overloads must bind the same indexes.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(2, BookId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key sits at offset
        // + 0; a NULL column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadBookBean readEntity(Cursor cursor, int offset) {
        ReadBookBean entity = new ReadBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // UserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadBookBean entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructing variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadBookBean entity, long rowId) {
        // rowId is the SQLite row id of the new row, which equals "_id" because that column is the
        // INTEGER PRIMARY KEY, so the entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadBookBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadBookBean entity) {
        // An entity whose Id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
