/*
 * Maps ContactBean objects to an SQLite table holding an integer key and seven text columns, for
 * use through greenDAO's AbstractDao. The static createTable and dropTable manage the schema;
 * bindValues copies an entity into the parameters of an insert or update statement, and readEntity
 * copies a cursor row back into a new or existing entity. These share one fixed layout: Property
 * ordinal n, table column n, cursor column offset + n and bind index n + 1 all refer to the same
 * field, so a column must be added or moved in each method at once. Null text fields round-trip as
 * SQL NULL.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ContactBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_BEAN".
*/
public class ContactBeanDao extends AbstractDao<ContactBean, Long> {

    public static final String TABLENAME = "CONTACT_BEAN";

    /**
     * Properties of entity ContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; only Id is marked as the key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property ContactId = new Property(2, String.class, "ContactId", false, "CONTACT_ID");
        public final static Property ContactName = new Property(3, String.class, "ContactName", false, "CONTACT_NAME");
        public final static Property FirstName = new Property(4, String.class, "FirstName", false, "FIRST_NAME");
        public final static Property Phone = new Property(5, String.class, "Phone", false, "PHONE");
        public final static Property Email = new Property(6, String.class, "Email", false, "EMAIL");
        /**
         * Op is the last column, ordinal 7, so it is bind index 8 and cursor column offset + 7.
         */
        public final static Property Op = new Property(7, String.class, "Op", false, "OP");
    }


    public ContactBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the CREATE a no-op when the table already exists; false makes it
        // fail in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"CONTACT_ID\" TEXT," + // 2: ContactId
                "\"CONTACT_NAME\" TEXT," + // 3: ContactName
                "\"FIRST_NAME\" TEXT," + // 4: FirstName
                "\"PHONE\" TEXT," + // 5: Phone
                "\"EMAIL\" TEXT," + // 6: Email
                "\"OP\" TEXT);"); // 7: Op
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the DROP succeed when the table is missing; false makes it fail then.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactBean entity) {
        // Clearing first means every field skipped for being null is bound as NULL, rather than
        // keeping the value an earlier entity left on the same statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // Leaving slot 1 NULL for a new entity lets SQLite allocate the INTEGER PRIMARY KEY as a
        // fresh rowid.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            // Bind indexes are 1-based: UserId has ordinal 1, so it binds at index 2.
            stmt.bindString(2, UserId);
        }
 
        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(3, ContactId);
        }
 
        String ContactName = entity.getContactName();
        if (ContactName != null) {
            stmt.bindString(4, ContactName);
        }
 
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(5, FirstName);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(6, Phone);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(8, Op);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactBean entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both overloads must
        // keep identical index-to-field pairs.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(3, ContactId);
        }
 
        String ContactName = entity.getContactName();
        if (ContactName != null) {
            stmt.bindString(4, ContactName);
        }
 
        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(5, FirstName);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(6, Phone);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(7, Email);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(8, Op);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key; a NULL _id gives a null key, and offset shifts every column read,
        // e.g. offset 2 reads _id from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order; each isNull check maps SQL NULL to a null field.
        ContactBean entity = new ContactBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ContactId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ContactName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FirstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Op
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactBean entity, int offset) {
        // Overwrites every field of the given instance, using the same columns as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactBean entity, long rowId) {
        // rowId is the key SQLite assigned on insert; setting it links the object to its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactBean entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactBean entity) {
        // No null check here, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
