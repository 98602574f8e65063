/*
 * Maps FolderBean entities to the twelve-column FOLDER_BEAN table, keyed by a Long Id stored in
 * "_id". Properties gives each column its ordinal, Java type, property name, key flag and column
 * name. createTable and dropTable issue the DDL, bindValues writes an entity's fields into
 * statement parameters 1 to 12, and readKey and readEntity read columns offset+0 to offset+11 back
 * from a cursor. The column order must match across Properties, the CREATE TABLE text, both
 * bindValues methods and both readEntity methods, so reordering or adding a column means editing
 * all of them together.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.FolderBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOLDER_BEAN".
*/
public class FolderBeanDao extends AbstractDao<FolderBean, Long> {

    /**
     * Unquoted table name; the DDL below uses the same name in double quotes.
     */
    public static final String TABLENAME = "FOLDER_BEAN";

    /**
     * Properties of entity FolderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and it must equal the column's position in
         * CREATE TABLE and its cursor offset. The true flag marks Id as the primary key, stored in
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Id_Local = new Property(1, String.class, "Id_Local", false, "ID__LOCAL");
        public final static Property Mid = new Property(2, String.class, "Mid", false, "MID");
        public final static Property UserId = new Property(3, String.class, "UserId", false, "USER_ID");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property FId = new Property(5, String.class, "FId", false, "FID");
        public final static Property FId_Local = new Property(6, String.class, "FId_Local", false, "FID__LOCAL");
        public final static Property CreateTime = new Property(7, Long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property Seq = new Property(8, String.class, "Seq", false, "SEQ");
        public final static Property Op = new Property(9, String.class, "Op", false, "OP");
        /**
         * DelFlag is the only primitive-typed property, so it never holds null, which matches the
         * NOT NULL constraint on DEL_FLAG in the DDL.
         */
        public final static Property DelFlag = new Property(10, int.class, "DelFlag", false, "DEL_FLAG");
        public final static Property Route = new Property(11, String.class, "Route", false, "ROUTE");
    }


    /**
     * Builds the DAO with no session attached; DaoSession uses the two-argument constructor below
     * instead.
     */
    public FolderBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Called from DaoSession with its per-session config, so this DAO uses that session's identity
     * scope.
     */
    public FolderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS "FOLDER_BEAN"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert with a NULL
        // Id gets a key assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" TEXT," + // 1: Id_Local
                "\"MID\" TEXT," + // 2: Mid
                "\"USER_ID\" TEXT," + // 3: UserId
                "\"NAME\" TEXT," + // 4: Name
                "\"FID\" TEXT," + // 5: FId
                "\"FID__LOCAL\" TEXT," + // 6: FId_Local
                "\"CREATE_TIME\" INTEGER," + // 7: CreateTime
                "\"SEQ\" TEXT," + // 8: Seq
                "\"OP\" TEXT," + // 9: Op
                "\"DEL_FLAG\" INTEGER NOT NULL ," + // 10: DelFlag
                "\"ROUTE\" TEXT);"); // 11: Route
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this becomes DROP TABLE "FOLDER_BEAN", which fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FolderBean entity) {
        // Bindings are cleared first because null fields below are skipped rather than bound.
        // Without this, a reused statement would keep the old value: if the previous entity had
        // Name "A" and this one has a null Name, parameter 5 would still hold "A" instead of NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Parameter indexes are 1-based, so each one is the property ordinal plus one; Id,
            // with ordinal 0, is bound to parameter 1.
            stmt.bindLong(1, Id);
        }
 
        String Id_Local = entity.getId_Local();
        if (Id_Local != null) {
            stmt.bindString(2, Id_Local);
        }
 
        String Mid = entity.getMid();
        if (Mid != null) {
            stmt.bindString(3, Mid);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String FId = entity.getFId();
        if (FId != null) {
            stmt.bindString(6, FId);
        }
 
        String FId_Local = entity.getFId_Local();
        if (FId_Local != null) {
            stmt.bindString(7, FId_Local);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(8, CreateTime);
        }
 
        String Seq = entity.getSeq();
        if (Seq != null) {
            stmt.bindString(9, Seq);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(10, Op);
        }
        // Bound without a null check because getDelFlag returns an int, so DEL_FLAG always
        // receives a value and the NOT NULL constraint holds.
        stmt.bindLong(11, entity.getDelFlag());
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(12, Route);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for Android's SQLiteStatement; the two
     * bodies must stay identical in order and indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FolderBean entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Id_Local = entity.getId_Local();
        if (Id_Local != null) {
            stmt.bindString(2, Id_Local);
        }
 
        String Mid = entity.getMid();
        if (Mid != null) {
            stmt.bindString(3, Mid);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String FId = entity.getFId();
        if (FId != null) {
            stmt.bindString(6, FId);
        }
 
        String FId_Local = entity.getFId_Local();
        if (FId_Local != null) {
            stmt.bindString(7, FId_Local);
        }
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(8, CreateTime);
        }
 
        String Seq = entity.getSeq();
        if (Seq != null) {
            stmt.bindString(9, Seq);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(10, Op);
        }
        stmt.bindLong(11, entity.getDelFlag());
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(12, Route);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0 and returns null when it is NULL, without building
        // an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FolderBean readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's twelve columns start. With offset 0
        // the method reads columns 0 to 11; if these columns follow five columns of another table
        // in a joined query, offset is 5 and it reads columns 5 to 16. The arguments must follow
        // the FolderBean constructor's parameter order.
        FolderBean entity = new FolderBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id_Local
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Mid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FId_Local
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // CreateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Seq
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Op
            cursor.getInt(offset + 10), // DelFlag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // Route
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FolderBean entity, int offset) {
        // Refills an existing instance in place with the same column-to-field mapping as the
        // constructor-based version, so both methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_Local(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFId_Local(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSeq(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOp(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Read without an isNull check because DEL_FLAG is declared NOT NULL and the field is a
        // primitive int.
        entity.setDelFlag(cursor.getInt(offset + 10));
        entity.setRoute(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FolderBean entity, long rowId) {
        // The rowId returned by the insert becomes the entity's Id. Because "_id" is the rowid
        // column, this equals the key stored in the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FolderBean entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FolderBean entity) {
        // True once Id is set. A null Id means an insert leaves the key for SQLite to assign,
        // after which updateKeyAfterInsert fills it in.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates on FolderBean rows, matched on their
        // Id key.
        return true;
    }
    
}
