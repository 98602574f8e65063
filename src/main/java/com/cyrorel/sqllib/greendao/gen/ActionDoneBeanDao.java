/*
 * Maps ActionDoneBean objects to rows of the ACTION_DONE_BEAN SQLite table for greenDAO, whose
 * AbstractDao base class calls these methods. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes and the cursor offsets all describe the same 69 columns,
 * so one position means one field everywhere. Writes go from entity to statement through a
 * bindValues overload, and reads go from cursor to entity through readEntity. After an insert, the
 * new row id is written back into the entity so later updates and deletes can find the row by key.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ActionDoneBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Rows are keyed by the nullable Long in column 0. A null key on insert lets SQLite pick the row
 * id, which updateKeyAfterInsert then stores in the entity.
 */
public class ActionDoneBeanDao extends AbstractDao<ActionDoneBean, Long> {

    /**
     * The table name is exposed for queries and helpers. createTable and dropTable spell the same
     * name as a literal, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "ACTION_DONE_BEAN";

    /**
     * Properties of entity ActionDoneBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives, in order, the ordinal, the Java type, the entity property name, the
         * primary-key flag and the column name. The ordinal is the position readEntity reads at
         * offset + ordinal, and bindValues binds at ordinal + 1. Id is the only property flagged
         * as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * An underscore in the property name becomes a double underscore in the column name.
         * Id_Local gives ID__LOCAL, while UserId, which has no underscore, gives USER_ID. Raw SQL
         * and query conditions must use these column names, not the property names.
         */
        public final static Property Id_Local = new Property(1, String.class, "Id_Local", false, "ID__LOCAL");
        /**
         * UserId, ShareCreateUserId, BelongUserId and CompleteUserId are plain TEXT columns.
         * createTable gives them no foreign key or uniqueness constraint, so the database does not
         * check their values against anything.
         */
        public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
        public final static Property ShareCreateUserId = new Property(3, String.class, "ShareCreateUserId", false, "SHARE_CREATE_USER_ID");
        public final static Property BelongUserId = new Property(4, String.class, "BelongUserId", false, "BELONG_USER_ID");
        public final static Property CompleteUserId = new Property(5, String.class, "CompleteUserId", false, "COMPLETE_USER_ID");

        public final static Property Mid = new Property(6, String.class, "Mid", false, "MID");
        public final static Property Type = new Property(7, String.class, "Type", false, "TYPE");
        public final static Property SeqType = new Property(8, String.class, "SeqType", false, "SEQ_TYPE");
        /**
         * Each pair such as Fid and Fid_Local, FolderId and FolderId_Local, ProjectId and
         * ProjectId_Local, ContextId and ContextId_Local, or EntrustId and EntrustId_Local is two
         * separate TEXT columns. This DAO stores each half on its own and keeps no link between
         * them.
         */
        public final static Property Fid = new Property(9, String.class, "Fid", false, "FID");
        public final static Property Fid_Local = new Property(10, String.class, "Fid_Local", false, "FID__LOCAL");
        public final static Property Flag = new Property(11, String.class, "Flag", false, "FLAG");
        public final static Property FolderId = new Property(12, String.class, "FolderId", false, "FOLDER_ID");
        public final static Property FolderId_Local = new Property(13, String.class, "FolderId_Local", false, "FOLDER_ID__LOCAL");
        public final static Property ProjectId = new Property(14, String.class, "ProjectId", false, "PROJECT_ID");
        public final static Property ProjectId_Local = new Property(15, String.class, "ProjectId_Local", false, "PROJECT_ID__LOCAL");
        public final static Property ContextId = new Property(16, String.class, "ContextId", false, "CONTEXT_ID");
        public final static Property ContextId_Local = new Property(17, String.class, "ContextId_Local", false, "CONTEXT_ID__LOCAL");
        public final static Property EntrustId = new Property(18, String.class, "EntrustId", false, "ENTRUST_ID");
        public final static Property EntrustId_Local = new Property(19, String.class, "EntrustId_Local", false, "ENTRUST_ID__LOCAL");
        public final static Property FromAction = new Property(20, String.class, "FromAction", false, "FROM_ACTION");
        public final static Property Name = new Property(21, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(22, String.class, "Description", false, "DESCRIPTION");
        public final static Property Pic_Flag = new Property(23, String.class, "Pic_Flag", false, "PIC__FLAG");
        public final static Property Status = new Property(24, String.class, "Status", false, "STATUS");
        public final static Property FileFlag = new Property(25, String.class, "FileFlag", false, "FILE_FLAG");
        /**
         * StartTime, DueTime, DurationTime, Repeat_Duetime, UpdateTime, CompleteTime, CreateTime
         * and RemindTime are the boxed Long properties besides Id. They live in nullable INTEGER
         * columns, so a missing value survives a round trip as null rather than as zero.
         */
        public final static Property StartTime = new Property(26, Long.class, "StartTime", false, "START_TIME");
        public final static Property LunarFlag = new Property(27, String.class, "LunarFlag", false, "LUNAR_FLAG");
        public final static Property DueTime = new Property(28, Long.class, "DueTime", false, "DUE_TIME");
        public final static Property DurationTime = new Property(29, Long.class, "DurationTime", false, "DURATION_TIME");
        public final static Property Cycle = new Property(30, String.class, "Cycle", false, "CYCLE");
        public final static Property Repeat_every = new Property(31, String.class, "Repeat_every", false, "REPEAT_EVERY");
        public final static Property Repeat_week = new Property(32, String.class, "Repeat_week", false, "REPEAT_WEEK");
        public final static Property Repeat_Duetime = new Property(33, Long.class, "Repeat_Duetime", false, "REPEAT__DUETIME");
        public final static Property Repeat_num = new Property(34, String.class, "Repeat_num", false, "REPEAT_NUM");
        public final static Property AutoClear = new Property(35, String.class, "AutoClear", false, "AUTO_CLEAR");
        public final static Property Repeat_from = new Property(36, String.class, "Repeat_from", false, "REPEAT_FROM");
        public final static Property RepFid = new Property(37, String.class, "RepFid", false, "REP_FID");
        public final static Property Flag_Cal = new Property(38, String.class, "Flag_Cal", false, "FLAG__CAL");
        public final static Property UpdateTime = new Property(39, Long.class, "UpdateTime", false, "UPDATE_TIME");

        public final static Property Review = new Property(40, String.class, "Review", false, "REVIEW");
        public final static Property CompleteTime = new Property(41, Long.class, "CompleteTime", false, "COMPLETE_TIME");
        public final static Property CreateTime = new Property(42, Long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property Remind = new Property(43, String.class, "Remind", false, "REMIND");
        public final static Property RemindTime = new Property(44, Long.class, "RemindTime", false, "REMIND_TIME");
        public final static Property Seq = new Property(45, String.class, "Seq", false, "SEQ");
        /**
         * The entity property name here is ifAuto, with a lower-case first letter. It goes with
         * the getIfAuto and setIfAuto calls below, and its column is IF_AUTO.
         */
        public final static Property IfAuto = new Property(46, String.class, "ifAuto", false, "IF_AUTO");
        public final static Property Cflag = new Property(47, String.class, "Cflag", false, "CFLAG");
        public final static Property FcFlag = new Property(48, String.class, "FcFlag", false, "FC_FLAG");

        public final static Property Sort_Time_Flag = new Property(49, String.class, "Sort_Time_Flag", false, "SORT__TIME__FLAG");
        public final static Property Name_Seg = new Property(50, String.class, "Name_Seg", false, "NAME__SEG");
        public final static Property BookId = new Property(51, String.class, "BookId", false, "BOOK_ID");
        /**
         * This property name is also lower case, test, and its column is TEST.
         */
        public final static Property Test = new Property(52, String.class, "test", false, "TEST");

        public final static Property Tomato = new Property(53, String.class, "Tomato", false, "TOMATO");
        /**
         * Busy is the first primitive int property. Primitive properties have no null state, so
         * their columns are declared NOT NULL, and they are bound and read without any null check.
         * There are four such properties: Busy, PerspectiveId, CalId and Weather_City.
         */
        public final static Property Busy = new Property(54, int.class, "Busy", false, "BUSY");
        public final static Property Op = new Property(55, String.class, "Op", false, "OP");
        public final static Property BookPage = new Property(56, String.class, "BookPage", false, "BOOK_PAGE");
        public final static Property BookProgress = new Property(57, String.class, "BookProgress", false, "BOOK_PROGRESS");
        public final static Property ReadLevel = new Property(58, String.class, "ReadLevel", false, "READ_LEVEL");
        public final static Property ContactId = new Property(59, String.class, "ContactId", false, "CONTACT_ID");
        public final static Property ProjectContactId = new Property(60, String.class, "ProjectContactId", false, "PROJECT_CONTACT_ID");
        public final static Property PerspectiveId = new Property(61, int.class, "PerspectiveId", false, "PERSPECTIVE_ID");
        public final static Property CalId = new Property(62, int.class, "CalId", false, "CAL_ID");

        public final static Property RRULE = new Property(63, String.class, "RRULE", false, "RRULE");
        public final static Property LocationX = new Property(64, String.class, "LocationX", false, "LOCATION_X");
        public final static Property LocationY = new Property(65, String.class, "LocationY", false, "LOCATION_Y");
        /**
         * Weather_City follows both rules above. The underscore doubles in its column name
         * WEATHER__CITY, and as an int it gets a NOT NULL column.
         */
        public final static Property Weather_City = new Property(66, int.class, "Weather_City", false, "WEATHER__CITY");
        public final static Property LocationName = new Property(67, String.class, "LocationName", false, "LOCATION_NAME");
        /**
         * Route has the highest ordinal, 68, so the table holds 69 columns and the largest bind
         * index in bindValues is 69.
         */
        public final static Property Route = new Property(68, String.class, "Route", false, "ROUTE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession. The config carries the database
     * handle and table metadata that the base class works with.
     */
    public ActionDoneBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but it also passes a DaoSession through to the base class.
     */
    public ActionDoneBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing. With false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must keep the Properties order and types. Long and int fields become
        // INTEGER, String fields become TEXT, _id is INTEGER PRIMARY KEY (the SQLite row id), and
        // int fields carry NOT NULL. Adding or moving a column here without matching Properties,
        // both bindValues methods and both readEntity methods would put values into the wrong
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION_DONE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" TEXT," + // 1: Id_Local
                "\"USER_ID\" TEXT," + // 2: UserId
                "\"SHARE_CREATE_USER_ID\" TEXT," + // 3: ShareCreateUserId
                "\"BELONG_USER_ID\" TEXT," + // 4: BelongUserId
                "\"COMPLETE_USER_ID\" TEXT," + // 5: CompleteUserId
                "\"MID\" TEXT," + // 6: Mid
                "\"TYPE\" TEXT," + // 7: Type
                "\"SEQ_TYPE\" TEXT," + // 8: SeqType
                "\"FID\" TEXT," + // 9: Fid
                "\"FID__LOCAL\" TEXT," + // 10: Fid_Local
                "\"FLAG\" TEXT," + // 11: Flag
                "\"FOLDER_ID\" TEXT," + // 12: FolderId
                "\"FOLDER_ID__LOCAL\" TEXT," + // 13: FolderId_Local
                "\"PROJECT_ID\" TEXT," + // 14: ProjectId
                "\"PROJECT_ID__LOCAL\" TEXT," + // 15: ProjectId_Local
                "\"CONTEXT_ID\" TEXT," + // 16: ContextId
                "\"CONTEXT_ID__LOCAL\" TEXT," + // 17: ContextId_Local
                "\"ENTRUST_ID\" TEXT," + // 18: EntrustId
                "\"ENTRUST_ID__LOCAL\" TEXT," + // 19: EntrustId_Local
                "\"FROM_ACTION\" TEXT," + // 20: FromAction
                "\"NAME\" TEXT," + // 21: Name
                "\"DESCRIPTION\" TEXT," + // 22: Description
                "\"PIC__FLAG\" TEXT," + // 23: Pic_Flag
                "\"STATUS\" TEXT," + // 24: Status
                "\"FILE_FLAG\" TEXT," + // 25: FileFlag
                "\"START_TIME\" INTEGER," + // 26: StartTime
                "\"LUNAR_FLAG\" TEXT," + // 27: LunarFlag
                "\"DUE_TIME\" INTEGER," + // 28: DueTime
                "\"DURATION_TIME\" INTEGER," + // 29: DurationTime
                "\"CYCLE\" TEXT," + // 30: Cycle
                "\"REPEAT_EVERY\" TEXT," + // 31: Repeat_every
                "\"REPEAT_WEEK\" TEXT," + // 32: Repeat_week
                "\"REPEAT__DUETIME\" INTEGER," + // 33: Repeat_Duetime
                "\"REPEAT_NUM\" TEXT," + // 34: Repeat_num
                "\"AUTO_CLEAR\" TEXT," + // 35: AutoClear
                "\"REPEAT_FROM\" TEXT," + // 36: Repeat_from
                "\"REP_FID\" TEXT," + // 37: RepFid
                "\"FLAG__CAL\" TEXT," + // 38: Flag_Cal
                "\"UPDATE_TIME\" INTEGER," + // 39: UpdateTime
                "\"REVIEW\" TEXT," + // 40: Review
                "\"COMPLETE_TIME\" INTEGER," + // 41: CompleteTime
                "\"CREATE_TIME\" INTEGER," + // 42: CreateTime
                "\"REMIND\" TEXT," + // 43: Remind
                "\"REMIND_TIME\" INTEGER," + // 44: RemindTime
                "\"SEQ\" TEXT," + // 45: Seq
                "\"IF_AUTO\" TEXT," + // 46: ifAuto
                "\"CFLAG\" TEXT," + // 47: Cflag
                "\"FC_FLAG\" TEXT," + // 48: FcFlag
                "\"SORT__TIME__FLAG\" TEXT," + // 49: Sort_Time_Flag
                "\"NAME__SEG\" TEXT," + // 50: Name_Seg
                "\"BOOK_ID\" TEXT," + // 51: BookId
                "\"TEST\" TEXT," + // 52: test
                "\"TOMATO\" TEXT," + // 53: Tomato
                "\"BUSY\" INTEGER NOT NULL ," + // 54: Busy
                "\"OP\" TEXT," + // 55: Op
                "\"BOOK_PAGE\" TEXT," + // 56: BookPage
                "\"BOOK_PROGRESS\" TEXT," + // 57: BookProgress
                "\"READ_LEVEL\" TEXT," + // 58: ReadLevel
                "\"CONTACT_ID\" TEXT," + // 59: ContactId
                "\"PROJECT_CONTACT_ID\" TEXT," + // 60: ProjectContactId
                "\"PERSPECTIVE_ID\" INTEGER NOT NULL ," + // 61: PerspectiveId
                "\"CAL_ID\" INTEGER NOT NULL ," + // 62: CalId
                "\"RRULE\" TEXT," + // 63: RRULE
                "\"LOCATION_X\" TEXT," + // 64: LocationX
                "\"LOCATION_Y\" TEXT," + // 65: LocationY
                "\"WEATHER__CITY\" INTEGER NOT NULL ," + // 66: Weather_City
                "\"LOCATION_NAME\" TEXT," + // 67: LocationName
                "\"ROUTE\" TEXT);"); // 68: Route
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS "ACTION_DONE_BEAN", which
        // does nothing when the table is absent. With false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION_DONE_BEAN\"";
        // Dropping the table removes all of its rows with it, so any data to be kept must be read
        // out before this call.
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into an insert or update statement through the greenDAO
     * Database abstraction. The bind index is ordinal + 1, because statement parameters start at 1
     * while ordinals start at 0. For example, Id (ordinal 0) binds at 1 and Route (ordinal 68)
     * binds at 69.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionDoneBean entity) {
        // Null fields are skipped rather than bound as NULL. If the same statement was bound for
        // an earlier entity, its old values must be cleared first, so that an unbound parameter
        // reads as NULL instead of the previous value.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 unbound, so _id receives NULL. Because _id is INTEGER
        // PRIMARY KEY, SQLite then assigns the next row id on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // String fields all follow one pattern: bind the text at ordinal + 1 when it is non-null,
        // otherwise leave the cleared slot as NULL. An empty string is not null, so it is stored
        // as empty text rather than NULL.
        String Id_Local = entity.getId_Local();
        if (Id_Local != null) {
            stmt.bindString(2, Id_Local);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }

        String ShareCreateUserId = entity.getShareCreateUserId();
        if (ShareCreateUserId != null) {
            stmt.bindString(4, ShareCreateUserId);
        }

        String BelongUserId = entity.getBelongUserId();
        if (BelongUserId != null) {
            stmt.bindString(5, BelongUserId);
        }

        String CompleteUserId = entity.getCompleteUserId();
        if (CompleteUserId != null) {
            stmt.bindString(6, CompleteUserId);
        }

        String Mid = entity.getMid();
        if (Mid != null) {
            stmt.bindString(7, Mid);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(8, Type);
        }

        String SeqType = entity.getSeqType();
        if (SeqType != null) {
            stmt.bindString(9, SeqType);
        }

        String Fid = entity.getFid();
        if (Fid != null) {
            stmt.bindString(10, Fid);
        }

        // Fid_Local has ordinal 10, so it binds at 11 and is read back from offset + 10. Its
        // column is FID__LOCAL.
        String Fid_Local = entity.getFid_Local();
        if (Fid_Local != null) {
            stmt.bindString(11, Fid_Local);
        }

        String Flag = entity.getFlag();
        if (Flag != null) {
            stmt.bindString(12, Flag);
        }

        String FolderId = entity.getFolderId();
        if (FolderId != null) {
            stmt.bindString(13, FolderId);
        }

        String FolderId_Local = entity.getFolderId_Local();
        if (FolderId_Local != null) {
            stmt.bindString(14, FolderId_Local);
        }

        String ProjectId = entity.getProjectId();
        if (ProjectId != null) {
            stmt.bindString(15, ProjectId);
        }

        String ProjectId_Local = entity.getProjectId_Local();
        if (ProjectId_Local != null) {
            stmt.bindString(16, ProjectId_Local);
        }

        String ContextId = entity.getContextId();
        if (ContextId != null) {
            stmt.bindString(17, ContextId);
        }

        String ContextId_Local = entity.getContextId_Local();
        if (ContextId_Local != null) {
            stmt.bindString(18, ContextId_Local);
        }

        String EntrustId = entity.getEntrustId();
        if (EntrustId != null) {
            stmt.bindString(19, EntrustId);
        }

        String EntrustId_Local = entity.getEntrustId_Local();
        if (EntrustId_Local != null) {
            stmt.bindString(20, EntrustId_Local);
        }

        String FromAction = entity.getFromAction();
        if (FromAction != null) {
            stmt.bindString(21, FromAction);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(22, Name);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(23, Description);
        }

        String Pic_Flag = entity.getPic_Flag();
        if (Pic_Flag != null) {
            stmt.bindString(24, Pic_Flag);
        }

        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(25, Status);
        }

        String FileFlag = entity.getFileFlag();
        if (FileFlag != null) {
            stmt.bindString(26, FileFlag);
        }

        // Long fields use bindLong. The value is unboxed only after the null check, so a null
        // StartTime is stored as NULL and cannot throw a NullPointerException here.
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(27, StartTime);
        }

        String LunarFlag = entity.getLunarFlag();
        if (LunarFlag != null) {
            stmt.bindString(28, LunarFlag);
        }

        Long DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindLong(29, DueTime);
        }

        Long DurationTime = entity.getDurationTime();
        if (DurationTime != null) {
            stmt.bindLong(30, DurationTime);
        }

        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(31, Cycle);
        }

        String Repeat_every = entity.getRepeat_every();
        if (Repeat_every != null) {
            stmt.bindString(32, Repeat_every);
        }

        String Repeat_week = entity.getRepeat_week();
        if (Repeat_week != null) {
            stmt.bindString(33, Repeat_week);
        }

        Long Repeat_Duetime = entity.getRepeat_Duetime();
        if (Repeat_Duetime != null) {
            stmt.bindLong(34, Repeat_Duetime);
        }

        String Repeat_num = entity.getRepeat_num();
        if (Repeat_num != null) {
            stmt.bindString(35, Repeat_num);
        }

        String AutoClear = entity.getAutoClear();
        if (AutoClear != null) {
            stmt.bindString(36, AutoClear);
        }

        String Repeat_from = entity.getRepeat_from();
        if (Repeat_from != null) {
            stmt.bindString(37, Repeat_from);
        }

        String RepFid = entity.getRepFid();
        if (RepFid != null) {
            stmt.bindString(38, RepFid);
        }

        String Flag_Cal = entity.getFlag_Cal();
        if (Flag_Cal != null) {
            stmt.bindString(39, Flag_Cal);
        }

        // UpdateTime has ordinal 39 and binds at 40. All nine Long properties, Id included, go
        // through this same bindLong path.
        Long UpdateTime = entity.getUpdateTime();
        if (UpdateTime != null) {
            stmt.bindLong(40, UpdateTime);
        }

        String Review = entity.getReview();
        if (Review != null) {
            stmt.bindString(41, Review);
        }

        Long CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindLong(42, CompleteTime);
        }

        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(43, CreateTime);
        }

        String Remind = entity.getRemind();
        if (Remind != null) {
            stmt.bindString(44, Remind);
        }

        Long RemindTime = entity.getRemindTime();
        if (RemindTime != null) {
            stmt.bindLong(45, RemindTime);
        }

        String Seq = entity.getSeq();
        if (Seq != null) {
            stmt.bindString(46, Seq);
        }

        // The local variable is named ifAuto to match the property name. Its value binds at 47,
        // one past ordinal 46.
        String ifAuto = entity.getIfAuto();
        if (ifAuto != null) {
            stmt.bindString(47, ifAuto);
        }

        String Cflag = entity.getCflag();
        if (Cflag != null) {
            stmt.bindString(48, Cflag);
        }

        String FcFlag = entity.getFcFlag();
        if (FcFlag != null) {
            stmt.bindString(49, FcFlag);
        }

        String Sort_Time_Flag = entity.getSort_Time_Flag();
        if (Sort_Time_Flag != null) {
            stmt.bindString(50, Sort_Time_Flag);
        }

        String Name_Seg = entity.getName_Seg();
        if (Name_Seg != null) {
            stmt.bindString(51, Name_Seg);
        }

        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(52, BookId);
        }

        // The test property has ordinal 52 and binds at 53. The lower-case local mirrors the
        // property name.
        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(53, test);
        }

        String Tomato = entity.getTomato();
        if (Tomato != null) {
            stmt.bindString(54, Tomato);
        }
        // Busy is an int property, so it is bound with no null check. A value of 0 is stored as 0,
        // not NULL, which keeps the NOT NULL column filled.
        stmt.bindLong(55, entity.getBusy());

        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(56, Op);
        }

        String BookPage = entity.getBookPage();
        if (BookPage != null) {
            stmt.bindString(57, BookPage);
        }

        String BookProgress = entity.getBookProgress();
        if (BookProgress != null) {
            stmt.bindString(58, BookProgress);
        }

        String ReadLevel = entity.getReadLevel();
        if (ReadLevel != null) {
            stmt.bindString(59, ReadLevel);
        }

        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(60, ContactId);
        }

        String ProjectContactId = entity.getProjectContactId();
        if (ProjectContactId != null) {
            stmt.bindString(61, ProjectContactId);
        }
        // PerspectiveId and CalId, ordinals 61 and 62, are int properties. They are bound
        // unconditionally at 62 and 63.
        stmt.bindLong(62, entity.getPerspectiveId());
        stmt.bindLong(63, entity.getCalId());

        String RRULE = entity.getRRULE();
        if (RRULE != null) {
            stmt.bindString(64, RRULE);
        }

        String LocationX = entity.getLocationX();
        if (LocationX != null) {
            stmt.bindString(65, LocationX);
        }

        String LocationY = entity.getLocationY();
        if (LocationY != null) {
            stmt.bindString(66, LocationY);
        }
        // Weather_City, ordinal 66, is the last int property and is always bound at 67.
        stmt.bindLong(67, entity.getWeather_City());

        String LocationName = entity.getLocationName();
        if (LocationName != null) {
            stmt.bindString(68, LocationName);
        }

        // Route is the final parameter, at index 69. Binding it covers the last of the 69 slots,
        // one for each column.
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(69, Route);
        }
    }

    /**
     * Performs the same mapping as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; the base class uses whichever overload matches the statement it holds. Any
     * change to a field or index must be made in both overloads, or inserts through the two paths
     * will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionDoneBean entity) {
        // Clearing comes first here for the same reason: skipped null fields must read as NULL,
        // not as a value bound for an earlier entity.
        stmt.clearBindings();
 
        // The Id handling matches the other overload: a null Id leaves _id to SQLite, a non-null
        // Id is written as given.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Id_Local = entity.getId_Local();
        if (Id_Local != null) {
            stmt.bindString(2, Id_Local);
        }

        // UserId binds at 3 here, exactly as in the DatabaseStatement version. Every index in this
        // method must stay equal to its counterpart there.
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }

        String ShareCreateUserId = entity.getShareCreateUserId();
        if (ShareCreateUserId != null) {
            stmt.bindString(4, ShareCreateUserId);
        }

        String BelongUserId = entity.getBelongUserId();
        if (BelongUserId != null) {
            stmt.bindString(5, BelongUserId);
        }

        String CompleteUserId = entity.getCompleteUserId();
        if (CompleteUserId != null) {
            stmt.bindString(6, CompleteUserId);
        }

        String Mid = entity.getMid();
        if (Mid != null) {
            stmt.bindString(7, Mid);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(8, Type);
        }

        String SeqType = entity.getSeqType();
        if (SeqType != null) {
            stmt.bindString(9, SeqType);
        }

        String Fid = entity.getFid();
        if (Fid != null) {
            stmt.bindString(10, Fid);
        }

        String Fid_Local = entity.getFid_Local();
        if (Fid_Local != null) {
            stmt.bindString(11, Fid_Local);
        }

        String Flag = entity.getFlag();
        if (Flag != null) {
            stmt.bindString(12, Flag);
        }

        String FolderId = entity.getFolderId();
        if (FolderId != null) {
            stmt.bindString(13, FolderId);
        }

        String FolderId_Local = entity.getFolderId_Local();
        if (FolderId_Local != null) {
            stmt.bindString(14, FolderId_Local);
        }

        String ProjectId = entity.getProjectId();
        if (ProjectId != null) {
            stmt.bindString(15, ProjectId);
        }

        String ProjectId_Local = entity.getProjectId_Local();
        if (ProjectId_Local != null) {
            stmt.bindString(16, ProjectId_Local);
        }

        String ContextId = entity.getContextId();
        if (ContextId != null) {
            stmt.bindString(17, ContextId);
        }

        String ContextId_Local = entity.getContextId_Local();
        if (ContextId_Local != null) {
            stmt.bindString(18, ContextId_Local);
        }

        String EntrustId = entity.getEntrustId();
        if (EntrustId != null) {
            stmt.bindString(19, EntrustId);
        }

        String EntrustId_Local = entity.getEntrustId_Local();
        if (EntrustId_Local != null) {
            stmt.bindString(20, EntrustId_Local);
        }

        String FromAction = entity.getFromAction();
        if (FromAction != null) {
            stmt.bindString(21, FromAction);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(22, Name);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(23, Description);
        }

        String Pic_Flag = entity.getPic_Flag();
        if (Pic_Flag != null) {
            stmt.bindString(24, Pic_Flag);
        }

        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(25, Status);
        }

        String FileFlag = entity.getFileFlag();
        if (FileFlag != null) {
            stmt.bindString(26, FileFlag);
        }

        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(27, StartTime);
        }

        String LunarFlag = entity.getLunarFlag();
        if (LunarFlag != null) {
            stmt.bindString(28, LunarFlag);
        }

        Long DueTime = entity.getDueTime();
        if (DueTime != null) {
            stmt.bindLong(29, DueTime);
        }

        Long DurationTime = entity.getDurationTime();
        if (DurationTime != null) {
            stmt.bindLong(30, DurationTime);
        }

        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(31, Cycle);
        }

        String Repeat_every = entity.getRepeat_every();
        if (Repeat_every != null) {
            stmt.bindString(32, Repeat_every);
        }

        String Repeat_week = entity.getRepeat_week();
        if (Repeat_week != null) {
            stmt.bindString(33, Repeat_week);
        }

        // Repeat_Duetime, ordinal 33, is a Long bound at 34 with bindLong. Its neighbours
        // Repeat_week and Repeat_num are Strings bound with bindString.
        Long Repeat_Duetime = entity.getRepeat_Duetime();
        if (Repeat_Duetime != null) {
            stmt.bindLong(34, Repeat_Duetime);
        }

        String Repeat_num = entity.getRepeat_num();
        if (Repeat_num != null) {
            stmt.bindString(35, Repeat_num);
        }

        String AutoClear = entity.getAutoClear();
        if (AutoClear != null) {
            stmt.bindString(36, AutoClear);
        }

        String Repeat_from = entity.getRepeat_from();
        if (Repeat_from != null) {
            stmt.bindString(37, Repeat_from);
        }

        String RepFid = entity.getRepFid();
        if (RepFid != null) {
            stmt.bindString(38, RepFid);
        }

        String Flag_Cal = entity.getFlag_Cal();
        if (Flag_Cal != null) {
            stmt.bindString(39, Flag_Cal);
        }

        Long UpdateTime = entity.getUpdateTime();
        if (UpdateTime != null) {
            stmt.bindLong(40, UpdateTime);
        }

        String Review = entity.getReview();
        if (Review != null) {
            stmt.bindString(41, Review);
        }

        Long CompleteTime = entity.getCompleteTime();
        if (CompleteTime != null) {
            stmt.bindLong(42, CompleteTime);
        }

        Long CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindLong(43, CreateTime);
        }

        String Remind = entity.getRemind();
        if (Remind != null) {
            stmt.bindString(44, Remind);
        }

        Long RemindTime = entity.getRemindTime();
        if (RemindTime != null) {
            stmt.bindLong(45, RemindTime);
        }

        String Seq = entity.getSeq();
        if (Seq != null) {
            stmt.bindString(46, Seq);
        }

        // ifAuto binds at 47 in this overload too. The getter spelling getIfAuto matches the
        // lower-case property name.
        String ifAuto = entity.getIfAuto();
        if (ifAuto != null) {
            stmt.bindString(47, ifAuto);
        }

        String Cflag = entity.getCflag();
        if (Cflag != null) {
            stmt.bindString(48, Cflag);
        }

        String FcFlag = entity.getFcFlag();
        if (FcFlag != null) {
            stmt.bindString(49, FcFlag);
        }

        String Sort_Time_Flag = entity.getSort_Time_Flag();
        if (Sort_Time_Flag != null) {
            stmt.bindString(50, Sort_Time_Flag);
        }

        String Name_Seg = entity.getName_Seg();
        if (Name_Seg != null) {
            stmt.bindString(51, Name_Seg);
        }

        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(52, BookId);
        }

        String test = entity.getTest();
        if (test != null) {
            stmt.bindString(53, test);
        }

        String Tomato = entity.getTomato();
        if (Tomato != null) {
            stmt.bindString(54, Tomato);
        }
        // In this overload the int properties are likewise bound unconditionally at 55, 62, 63 and
        // 67, matching the other version index for index.
        stmt.bindLong(55, entity.getBusy());

        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(56, Op);
        }

        String BookPage = entity.getBookPage();
        if (BookPage != null) {
            stmt.bindString(57, BookPage);
        }

        String BookProgress = entity.getBookProgress();
        if (BookProgress != null) {
            stmt.bindString(58, BookProgress);
        }

        String ReadLevel = entity.getReadLevel();
        if (ReadLevel != null) {
            stmt.bindString(59, ReadLevel);
        }

        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(60, ContactId);
        }

        // ProjectContactId, ordinal 60, binds at 61. It is the last String before the two
        // unconditional int bindings.
        String ProjectContactId = entity.getProjectContactId();
        if (ProjectContactId != null) {
            stmt.bindString(61, ProjectContactId);
        }
        stmt.bindLong(62, entity.getPerspectiveId());
        stmt.bindLong(63, entity.getCalId());

        String RRULE = entity.getRRULE();
        if (RRULE != null) {
            stmt.bindString(64, RRULE);
        }

        String LocationX = entity.getLocationX();
        if (LocationX != null) {
            stmt.bindString(65, LocationX);
        }

        String LocationY = entity.getLocationY();
        if (LocationY != null) {
            stmt.bindString(66, LocationY);
        }
        stmt.bindLong(67, entity.getWeather_City());

        String LocationName = entity.getLocationName();
        if (LocationName != null) {
            stmt.bindString(68, LocationName);
        }

        // Route closes at index 69, as in the other overload.
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(69, Route);
        }
    }

    /**
     * Reads only the key column at offset + 0. A NULL value is returned as null, so callers can
     * tell a missing key from an id of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ActionDoneBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor's current row, passing all 69 values to the
        // constructor in ordinal order. That order must match the constructor's parameter order
        // exactly, because swapped neighbouring String arguments would still compile. offset is
        // the cursor index of this entity's first column: with offset 0, Busy comes from column
        // 54; with offset 5, from column 59.
        ActionDoneBean entity = new ActionDoneBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id_Local
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ShareCreateUserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BelongUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CompleteUserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Mid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SeqType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Fid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Fid_Local
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Flag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // FolderId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // FolderId_Local
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ProjectId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ProjectId_Local
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ContextId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ContextId_Local
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // EntrustId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // EntrustId_Local
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // FromAction
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Name
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Description
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Pic_Flag
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Status
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // FileFlag
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // StartTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // LunarFlag
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // DueTime
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // DurationTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Cycle
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // Repeat_every
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // Repeat_week
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // Repeat_Duetime
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // Repeat_num
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // AutoClear
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // Repeat_from
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // RepFid
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // Flag_Cal
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // UpdateTime
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // Review
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // CompleteTime
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // CreateTime
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // Remind
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // RemindTime
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // Seq
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // ifAuto
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // Cflag
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // FcFlag
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // Sort_Time_Flag
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // Name_Seg
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // BookId
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // test
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // Tomato
            cursor.getInt(offset + 54), // Busy
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // Op
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // BookPage
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // BookProgress
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // ReadLevel
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // ContactId
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // ProjectContactId
            cursor.getInt(offset + 61), // PerspectiveId
            cursor.getInt(offset + 62), // CalId
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // RRULE
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // LocationX
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // LocationY
            cursor.getInt(offset + 66), // Weather_City
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // LocationName
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68) // Route
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ActionDoneBean entity, int offset) {
        // Refreshes an existing entity from the cursor instead of creating a new one, using the
        // same offset + ordinal positions as the constructor path. Each of the 69 setters is
        // called once, with either the column value or null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Id_Local is read from offset + 1. A NULL column yields null, never an empty string.
        entity.setId_Local(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShareCreateUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBelongUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompleteUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeqType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFid_Local(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFlag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFolderId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFolderId_Local(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProjectId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProjectId_Local(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContextId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContextId_Local(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEntrustId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEntrustId_Local(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFromAction(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDescription(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPic_Flag(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStatus(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFileFlag(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // StartTime at offset + 26 is read with getLong, matching the bindLong that wrote it. The
        // isNull test keeps a NULL as null instead of turning it into a number.
        entity.setStartTime(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setLunarFlag(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDueTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setDurationTime(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setCycle(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRepeat_every(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRepeat_week(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRepeat_Duetime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setRepeat_num(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAutoClear(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRepeat_from(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRepFid(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setFlag_Cal(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setUpdateTime(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setReview(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setCompleteTime(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setCreateTime(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setRemind(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setRemindTime(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setSeq(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setIfAuto(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCflag(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setFcFlag(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setSort_Time_Flag(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setName_Seg(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setBookId(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setTest(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setTomato(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        // Busy is read with getInt and no isNull test. It relies on the NOT NULL column, which
        // bindValues always fills.
        entity.setBusy(cursor.getInt(offset + 54));
        entity.setOp(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setBookPage(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setBookProgress(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setReadLevel(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setContactId(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setProjectContactId(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        // PerspectiveId and CalId, at offsets + 61 and + 62, are likewise read without null
        // checks.
        entity.setPerspectiveId(cursor.getInt(offset + 61));
        entity.setCalId(cursor.getInt(offset + 62));
        entity.setRRULE(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setLocationX(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setLocationY(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        // Weather_City at offset + 66 follows the same int rule.
        entity.setWeather_City(cursor.getInt(offset + 66));
        entity.setLocationName(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        // Route at offset + 68 is the last column. With offset 0 that is cursor column 68, the
        // 69th column.
        entity.setRoute(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ActionDoneBean entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Storing it in the entity lets a
        // later update or delete find the same row by key. For example, inserting an entity with a
        // null Id into an empty table gives rowId 1, so the entity's Id becomes 1.
        entity.setId(rowId);
        // The same value is returned as a Long, giving the base class the new key without another
        // read of the entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ActionDoneBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ActionDoneBean entity) {
        // Unlike getKey, this calls entity.getId() directly, so the entity passed in must be
        // non-null. An entity whose Id is still null reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be changed in place
        // through update calls.
        return true;
    }
    
}
