/*
 * Maps AttatchBean objects to an SQLite table of an integer key plus six text columns for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, the two bindValues
 * overloads write an entity into statement parameters, and the two readEntity overloads rebuild or
 * refill an entity from a cursor row. All of them follow one column order: Property ordinal n is
 * table column n, cursor column offset + n and bind index n + 1. Every text field may be null;
 * such fields are stored as SQL NULL and read back as null.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.AttatchBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ATTATCH_BEAN".
*/
public class AttatchBeanDao extends AbstractDao<AttatchBean, Long> {

    public static final String TABLENAME = "ATTATCH_BEAN";

    /**
     * Properties of entity AttatchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix the column order used by createTable, bindValues and readEntity;
         * only Id has the primary-key flag set.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property ObjectId = new Property(2, String.class, "ObjectId", false, "OBJECT_ID");
        public final static Property Source = new Property(3, String.class, "Source", false, "SOURCE");
        public final static Property Type = new Property(4, String.class, "Type", false, "TYPE");
        public final static Property Name = new Property(5, String.class, "Name", false, "NAME");
        public final static Property CreateTime = new Property(6, String.class, "CreateTime", false, "CREATE_TIME");
    }


    public AttatchBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AttatchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so calling this on a database that already has the
        // table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a declared key; the TEXT columns carry no NOT NULL, which is what lets
        // bindValues leave null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTATCH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"OBJECT_ID\" TEXT," + // 2: ObjectId
                "\"SOURCE\" TEXT," + // 3: Source
                "\"TYPE\" TEXT," + // 4: Type
                "\"NAME\" TEXT," + // 5: Name
                "\"CREATE_TIME\" TEXT);"); // 6: CreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is absent; true makes it a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTATCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttatchBean entity) {
        // Clearing resets every parameter to NULL, so each null field skipped below is written as
        // NULL and no string from an earlier entity bound on the same statement survives.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id leaves slot 1 NULL, so SQLite picks a new rowid for the INTEGER PRIMARY
            // KEY on insert.
            stmt.bindLong(1, Id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String ObjectId = entity.getObjectId();
        if (ObjectId != null) {
            stmt.bindString(3, ObjectId);
        }
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(4, Source);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(5, Type);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(7, CreateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttatchBean entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; the two must
        // be changed together.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String ObjectId = entity.getObjectId();
        if (ObjectId != null) {
            stmt.bindString(3, ObjectId);
        }
 
        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(4, Source);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(5, Type);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(7, CreateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL; offset is where this entity's columns begin,
        // so offset 4 reads the key from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AttatchBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; each isNull check turns SQL NULL into a Java null for
        // that field.
        AttatchBean entity = new AttatchBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ObjectId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // CreateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AttatchBean entity, int offset) {
        // Refills an existing instance in place, field by field, in the same column order as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AttatchBean entity, long rowId) {
        // Stores the rowid SQLite assigned so the object now carries its key and hasKey returns
        // true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AttatchBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttatchBean entity) {
        // Dereferences entity directly, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
