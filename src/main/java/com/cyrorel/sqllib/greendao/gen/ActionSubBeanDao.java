/*
 * Maps ActionSubBean objects to rows of the SQLite table ACTION_SUB_BEAN through greenDAO's
 * AbstractDao, keyed by a nullable Long primary key. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in both bindValues methods and the cursor offsets in
 * readEntity must stay aligned: column n is Property n, bind index n+1 and cursor position
 * offset+n. On write, clearBindings runs first, and null Strings and a null Id are left unbound so
 * they store as NULL. On read, NULL columns come back as null fields. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ActionSubBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACTION_SUB_BEAN".
*/
public class ActionSubBeanDao extends AbstractDao<ActionSubBean, Long> {

    /**
     * greenDAO's DaoConfig reads this constant to build its statements, so it must match the
     * quoted name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "ACTION_SUB_BEAN";

    /**
     * Properties of entity ActionSubBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is set only here, on column _id; with Long.class the key can be
         * null, which lets an insert leave it to SQLite.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Primitive types (long here, int for Status) mark the two NOT NULL columns; every other
         * property is a nullable String.
         */
        public final static Property Id_Local = new Property(1, long.class, "Id_Local", false, "ID__LOCAL");
        public final static Property ActionId = new Property(2, String.class, "ActionId", false, "ACTION_ID");
        public final static Property UserId = new Property(3, String.class, "UserId", false, "USER_ID");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "Description", false, "DESCRIPTION");
        public final static Property Status = new Property(6, int.class, "Status", false, "STATUS");
        public final static Property StartTime = new Property(7, String.class, "StartTime", false, "START_TIME");
        public final static Property DueTime = new Property(8, String.class, "DueTime", false, "DUE_TIME");
        public final static Property DurationTime = new Property(9, String.class, "DurationTime", false, "DURATION_TIME");
        public final static Property CompleteTime = new Property(10, String.class, "CompleteTime", false, "COMPLETE_TIME");
        public final static Property CreateTime = new Property(11, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CompleteUserId = new Property(12, String.class, "CompleteUserId", false, "COMPLETE_USER_ID");
        public final static Property ShareCreateUserId = new Property(13, String.class, "ShareCreateUserId", false, "SHARE_CREATE_USER_ID");
        public final static Property BelongUserId = new Property(14, String.class, "BelongUserId", false, "BELONG_USER_ID");
        public final static Property ContactId = new Property(15, String.class, "ContactId", false, "CONTACT_ID");
        public final static Property ProjectContactId = new Property(16, String.class, "ProjectContactId", false, "PROJECT_CONTACT_ID");
        public final static Property Op = new Property(17, String.class, "Op", false, "OP");
        /**
         * The last ordinal is 18, so a row spans 19 columns, which is why the bind indexes run to
         * 19 and readEntity reads offsets 0 to 18.
         */
        public final static Property Route = new Property(18, String.class, "Route", false, "ROUTE");
    }


    /**
     * Used when no session is attached; the second constructor also passes the DaoSession through
     * to AbstractDao.
     */
    public ActionSubBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ActionSubBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting NULL
        // there makes SQLite assign the row id. Only ID__LOCAL and STATUS carry NOT NULL; all
        // other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION_SUB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" INTEGER NOT NULL ," + // 1: Id_Local
                "\"ACTION_ID\" TEXT," + // 2: ActionId
                "\"USER_ID\" TEXT," + // 3: UserId
                "\"NAME\" TEXT," + // 4: Name
                "\"DESCRIPTION\" TEXT," + // 5: Description
                "\"STATUS\" INTEGER NOT NULL ," + // 6: Status
                "\"START_TIME\" TEXT," + // 7: StartTime
                "\"DUE_TIME\" TEXT," + // 8: DueTime
                "\"DURATION_TIME\" TEXT," + // 9: DurationTime
                "\"COMPLETE_TIME\" TEXT," + // 10: CompleteTime
                "\"CREATE_TIME\" TEXT," + // 11: CreateTime
                "\"COMPLETE_USER_ID\" TEXT," + // 12: CompleteUserId
                "\"SHARE_CREATE_USER_ID\" TEXT," + // 13: ShareCreateUserId
                "\"BELONG_USER_ID\" TEXT," + // 14: BelongUserId
                "\"CONTACT_ID\" TEXT," + // 15: ContactId
                "\"PROJECT_CONTACT_ID\" TEXT," + // 16: ProjectContactId
                "\"OP\" TEXT," + // 17: Op
                "\"ROUTE\" TEXT);"); // 18: Route
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw instead of
        // skipping.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION_SUB_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reusable insert or update statement from the entity through greenDAO's Database
     * wrapper; the overload below does the same for a raw Android SQLiteStatement, and the two
     * must be changed together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionSubBean entity) {
        // Statements are cached and reused, so the previous entity's bindings must be cleared;
        // without this, a null field would keep the last entity's value instead of being stored as
        // NULL.
        stmt.clearBindings();
 
        // A null Id is left unbound, so it goes in as NULL and SQLite picks the row id; for
        // example, a new entity inserted into a table whose largest _id is 41 typically gets 42.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // Bound without a null check because the property is a primitive long mapped to a NOT NULL
        // column; bind index 2 is ordinal 1 plus one.
        stmt.bindLong(2, entity.getId_Local());
 
        // Each String follows this pattern: bound at ordinal+1 when non-null, otherwise left as
        // NULL after clearBindings; an empty string is stored as an empty string, not NULL.
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(3, ActionId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(6, Description);
        }
 
        // Status is an int property on a NOT NULL column, so it is always bound; bindLong widens
        // the int.
        stmt.bindLong(7, entity.getStatus());
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(8, StartTime);
        }
 
        String DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindString(9, DueTime);
        }
 
        String DurationTime = entity.getDurationTime();
        if (DurationTime != null) {
            stmt.bindString(10, DurationTime);
        }
 
        String CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindString(11, CompleteTime);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(12, CreateTime);
        }
 
        String CompleteUserId = entity.getCompleteUserId();
        if (CompleteUserId != null) {
            stmt.bindString(13, CompleteUserId);
        }
 
        String ShareCreateUserId = entity.getShareCreateUserId();
        if (ShareCreateUserId != null) {
            stmt.bindString(14, ShareCreateUserId);
        }
 
        String BelongUserId = entity.getBelongUserId();
        if (BelongUserId != null) {
            stmt.bindString(15, BelongUserId);
        }
 
        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(16, ContactId);
        }
 
        String ProjectContactId = entity.getProjectContactId();
        if (ProjectContactId != null) {
            stmt.bindString(17, ProjectContactId);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(18, Op);
        }
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(19, Route);
        }
    }

    /**
     * Mirror of the overload above, with identical indexes and null handling; any column added or
     * reordered must be edited in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionSubBean entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        stmt.bindLong(2, entity.getId_Local());
 
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(3, ActionId);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(6, Description);
        }
 
        stmt.bindLong(7, entity.getStatus());
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(8, StartTime);
        }
 
        String DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindString(9, DueTime);
        }
 
        String DurationTime = entity.getDurationTime();
        if (DurationTime != null) {
            stmt.bindString(10, DurationTime);
        }
 
        String CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindString(11, CompleteTime);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(12, CreateTime);
        }
 
        String CompleteUserId = entity.getCompleteUserId();
        if (CompleteUserId != null) {
            stmt.bindString(13, CompleteUserId);
        }
 
        String ShareCreateUserId = entity.getShareCreateUserId();
        if (ShareCreateUserId != null) {
            stmt.bindString(14, ShareCreateUserId);
        }
 
        String BelongUserId = entity.getBelongUserId();
        if (BelongUserId != null) {
            stmt.bindString(15, BelongUserId);
        }
 
        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(16, ContactId);
        }
 
        String ProjectContactId = entity.getProjectContactId();
        if (ProjectContactId != null) {
            stmt.bindString(17, ProjectContactId);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(18, Op);
        }
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(19, Route);
        }
    }

    /**
     * Returns null when the key column is NULL. The offset lets the same code read an entity that
     * starts partway through a wider row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from cursor columns offset to offset+18, passing them to the
     * ActionSubBean constructor in Property order; a NULL text column becomes null, not an empty
     * string.
     */
    @Override
    public ActionSubBean readEntity(Cursor cursor, int offset) {
        // Id_Local and Status are read without isNull checks, since their columns are declared NOT
        // NULL.
        ActionSubBean entity = new ActionSubBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // Id_Local
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ActionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Description
            cursor.getInt(offset + 6), // Status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // StartTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DueTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // DurationTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CompleteTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CreateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CompleteUserId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ShareCreateUserId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // BelongUserId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ContactId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ProjectContactId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Op
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // Route
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, in the same column order as
     * the constructor variant; greenDAO uses this to refresh an entity in place, which
     * isEntityUpdateable permits.
     */
    @Override
    public void readEntity(Cursor cursor, ActionSubBean entity, int offset) {
        // A NULL _id sets Id back to null, so hasKey then reports false.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_Local(cursor.getLong(offset + 1));
        entity.setActionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDueTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDurationTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompleteTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCompleteUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShareCreateUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBelongUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContactId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProjectContactId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOp(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRoute(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /**
     * Called after an insert with the new SQLite row id; since _id is the rowid alias, that value
     * is the entity's primary key and is written back into it, so later updates and deletes can
     * find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ActionSubBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(ActionSubBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once Id is non-null, whether the caller set it or updateKeyAfterInsert wrote it back.
     */
    @Override
    public boolean hasKey(ActionSubBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells greenDAO the entity has setters, which the in-place readEntity and
     * updateKeyAfterInsert rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
