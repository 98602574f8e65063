/*
 * Maps DoubanbookBean objects to rows of one SQLite table with a Long primary key and nine text
 * columns. Properties gives each field an ordinal, and three things must agree with it: the column
 * order in createTable, the statement indexes (ordinal plus one) used by both bindValues
 * overloads, and the cursor positions (offset plus ordinal) read by readKey and readEntity. On
 * insert, bindValues leaves null fields unbound, so they are stored as SQL NULL.
 * updateKeyAfterInsert then copies the new row id back into the bean. getKey and hasKey read that
 * same Id field to decide which row an entity refers to.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.DoubanbookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOUBANBOOK_BEAN".
*/
public class DoubanbookBeanDao extends AbstractDao<DoubanbookBean, Long> {

    /**
     * Must match the table name written literally in the create and drop SQL below.
     */
    public static final String TABLENAME = "DOUBANBOOK_BEAN";

    /**
     * Properties of entity DoubanbookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which fixes the column's position everywhere. For
         * example, Title has ordinal 2, so it is bound at index 3 and read from cursor column
         * offset+2. The true flag marks Id as the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "Title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "Author", false, "AUTHOR");
        public final static Property Pic = new Property(4, String.class, "Pic", false, "PIC");
        public final static Property Page = new Property(5, String.class, "Page", false, "PAGE");
        public final static Property Read_num = new Property(6, String.class, "Read_num", false, "READ_NUM");
        public final static Property Reading_num = new Property(7, String.class, "Reading_num", false, "READING_NUM");
        public final static Property Readtime_avg = new Property(8, String.class, "Readtime_avg", false, "READTIME_AVG");
        public final static Property Op = new Property(9, String.class, "Op", false, "OP");
    }


    /**
     * The two-argument constructor also keeps a reference to the owning DaoSession. This is the
     * form a DaoSession uses to build its DAOs.
     */
    public DoubanbookBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DoubanbookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so the CREATE fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in ordinal order. The nine non-key columns are nullable TEXT, so any
        // of the bean's String fields may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"DOUBANBOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"USER_ID\" TEXT," + // 1: UserId
                "\"TITLE\" TEXT," + // 2: Title
                "\"AUTHOR\" TEXT," + // 3: Author
                "\"PIC\" TEXT," + // 4: Pic
                "\"PAGE\" TEXT," + // 5: Page
                "\"READ_NUM\" TEXT," + // 6: Read_num
                "\"READING_NUM\" TEXT," + // 7: Reading_num
                "\"READTIME_AVG\" TEXT," + // 8: Readtime_avg
                "\"OP\" TEXT);"); // 9: Op
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOUBANBOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DoubanbookBean entity) {
        // Statements are reused between entities. Without clearBindings, a slot left unbound for a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 unbound, which means NULL. SQLite then assigns a new row id
        // to the INTEGER PRIMARY KEY, and updateKeyAfterInsert writes it back.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // Each String field follows the same pattern: null stays unbound and becomes SQL NULL,
        // otherwise it is bound at its ordinal plus one (UserId, ordinal 1, goes to index 2).
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(4, Author);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(5, Pic);
        }
 
        String Page = entity.getPage();
        if (Page != null) {
            stmt.bindString(6, Page);
        }
 
        String Read_num = entity.getRead_num();
        if (Read_num != null) {
            stmt.bindString(7, Read_num);
        }
 
        String Reading_num = entity.getReading_num();
        if (Reading_num != null) {
            stmt.bindString(8, Reading_num);
        }
 
        String Readtime_avg = entity.getReadtime_avg();
        if (Readtime_avg != null) {
            stmt.bindString(9, Readtime_avg);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            // Op is the last column, ordinal 9, hence index 10. It must match the tenth column in
            // createTable.
            stmt.bindString(10, Op);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement. Any change to the column list has to be made
     * in both overloads, with identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DoubanbookBean entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(2, UserId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(4, Author);
        }
 
        String Pic = entity.getPic();
        if (Pic != null) {
            stmt.bindString(5, Pic);
        }
 
        String Page = entity.getPage();
        if (Page != null) {
            stmt.bindString(6, Page);
        }
 
        String Read_num = entity.getRead_num();
        if (Read_num != null) {
            stmt.bindString(7, Read_num);
        }
 
        String Reading_num = entity.getReading_num();
        if (Reading_num != null) {
            stmt.bindString(8, Reading_num);
        }
 
        String Readtime_avg = entity.getReadtime_avg();
        if (Readtime_avg != null) {
            stmt.bindString(9, Readtime_avg);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(10, Op);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for a NULL key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DoubanbookBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which allows reading from
        // joined rows. With offset 3, Title comes from column 5 and Op from column 12. Each column
        // is checked with isNull so SQL NULL becomes a Java null.
        DoubanbookBean entity = new DoubanbookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Page
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Read_num
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Reading_num
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Readtime_avg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // Op
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DoubanbookBean entity, int offset) {
        // Overwrites every field of an existing bean from the row, using the same positions as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRead_num(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReading_num(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReadtime_avg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOp(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DoubanbookBean entity, long rowId) {
        // rowId is the id SQLite returned for the insert. Storing it in the bean lets later
        // getKey, update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DoubanbookBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DoubanbookBean entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // bean.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates by key for this entity type.
        return true;
    }
    
}
