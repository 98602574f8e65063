/*
 * Maps ProjectBean objects to rows of the SQLite table PROJECT_BEAN through greenDAO's
 * AbstractDao, with a nullable Long primary key. The Properties ordinals 0 to 43 define one column
 * order that the other code here follows. createTable emits the columns in that order, both
 * bindValues variants write them to statement positions one higher, and both readEntity variants
 * read them at cursor position offset plus the ordinal. The base class calls bindValues when
 * writing, readEntity and readKey when loading, and updateKeyAfterInsert once an insert returns a
 * row id. Adding, removing or reordering a column means changing Properties, createTable, both
 * bindValues and both readEntity in step, or values land in the wrong fields.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ProjectBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROJECT_BEAN".
 */
public class ProjectBeanDao extends AbstractDao<ProjectBean, Long> {

    /**
     * Table name for this entity. createTable and dropTable spell "PROJECT_BEAN" out literally
     * instead of using this constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "PROJECT_BEAN";

    /**
     * Properties of entity ProjectBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true. It is a boxed Long so
         * that null can mean the entity has no row yet. The column is named "_id" rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Primitive long, so the column is declared NOT NULL and is read without a null check. The
         * column name has a double underscore (ID__LOCAL), and raw SQL must use that exact
         * spelling.
         */
        public final static Property Id_Local = new Property(1, long.class, "Id_Local", false, "ID__LOCAL");
        public final static Property Mid = new Property(2, int.class, "Mid", false, "MID");
        public final static Property UserId = new Property(3, int.class, "UserId", false, "USER_ID");
        public final static Property Type = new Property(4, int.class, "Type", false, "TYPE");
        public final static Property SeqType = new Property(5, int.class, "SeqType", false, "SEQ_TYPE");
        /**
         * The constant is PClass but the property name is "pClass", and the entity accessors are
         * getPClass and setPClass. The column is P_CLASS.
         */
        public final static Property PClass = new Property(6, int.class, "pClass", false, "P_CLASS");
        public final static Property Color = new Property(7, int.class, "Color", false, "COLOR");
        public final static Property FolderId = new Property(8, int.class, "FolderId", false, "FOLDER_ID");
        /**
         * Declared as int, unlike Id_Local, which is long. Both bindValues variants still bind it
         * with bindLong, which widens it, and readEntity reads it back with getInt.
         */
        public final static Property FolderId_Local = new Property(9, int.class, "FolderId_Local", false, "FOLDER_ID__LOCAL");
        /**
         * First String property. Every String property maps to a nullable TEXT column and is
         * null-checked on both write and read.
         */
        public final static Property ContextId = new Property(10, String.class, "ContextId", false, "CONTEXT_ID");
        public final static Property Name = new Property(11, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(12, String.class, "Description", false, "DESCRIPTION");
        public final static Property ContactId = new Property(13, String.class, "ContactId", false, "CONTACT_ID");
        public final static Property Status = new Property(14, int.class, "Status", false, "STATUS");
        /**
         * Boxed Long, so START_TIME is a nullable INTEGER column. A null StartTime is stored as
         * SQL NULL and read back as null, not as 0.
         */
        public final static Property StartTime = new Property(15, Long.class, "StartTime", false, "START_TIME");
        public final static Property DueTime = new Property(16, Long.class, "DueTime", false, "DUE_TIME");
        public final static Property DurationTime = new Property(17, int.class, "DurationTime", false, "DURATION_TIME");
        public final static Property UpdateTime = new Property(18, Long.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property Review = new Property(19, int.class, "Review", false, "REVIEW");
        public final static Property ReviewRate = new Property(20, int.class, "ReviewRate", false, "REVIEW_RATE");
        public final static Property ReviewStartTime = new Property(21, Long.class, "ReviewStartTime", false, "REVIEW_START_TIME");
        public final static Property ReviewEndTime = new Property(22, Long.class, "ReviewEndTime", false, "REVIEW_END_TIME");
        public final static Property CompleteTime = new Property(23, Long.class, "CompleteTime", false, "COMPLETE_TIME");
        public final static Property IfAuto = new Property(24, int.class, "ifAuto", false, "IF_AUTO");
        public final static Property CreateTime = new Property(25, Long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property Seq = new Property(26, int.class, "Seq", false, "SEQ");
        public final static Property FileFlag = new Property(27, int.class, "FileFlag", false, "FILE_FLAG");
        public final static Property FcFlag = new Property(28, int.class, "FcFlag", false, "FC_FLAG");
        public final static Property Name_Seg = new Property(29, String.class, "Name_Seg", false, "NAME__SEG");
        public final static Property Background = new Property(30, int.class, "Background", false, "BACKGROUND");
        public final static Property AccessPermission = new Property(31, int.class, "AccessPermission", false, "ACCESS_PERMISSION");
        public final static Property TimeZone = new Property(32, String.class, "TimeZone", false, "TIME_ZONE");
        public final static Property Display = new Property(33, String.class, "Display", false, "DISPLAY");
        public final static Property Display2 = new Property(34, String.class, "Display2", false, "DISPLAY2");
        public final static Property IsShow = new Property(35, int.class, "isShow", false, "IS_SHOW");
        public final static Property DelFlag = new Property(36, int.class, "DelFlag", false, "DEL_FLAG");
        public final static Property Op = new Property(37, String.class, "Op", false, "OP");
        /**
         * The column is FID with no underscore, while the next property's column is FID__LOCAL
         * with two. Queries must use these spellings as they stand.
         */
        public final static Property FId = new Property(38, String.class, "FId", false, "FID");
        public final static Property FId_Local = new Property(39, String.class, "FId_Local", false, "FID__LOCAL");
        public final static Property Sort = new Property(40, int.class, "Sort", false, "SORT");
        public final static Property Route = new Property(41, String.class, "Route", false, "ROUTE");
        /**
         * This column keeps a single underscore (CONTACT_ID_OLD), unlike ID__LOCAL,
         * FOLDER_ID__LOCAL and NAME__SEG.
         */
        public final static Property ContactId_old = new Property(42, String.class, "ContactId_old", false, "CONTACT_ID_OLD");
        /**
         * Last ordinal is 43, so the table has 44 columns, and the highest statement bind position
         * used below is 44.
         */
        public final static Property Display_old = new Property(43, String.class, "Display_old", false, "DISPLAY_OLD");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session.
     */
    public ProjectBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also passes a DaoSession to the base class.
     */
    public ProjectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so the CREATE then fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. Primitive-typed properties get NOT NULL and boxed or
        // String ones stay nullable. In SQLite, "_id INTEGER PRIMARY KEY" aliases the rowid, so
        // inserting a NULL id makes SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" INTEGER NOT NULL ," + // 1: Id_Local
                "\"MID\" INTEGER NOT NULL ," + // 2: Mid
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: UserId
                "\"TYPE\" INTEGER NOT NULL ," + // 4: Type
                "\"SEQ_TYPE\" INTEGER NOT NULL ," + // 5: SeqType
                "\"P_CLASS\" INTEGER NOT NULL ," + // 6: pClass
                "\"COLOR\" INTEGER NOT NULL ," + // 7: Color
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 8: FolderId
                "\"FOLDER_ID__LOCAL\" INTEGER NOT NULL ," + // 9: FolderId_Local
                "\"CONTEXT_ID\" TEXT," + // 10: ContextId
                "\"NAME\" TEXT," + // 11: Name
                "\"DESCRIPTION\" TEXT," + // 12: Description
                "\"CONTACT_ID\" TEXT," + // 13: ContactId
                "\"STATUS\" INTEGER NOT NULL ," + // 14: Status
                "\"START_TIME\" INTEGER," + // 15: StartTime
                "\"DUE_TIME\" INTEGER," + // 16: DueTime
                "\"DURATION_TIME\" INTEGER NOT NULL ," + // 17: DurationTime
                "\"UPDATE_TIME\" INTEGER," + // 18: UpdateTime
                "\"REVIEW\" INTEGER NOT NULL ," + // 19: Review
                "\"REVIEW_RATE\" INTEGER NOT NULL ," + // 20: ReviewRate
                "\"REVIEW_START_TIME\" INTEGER," + // 21: ReviewStartTime
                "\"REVIEW_END_TIME\" INTEGER," + // 22: ReviewEndTime
                "\"COMPLETE_TIME\" INTEGER," + // 23: CompleteTime
                "\"IF_AUTO\" INTEGER NOT NULL ," + // 24: ifAuto
                "\"CREATE_TIME\" INTEGER," + // 25: CreateTime
                "\"SEQ\" INTEGER NOT NULL ," + // 26: Seq
                "\"FILE_FLAG\" INTEGER NOT NULL ," + // 27: FileFlag
                "\"FC_FLAG\" INTEGER NOT NULL ," + // 28: FcFlag
                "\"NAME__SEG\" TEXT," + // 29: Name_Seg
                "\"BACKGROUND\" INTEGER NOT NULL ," + // 30: Background
                "\"ACCESS_PERMISSION\" INTEGER NOT NULL ," + // 31: AccessPermission
                "\"TIME_ZONE\" TEXT," + // 32: TimeZone
                "\"DISPLAY\" TEXT," + // 33: Display
                "\"DISPLAY2\" TEXT," + // 34: Display2
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 35: isShow
                "\"DEL_FLAG\" INTEGER NOT NULL ," + // 36: DelFlag
                "\"OP\" TEXT," + // 37: Op
                "\"FID\" TEXT," + // 38: FId
                "\"FID__LOCAL\" TEXT," + // 39: FId_Local
                "\"SORT\" INTEGER NOT NULL ," + // 40: Sort
                "\"ROUTE\" TEXT," + // 41: Route
                "\"CONTACT_ID_OLD\" TEXT," + // 42: ContactId_old
                "\"DISPLAY_OLD\" TEXT);"); // 43: Display_old
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP raises an error when the table is absent. With true it is a
        // no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity using greenDAO's
     * DatabaseStatement wrapper. The SQLiteStatement overload below does the same work and must
     * stay identical to this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectBean entity) {
        // Statements are reused across entities, and null fields are skipped rather than bound.
        // Without this clear, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Id is boxed. When it is null, position 1 stays NULL after the clear, so an insert lets
        // SQLite pick the row id.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // Bind positions are 1-based, so each is the property ordinal plus one. Id_Local has
        // ordinal 1 and goes to position 2.
        stmt.bindLong(2, entity.getId_Local());
        // int getters are widened to long by bindLong. SQLite stores every value here as an
        // INTEGER either way.
        stmt.bindLong(3, entity.getMid());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getSeqType());
        stmt.bindLong(7, entity.getPClass());
        stmt.bindLong(8, entity.getColor());
        stmt.bindLong(9, entity.getFolderId());
        stmt.bindLong(10, entity.getFolderId_Local());
 
        // Each nullable String is bound only when non-null. A null field therefore stays NULL from
        // clearBindings, not an empty string.
        String ContextId = entity.getContextId();
        if (ContextId != null) {
            stmt.bindString(11, ContextId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(12, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(13, Description);
        }
 
        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(14, ContactId);
        }
        // Status has ordinal 14, so its position is 15. Primitive fields are always bound.
        stmt.bindLong(15, entity.getStatus());
 
        // The boxed time fields follow the same rule as the Strings: they are bound when non-null
        // and left NULL otherwise.
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(16, StartTime);
        }
 
        Long DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindLong(17, DueTime);
        }
        // DurationTime is a primitive int, so it is always bound, at position 18 (ordinal 17).
        stmt.bindLong(18, entity.getDurationTime());
 
        Long UpdateTime = entity.getUpdateTime();
        if (UpdateTime != null) {
            stmt.bindLong(19, UpdateTime);
        }
        stmt.bindLong(20, entity.getReview());
        stmt.bindLong(21, entity.getReviewRate());
 
        Long ReviewStartTime = entity.getReviewStartTime();
        if (ReviewStartTime != null) {
            stmt.bindLong(22, ReviewStartTime);
        }
 
        Long ReviewEndTime = entity.getReviewEndTime();
        if (ReviewEndTime != null) {
            stmt.bindLong(23, ReviewEndTime);
        }
 
        Long CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindLong(24, CompleteTime);
        }
        // IfAuto sits at ordinal 24, between two nullable Long time fields, hence position 25.
        stmt.bindLong(25, entity.getIfAuto());
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(26, CreateTime);
        }
        stmt.bindLong(27, entity.getSeq());
        stmt.bindLong(28, entity.getFileFlag());
        stmt.bindLong(29, entity.getFcFlag());
 
        // Name_Seg maps to the NAME__SEG column, at position 30 (ordinal 29).
        String Name_Seg = entity.getName_Seg();
        if (Name_Seg != null) {
            stmt.bindString(30, Name_Seg);
        }
        stmt.bindLong(31, entity.getBackground());
        stmt.bindLong(32, entity.getAccessPermission());
 
        String TimeZone = entity.getTimeZone();
        if (TimeZone != null) {
            stmt.bindString(33, TimeZone);
        }
 
        String Display = entity.getDisplay();
        if (Display != null) {
            stmt.bindString(34, Display);
        }
 
        String Display2 = entity.getDisplay2();
        if (Display2 != null) {
            stmt.bindString(35, Display2);
        }
        // IsShow and DelFlag are primitive ints at ordinals 35 and 36, bound at positions 36 and
        // 37.
        stmt.bindLong(36, entity.getIsShow());
        stmt.bindLong(37, entity.getDelFlag());
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(38, Op);
        }
 
        String FId = entity.getFId();
        if (FId != null) {
            stmt.bindString(39, FId);
        }
 
        String FId_Local = entity.getFId_Local();
        if (FId_Local != null) {
            stmt.bindString(40, FId_Local);
        }
        // Sort is the last primitive column, at ordinal 40, bound at position 41.
        stmt.bindLong(41, entity.getSort());
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(42, Route);
        }
 
        String ContactId_old = entity.getContactId_old();
        if (ContactId_old != null) {
            stmt.bindString(43, ContactId_old);
        }
 
        // Last column, at ordinal 43, bound at position 44. A new column would go after this at
        // position 45, with matching edits everywhere else.
        String Display_old = entity.getDisplay_old();
        if (Display_old != null) {
            stmt.bindString(44, Display_old);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the plain Android SQLiteStatement.
     * Every position and null check must match the other method line for line.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectBean entity) {
        // This clear is needed here for the same reason as above: without it, skipped nulls would
        // inherit the previous entity's values.
        stmt.clearBindings();
 
        // A null Id leaves position 1 NULL, so SQLite assigns the key on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // Positions are again ordinal plus one, starting with Id_Local at position 2.
        stmt.bindLong(2, entity.getId_Local());
        stmt.bindLong(3, entity.getMid());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getSeqType());
        stmt.bindLong(7, entity.getPClass());
        stmt.bindLong(8, entity.getColor());
        stmt.bindLong(9, entity.getFolderId());
        stmt.bindLong(10, entity.getFolderId_Local());
 
        // Nullable Strings are bound only when present, positions 11 to 14 for ordinals 10 to 13.
        String ContextId = entity.getContextId();
        if (ContextId != null) {
            stmt.bindString(11, ContextId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(12, Name);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(13, Description);
        }
 
        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(14, ContactId);
        }
        stmt.bindLong(15, entity.getStatus());
 
        // Nullable Long times at positions 16, 17 and 19 are skipped when null, around the
        // always-bound DurationTime at 18.
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(16, StartTime);
        }
 
        Long DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindLong(17, DueTime);
        }
        stmt.bindLong(18, entity.getDurationTime());
 
        Long UpdateTime = entity.getUpdateTime();
        if (UpdateTime != null) {
            stmt.bindLong(19, UpdateTime);
        }
        stmt.bindLong(20, entity.getReview());
        stmt.bindLong(21, entity.getReviewRate());
 
        Long ReviewStartTime = entity.getReviewStartTime();
        if (ReviewStartTime != null) {
            stmt.bindLong(22, ReviewStartTime);
        }
 
        Long ReviewEndTime = entity.getReviewEndTime();
        if (ReviewEndTime != null) {
            stmt.bindLong(23, ReviewEndTime);
        }
 
        Long CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindLong(24, CompleteTime);
        }
        stmt.bindLong(25, entity.getIfAuto());
 
        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(26, CreateTime);
        }
        stmt.bindLong(27, entity.getSeq());
        stmt.bindLong(28, entity.getFileFlag());
        stmt.bindLong(29, entity.getFcFlag());
 
        // Name_Seg at position 30, matching the other overload.
        String Name_Seg = entity.getName_Seg();
        if (Name_Seg != null) {
            stmt.bindString(30, Name_Seg);
        }
        stmt.bindLong(31, entity.getBackground());
        stmt.bindLong(32, entity.getAccessPermission());
 
        String TimeZone = entity.getTimeZone();
        if (TimeZone != null) {
            stmt.bindString(33, TimeZone);
        }
 
        String Display = entity.getDisplay();
        if (Display != null) {
            stmt.bindString(34, Display);
        }
 
        String Display2 = entity.getDisplay2();
        if (Display2 != null) {
            stmt.bindString(35, Display2);
        }
        stmt.bindLong(36, entity.getIsShow());
        stmt.bindLong(37, entity.getDelFlag());
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(38, Op);
        }
 
        String FId = entity.getFId();
        if (FId != null) {
            stmt.bindString(39, FId);
        }
 
        String FId_Local = entity.getFId_Local();
        if (FId_Local != null) {
            stmt.bindString(40, FId_Local);
        }
        stmt.bindLong(41, entity.getSort());
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(42, Route);
        }
 
        String ContactId_old = entity.getContactId_old();
        if (ContactId_old != null) {
            stmt.bindString(43, ContactId_old);
        }
 
        // Position 44 is the last here too.
        String Display_old = entity.getDisplay_old();
        if (Display_old != null) {
            stmt.bindString(44, Display_old);
        }
    }

    /**
     * The offset is the cursor column where this entity's columns begin; it is 0 for a plain query
     * and can be larger when the entity's columns follow other columns. The key is the first of
     * them, and a NULL key gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. It reads column offset plus the ordinal for each
     * property. For example, with offset 5, Name (ordinal 11) comes from cursor column 16.
     */
    @Override
    public ProjectBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, so the ProjectBean constructor's parameter order
        // must match the Properties ordinals. Nullable columns are tested with isNull first so a
        // SQL NULL becomes Java null. NOT NULL primitive columns are read directly with getInt or
        // getLong.
        ProjectBean entity = new ProjectBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // Id_Local
            cursor.getInt(offset + 2), // Mid
            cursor.getInt(offset + 3), // UserId
            cursor.getInt(offset + 4), // Type
            cursor.getInt(offset + 5), // SeqType
            cursor.getInt(offset + 6), // pClass
            cursor.getInt(offset + 7), // Color
            cursor.getInt(offset + 8), // FolderId
            cursor.getInt(offset + 9), // FolderId_Local
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ContextId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Description
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ContactId
            cursor.getInt(offset + 14), // Status
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // StartTime
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // DueTime
            cursor.getInt(offset + 17), // DurationTime
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // UpdateTime
            cursor.getInt(offset + 19), // Review
            cursor.getInt(offset + 20), // ReviewRate
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // ReviewStartTime
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // ReviewEndTime
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // CompleteTime
            cursor.getInt(offset + 24), // ifAuto
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // CreateTime
            cursor.getInt(offset + 26), // Seq
            cursor.getInt(offset + 27), // FileFlag
            cursor.getInt(offset + 28), // FcFlag
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Name_Seg
            cursor.getInt(offset + 30), // Background
            cursor.getInt(offset + 31), // AccessPermission
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // TimeZone
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // Display
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // Display2
            cursor.getInt(offset + 35), // isShow
            cursor.getInt(offset + 36), // DelFlag
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // Op
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // FId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // FId_Local
            cursor.getInt(offset + 40), // Sort
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // Route
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // ContactId_old
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43) // Display_old
        );
        // Returns the new entity. Attaching it to any session or cache is left to the base class.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor instead of allocating a new
     * one. The column offsets and null handling are the same as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ProjectBean entity, int offset) {
        // Id is reset too, so after this call the entity's key is whatever the row holds,
        // including null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Id_Local uses getLong because the property is a long. The remaining primitive fields are
        // ints and use getInt.
        entity.setId_Local(cursor.getLong(offset + 1));
        entity.setMid(cursor.getInt(offset + 2));
        entity.setUserId(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setSeqType(cursor.getInt(offset + 5));
        entity.setPClass(cursor.getInt(offset + 6));
        entity.setColor(cursor.getInt(offset + 7));
        entity.setFolderId(cursor.getInt(offset + 8));
        entity.setFolderId_Local(cursor.getInt(offset + 9));
        // NULL TEXT columns are set to null, never to "".
        entity.setContextId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContactId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setStartTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setDueTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setDurationTime(cursor.getInt(offset + 17));
        entity.setUpdateTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setReview(cursor.getInt(offset + 19));
        entity.setReviewRate(cursor.getInt(offset + 20));
        entity.setReviewStartTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setReviewEndTime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setCompleteTime(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setIfAuto(cursor.getInt(offset + 24));
        entity.setCreateTime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setSeq(cursor.getInt(offset + 26));
        entity.setFileFlag(cursor.getInt(offset + 27));
        entity.setFcFlag(cursor.getInt(offset + 28));
        entity.setName_Seg(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setBackground(cursor.getInt(offset + 30));
        entity.setAccessPermission(cursor.getInt(offset + 31));
        entity.setTimeZone(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setDisplay(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDisplay2(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIsShow(cursor.getInt(offset + 35));
        entity.setDelFlag(cursor.getInt(offset + 36));
        entity.setOp(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setFId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setFId_Local(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setSort(cursor.getInt(offset + 40));
        entity.setRoute(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setContactId_old(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        // Last column, at offset plus 43. A new column must be read at offset plus 44 here, in the
        // constructor call above, and in both bindValues variants.
        entity.setDisplay_old(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Writing it into the entity makes
     * hasKey true from then on, so later updates and deletes can find the row. The same value is
     * returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ProjectBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(ProjectBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an Id, whether it was set by hand, by updateKeyAfterInsert or by
     * readEntity. Unlike getKey, it expects a non-null entity.
     */
    @Override    
    public boolean hasKey(ProjectBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run UPDATE statements for ProjectBean entities, using the
     * key from getKey to pick the row.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
