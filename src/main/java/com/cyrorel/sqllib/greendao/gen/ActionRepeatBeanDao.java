/*
 * Maps ActionRepeatBean objects to rows of the SQLite table ACTION_REPEAT_BEAN through greenDAO's
 * AbstractDao, using the nullable Long "_id" column as the key. Properties gives each field an
 * ordinal and a column name, and that ordinal ties the code together: createTable lists columns in
 * ordinal order, both bindValues overloads bind field n to statement parameter n+1, and both
 * readEntity methods read field n from cursor column offset+n. Writing goes through bindValues,
 * and after an insert updateKeyAfterInsert stores the new row id back into the entity. Reading
 * goes through readKey and readEntity. Adding, removing or reordering a column means changing
 * Properties, createTable, both bindValues methods, both readEntity methods and the entity
 * constructor together.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ActionRepeatBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTION_REPEAT_BEAN".
*/
public class ActionRepeatBeanDao extends AbstractDao<ActionRepeatBean, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; the literal is written out
     * there too, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "ACTION_REPEAT_BEAN";

    /**
     * Properties of entity ActionRepeatBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true; it is the only key property, and it
         * maps to "_id", the column readKey, getKey and hasKey work with.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * An underscore followed by a capital in the property name becomes a double underscore in
         * the column name: Id_Local gives ID__LOCAL, Former_StartTime gives FORMER__START_TIME and
         * Repeat_Duetime gives REPEAT__DUETIME. Queries must use these exact column names.
         */
        public final static Property Id_Local = new Property(1, Long.class, "Id_Local", false, "ID__LOCAL");
        public final static Property ActionId = new Property(2, String.class, "ActionId", false, "ACTION_ID");
        /**
         * The only primitive field, so it can never be null. createTable declares its column NOT
         * NULL, bindValues binds it without a null check, and readEntity reads it with no isNull
         * test.
         */
        public final static Property RepeatNo = new Property(3, int.class, "RepeatNo", false, "REPEAT_NO");
        public final static Property ModifyAll = new Property(4, String.class, "ModifyAll", false, "MODIFY_ALL");
        public final static Property UserId = new Property(5, String.class, "UserId", false, "USER_ID");
        public final static Property StartTime = new Property(6, String.class, "StartTime", false, "START_TIME");
        public final static Property Former_StartTime = new Property(7, String.class, "Former_StartTime", false, "FORMER__START_TIME");
        public final static Property DueTime = new Property(8, String.class, "DueTime", false, "DUE_TIME");
        public final static Property Former_DueTime = new Property(9, String.class, "Former_DueTime", false, "FORMER__DUE_TIME");
        public final static Property DurationTime = new Property(10, String.class, "DurationTime", false, "DURATION_TIME");
        public final static Property Cycle = new Property(11, String.class, "Cycle", false, "CYCLE");
        /**
         * An underscore followed by a lowercase letter stays single: Repeat_every maps to
         * REPEAT_EVERY, unlike Repeat_Duetime at ordinal 14.
         */
        public final static Property Repeat_every = new Property(12, String.class, "Repeat_every", false, "REPEAT_EVERY");
        public final static Property Repeat_week = new Property(13, String.class, "Repeat_week", false, "REPEAT_WEEK");
        public final static Property Repeat_Duetime = new Property(14, String.class, "Repeat_Duetime", false, "REPEAT__DUETIME");
        public final static Property Repeat_num = new Property(15, String.class, "Repeat_num", false, "REPEAT_NUM");
        public final static Property Description = new Property(16, String.class, "Description", false, "DESCRIPTION");
        public final static Property Status = new Property(17, String.class, "Status", false, "STATUS");
        public final static Property CreateTime = new Property(18, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property CompleteTime = new Property(19, String.class, "CompleteTime", false, "COMPLETE_TIME");
        public final static Property Op = new Property(20, String.class, "Op", false, "OP");
        public final static Property Route = new Property(21, String.class, "Route", false, "ROUTE");
    }


    /**
     * The base class takes the table name, columns and prepared statements from config. Without a
     * session, features that need one are not available to this DAO.
     */
    public ActionRepeatBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Links this DAO to the session that created it, so the base class can reach the session's
     * shared state.
     */
    public ActionRepeatBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must appear in Properties ordinal order, because cursor reads depend on that
        // position. Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid alias:
        // inserting with a NULL id lets SQLite pick the next rowid, which updateKeyAfterInsert
        // then receives.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION_REPEAT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" INTEGER," + // 1: Id_Local
                "\"ACTION_ID\" TEXT," + // 2: ActionId
                "\"REPEAT_NO\" INTEGER NOT NULL ," + // 3: RepeatNo
                "\"MODIFY_ALL\" TEXT," + // 4: ModifyAll
                "\"USER_ID\" TEXT," + // 5: UserId
                "\"START_TIME\" TEXT," + // 6: StartTime
                "\"FORMER__START_TIME\" TEXT," + // 7: Former_StartTime
                "\"DUE_TIME\" TEXT," + // 8: DueTime
                "\"FORMER__DUE_TIME\" TEXT," + // 9: Former_DueTime
                "\"DURATION_TIME\" TEXT," + // 10: DurationTime
                "\"CYCLE\" TEXT," + // 11: Cycle
                "\"REPEAT_EVERY\" TEXT," + // 12: Repeat_every
                "\"REPEAT_WEEK\" TEXT," + // 13: Repeat_week
                "\"REPEAT__DUETIME\" TEXT," + // 14: Repeat_Duetime
                "\"REPEAT_NUM\" TEXT," + // 15: Repeat_num
                "\"DESCRIPTION\" TEXT," + // 16: Description
                "\"STATUS\" TEXT," + // 17: Status
                "\"CREATE_TIME\" TEXT," + // 18: CreateTime
                "\"COMPLETE_TIME\" TEXT," + // 19: CompleteTime
                "\"OP\" TEXT," + // 20: Op
                "\"ROUTE\" TEXT);"); // 21: Route
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION_REPEAT_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field into the statement's parameters for insert or update. Parameter indexes
     * start at 1, so each field goes to its ordinal plus one; for example RepeatNo, ordinal 3,
     * binds to parameter 4, and Route, ordinal 21, binds to parameter 22.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionRepeatBean entity) {
        // The base class reuses prepared statements across entities. A null field is skipped
        // instead of bound, so without this reset the parameter would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // When Id is null, parameter 1 stays NULL after the reset above, and SQLite assigns a
            // fresh rowid on insert.
            stmt.bindLong(1, Id);
        }
 
        Long Id_Local = entity.getId_Local();
        if (Id_Local != null) {
            stmt.bindLong(2, Id_Local);
        }
 
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(3, ActionId);
        }
        // Bound unconditionally because getRepeatNo returns a primitive int, which satisfies the
        // column's NOT NULL constraint.
        stmt.bindLong(4, entity.getRepeatNo());
 
        String ModifyAll = entity.getModifyAll();
        if (ModifyAll != null) {
            stmt.bindString(5, ModifyAll);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(6, UserId);
        }
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(7, StartTime);
        }
 
        String Former_StartTime = entity.getFormer_StartTime();
        if (Former_StartTime != null) {
            stmt.bindString(8, Former_StartTime);
        }
 
        String DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindString(9, DueTime);
        }
 
        String Former_DueTime = entity.getFormer_DueTime();
        if (Former_DueTime != null) {
            stmt.bindString(10, Former_DueTime);
        }
 
        String DurationTime = entity.getDurationTime();
        if (DurationTime != null) {
            stmt.bindString(11, DurationTime);
        }
 
        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(12, Cycle);
        }
 
        String Repeat_every = entity.getRepeat_every();
        if (Repeat_every != null) {
            stmt.bindString(13, Repeat_every);
        }
 
        String Repeat_week = entity.getRepeat_week();
        if (Repeat_week != null) {
            stmt.bindString(14, Repeat_week);
        }
 
        String Repeat_Duetime = entity.getRepeat_Duetime();
        if (Repeat_Duetime != null) {
            stmt.bindString(15, Repeat_Duetime);
        }
 
        String Repeat_num = entity.getRepeat_num();
        if (Repeat_num != null) {
            stmt.bindString(16, Repeat_num);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(17, Description);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(18, Status);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(19, CreateTime);
        }
 
        String CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindString(20, CompleteTime);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(21, Op);
        }
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(22, Route);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's native SQLiteStatement.
     * The two must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionRepeatBean entity) {
        // Clears earlier bindings for the same reason as the other overload: any null field
        // skipped below must reach the database as NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long Id_Local = entity.getId_Local();
        if (Id_Local != null) {
            stmt.bindLong(2, Id_Local);
        }
 
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(3, ActionId);
        }
        stmt.bindLong(4, entity.getRepeatNo());
 
        String ModifyAll = entity.getModifyAll();
        if (ModifyAll != null) {
            stmt.bindString(5, ModifyAll);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(6, UserId);
        }
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(7, StartTime);
        }
 
        String Former_StartTime = entity.getFormer_StartTime();
        if (Former_StartTime != null) {
            stmt.bindString(8, Former_StartTime);
        }
 
        String DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindString(9, DueTime);
        }
 
        String Former_DueTime = entity.getFormer_DueTime();
        if (Former_DueTime != null) {
            stmt.bindString(10, Former_DueTime);
        }
 
        String DurationTime = entity.getDurationTime();
        if (DurationTime != null) {
            stmt.bindString(11, DurationTime);
        }
 
        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(12, Cycle);
        }
 
        String Repeat_every = entity.getRepeat_every();
        if (Repeat_every != null) {
            stmt.bindString(13, Repeat_every);
        }
 
        String Repeat_week = entity.getRepeat_week();
        if (Repeat_week != null) {
            stmt.bindString(14, Repeat_week);
        }
 
        String Repeat_Duetime = entity.getRepeat_Duetime();
        if (Repeat_Duetime != null) {
            stmt.bindString(15, Repeat_Duetime);
        }
 
        String Repeat_num = entity.getRepeat_num();
        if (Repeat_num != null) {
            stmt.bindString(16, Repeat_num);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(17, Description);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(18, Status);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(19, CreateTime);
        }
 
        String CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindString(20, CompleteTime);
        }
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(21, Op);
        }
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(22, Route);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, which is nonzero when other
     * columns come before them in the row. The key is the first of those columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL "_id" instead of the 0 a bare getLong would produce for an
        // absent key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor row. The constructor arguments must follow ordinal
     * order, since the entity constructor is positional.
     */
    @Override
    public ActionRepeatBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so NULL values come back as null
        // instead of 0 or empty. With offset 5, for example, Id comes from column 5, RepeatNo from
        // column 8 and Route from column 26.
        ActionRepeatBean entity = new ActionRepeatBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Id_Local
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ActionId
            cursor.getInt(offset + 3), // RepeatNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ModifyAll
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // StartTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Former_StartTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DueTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Former_DueTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DurationTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Cycle
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Repeat_every
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Repeat_week
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Repeat_Duetime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Repeat_num
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Description
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // CreateTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // CompleteTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Op
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // Route
        );
        // Returns a new object for each call. To fill an existing instance instead, use the
        // three-argument overload below.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, using the same column positions as
     * the constructor path, so both reads must change together.
     */
    @Override
    public void readEntity(Cursor cursor, ActionRepeatBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_Local(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read without an isNull test because the column is NOT NULL and the setter takes a
        // primitive int.
        entity.setRepeatNo(cursor.getInt(offset + 3));
        entity.setModifyAll(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFormer_StartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDueTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFormer_DueTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDurationTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCycle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRepeat_every(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRepeat_week(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRepeat_Duetime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRepeat_num(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDescription(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCompleteTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOp(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRoute(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /**
     * Called after an insert with the rowid SQLite assigned. Writing it into the entity lets later
     * update, delete or key lookups find the row. For example, inserting with a null Id into a
     * table whose highest rowid is 41 usually returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(ActionRepeatBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of an exception. A non-null entity with no Id yet
     * also gives null.
     */
    @Override
    public Long getKey(ActionRepeatBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as persisted-keyed only once Id is non-null, either set by the caller or
     * filled in by updateKeyAfterInsert. Unlike getKey, this method calls entity.getId() without a
     * null check, so entity must not be null.
     */
    @Override
    public boolean hasKey(ActionRepeatBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this type can be updated after they are
     * loaded or inserted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
