/*
 * Maps ActionBean objects to rows of the ACTION_BEAN SQLite table for greenDAO's AbstractDao.
 * Properties lists all 80 fields with their ordinal, Java type and column name. createTable and
 * dropTable manage the table itself. The two bindValues overloads copy an entity into statement
 * placeholders 1 to 80, and the two readEntity overloads build or refill an entity from cursor
 * columns offset+0 to offset+79. All of these depend on one shared order: the property with
 * ordinal i is the i-th column in CREATE TABLE, placeholder i+1 and cursor column offset+i. After
 * an insert, updateKeyAfterInsert writes the SQLite row id back into the entity's Id.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ActionBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 任务表
 */
public class ActionBeanDao extends AbstractDao<ActionBean, Long> {

    /**
     * Table name that AbstractDao uses. createTable and dropTable write the same name as a literal
     * rather than reading this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "ACTION_BEAN";

    /**
     * Properties of entity ActionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. QueryBuilder conditions such as Properties.Name.eq(...) resolve to the column
         * name. Id is the only property flagged as key and maps to _id, so ordinal 0 is also the
         * first placeholder and the first cursor column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * An underscore in a field name that stands before a capital letter appears doubled in the
         * column, as in Id_Local to ID__LOCAL or Pic_Flag to PIC__FLAG. Before a lowercase letter
         * it stays single, as in Repeat_every to REPEAT_EVERY. Raw SQL has to use these exact
         * spellings.
         */
        public final static Property Id_Local = new Property(1, long.class, "Id_Local", false, "ID__LOCAL");
        public final static Property UserId = new Property(2, long.class, "UserId", false, "USER_ID");
        public final static Property BelongUserId = new Property(3, long.class, "BelongUserId", false, "BELONG_USER_ID");
        public final static Property ShareCreateUserId = new Property(4, long.class, "ShareCreateUserId", false, "SHARE_CREATE_USER_ID");
        /**
         * Mid and most id-like fields after it are int, not long. They are stored in 64-bit
         * INTEGER columns but read back with getInt, so only values within int range come back
         * unchanged.
         */
        public final static Property Mid = new Property(5, int.class, "Mid", false, "MID");
        public final static Property Type = new Property(6, int.class, "Type", false, "TYPE");
        public final static Property SeqType = new Property(7, int.class, "SeqType", false, "SEQ_TYPE");
        public final static Property Fid = new Property(8, int.class, "Fid", false, "FID");
        public final static Property Fid_Local = new Property(9, int.class, "Fid_Local", false, "FID__LOCAL");
        public final static Property Flag = new Property(10, int.class, "Flag", false, "FLAG");
        public final static Property FolderId = new Property(11, int.class, "FolderId", false, "FOLDER_ID");
        public final static Property FolderId_Local = new Property(12, int.class, "FolderId_Local", false, "FOLDER_ID__LOCAL");
        public final static Property ProjectId = new Property(13, int.class, "ProjectId", false, "PROJECT_ID");
        public final static Property ProjectId_Local = new Property(14, int.class, "ProjectId_Local", false, "PROJECT_ID__LOCAL");
        /**
         * The four string ids at ordinals 15 to 18 are the only text columns declared NOT NULL.
         * Both bind methods pass them to bindString with no null check, so an ActionBean needs
         * non-null values in all four before it is inserted or updated.
         */
        public final static Property ContextId = new Property(15, String.class, "ContextId", false, "CONTEXT_ID");
        public final static Property ContextId_Local = new Property(16, String.class, "ContextId_Local", false, "CONTEXT_ID__LOCAL");
        public final static Property EntrustId = new Property(17, String.class, "EntrustId", false, "ENTRUST_ID");
        public final static Property EntrustId_Local = new Property(18, String.class, "EntrustId_Local", false, "ENTRUST_ID__LOCAL");
        public final static Property PerspectiveId = new Property(19, int.class, "PerspectiveId", false, "PERSPECTIVE_ID");
        public final static Property CalId = new Property(20, int.class, "CalId", false, "CAL_ID");
        public final static Property FromAction = new Property(21, int.class, "FromAction", false, "FROM_ACTION");
        /**
         * Name is the first nullable text field. Rows saved with a null name hold SQL NULL, so a
         * QueryBuilder condition such as eq("") will not match them; isNull() does.
         */
        public final static Property Name = new Property(22, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(23, String.class, "Description", false, "DESCRIPTION");
        public final static Property Pic_Flag = new Property(24, int.class, "Pic_Flag", false, "PIC__FLAG");
        public final static Property Status = new Property(25, int.class, "Status", false, "STATUS");
        /**
         * Among the Long-typed properties other than Id, only RemindTime and createTimeLocal have
         * nullable columns and null checks on bind and read. StartTime and the rest go through
         * bindLong and getLong directly.
         */
        public final static Property StartTime = new Property(26, Long.class, "StartTime", false, "START_TIME");
        public final static Property LunarFlag = new Property(27, int.class, "LunarFlag", false, "LUNAR_FLAG");
        public final static Property DueTime = new Property(28, Long.class, "DueTime", false, "DUE_TIME");
        public final static Property DurationTime = new Property(29, Long.class, "DurationTime", false, "DURATION_TIME");
        public final static Property Cycle = new Property(30, String.class, "Cycle", false, "CYCLE");
        public final static Property RRULE = new Property(31, String.class, "RRULE", false, "RRULE");
        public final static Property Repeat_every = new Property(32, int.class, "Repeat_every", false, "REPEAT_EVERY");
        public final static Property Repeat_week = new Property(33, String.class, "Repeat_week", false, "REPEAT_WEEK");
        public final static Property Repeat_Duetime = new Property(34, Long.class, "Repeat_Duetime", false, "REPEAT__DUETIME");
        public final static Property Repeat_num = new Property(35, int.class, "Repeat_num", false, "REPEAT_NUM");
        public final static Property AutoClear = new Property(36, int.class, "AutoClear", false, "AUTO_CLEAR");
        public final static Property Repeat_from = new Property(37, int.class, "Repeat_from", false, "REPEAT_FROM");
        public final static Property RepFid = new Property(38, int.class, "RepFid", false, "REP_FID");
        public final static Property Flag_Cal = new Property(39, int.class, "Flag_Cal", false, "FLAG__CAL");
        public final static Property LocationX = new Property(40, String.class, "LocationX", false, "LOCATION_X");
        public final static Property LocationY = new Property(41, String.class, "LocationY", false, "LOCATION_Y");
        public final static Property UpdateTime = new Property(42, Long.class, "UpdateTime", false, "UPDATE_TIME");
        public final static Property Review = new Property(43, Long.class, "Review", false, "REVIEW");
        public final static Property CompleteTime = new Property(44, Long.class, "CompleteTime", false, "COMPLETE_TIME");
        public final static Property CreateTime = new Property(45, Long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property Remind = new Property(46, int.class, "Remind", false, "REMIND");
        public final static Property RemindTime = new Property(47, Long.class, "RemindTime", false, "REMIND_TIME");
        public final static Property Seq = new Property(48, int.class, "Seq", false, "SEQ");
        /**
         * The field name is the lowercase ifAuto while the constant is IfAuto, and the accessors
         * used below are getIfAuto and setIfAuto. isLastOne, dayTime and createTimeLocal follow
         * the same lowercase pattern.
         */
        public final static Property IfAuto = new Property(49, int.class, "ifAuto", false, "IF_AUTO");
        public final static Property Cflag = new Property(50, int.class, "Cflag", false, "CFLAG");
        public final static Property FcFlag = new Property(51, int.class, "FcFlag", false, "FC_FLAG");
        public final static Property Name_Seg = new Property(52, String.class, "Name_Seg", false, "NAME__SEG");
        public final static Property Weather_City = new Property(53, int.class, "Weather_City", false, "WEATHER__CITY");
        public final static Property BookId = new Property(54, String.class, "BookId", false, "BOOK_ID");
        public final static Property Tomato = new Property(55, int.class, "Tomato", false, "TOMATO");
        public final static Property Busy = new Property(56, int.class, "Busy", false, "BUSY");
        public final static Property Op = new Property(57, String.class, "Op", false, "OP");
        public final static Property IsLastOne = new Property(58, int.class, "isLastOne", false, "IS_LAST_ONE");
        public final static Property DayTime = new Property(59, long.class, "dayTime", false, "DAY_TIME");
        public final static Property Cycle_repeat = new Property(60, String.class, "Cycle_repeat", false, "CYCLE_REPEAT");
        public final static Property RepeatNo = new Property(61, String.class, "RepeatNo", false, "REPEAT_NO");
        public final static Property ModifyAll = new Property(62, String.class, "ModifyAll", false, "MODIFY_ALL");
        public final static Property ActionId = new Property(63, String.class, "ActionId", false, "ACTION_ID");
        public final static Property LocationName = new Property(64, String.class, "LocationName", false, "LOCATION_NAME");
        public final static Property BookPage = new Property(65, String.class, "BookPage", false, "BOOK_PAGE");
        public final static Property BookProgress = new Property(66, String.class, "BookProgress", false, "BOOK_PROGRESS");
        public final static Property ReadLevel = new Property(67, String.class, "ReadLevel", false, "READ_LEVEL");
        public final static Property ContactId = new Property(68, String.class, "ContactId", false, "CONTACT_ID");
        public final static Property ProjectContactId = new Property(69, String.class, "ProjectContactId", false, "PROJECT_CONTACT_ID");
        public final static Property ContactId_old = new Property(70, String.class, "ContactId_old", false, "CONTACT_ID_OLD");
        public final static Property ProjectContactId_old = new Property(71, String.class, "ProjectContactId_old", false, "PROJECT_CONTACT_ID_OLD");
        /**
         * NextStartTime through Former_DueTime, ordinals 72 to 76, are primitive long with NOT
         * NULL columns, bound and read without null checks.
         */
        public final static Property NextStartTime = new Property(72, long.class, "NextStartTime", false, "NEXT_START_TIME");
        public final static Property NextDueTime = new Property(73, long.class, "NextDueTime", false, "NEXT_DUE_TIME");
        public final static Property NextCount = new Property(74, long.class, "NextCount", false, "NEXT_COUNT");
        public final static Property Former_StartTime = new Property(75, long.class, "Former_StartTime", false, "FORMER__START_TIME");
        public final static Property Former_DueTime = new Property(76, long.class, "Former_DueTime", false, "FORMER__DUE_TIME");
        public final static Property Route = new Property(77, String.class, "Route", false, "ROUTE");
        public final static Property CreateTimeLocal = new Property(78, Long.class, "createTimeLocal", false, "CREATE_TIME_LOCAL");
        /**
         * CompleteUserId has the last ordinal, 79, so it is also the last column in createTable,
         * placeholder 80 in both bindValues and offset+79 in both readEntity methods. A field
         * appended after it must take ordinal 80 in every one of those places.
         */
        public final static Property CompleteUserId = new Property(79, long.class, "CompleteUserId", false, "COMPLETE_USER_ID");
    }


    /**
     * Constructor without a session. The DaoConfig carries the database and the column lists that
     * AbstractDao works from.
     */
    public ActionBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware constructor. It hands the owning DaoSession to AbstractDao along with the
     * config.
     */
    public ActionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ACTION_BEAN"
        // (...), and running it on a database that already has the table does nothing. With false,
        // SQLite raises an error when the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order, the order both bind and both read methods assume.
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so inserting NULL there
        // makes SQLite assign the next row id. The columns without NOT NULL are exactly those the
        // bind methods may skip when the field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" INTEGER NOT NULL ," + // 1: Id_Local
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: UserId
                "\"BELONG_USER_ID\" INTEGER NOT NULL ," + // 3: BelongUserId
                "\"SHARE_CREATE_USER_ID\" INTEGER NOT NULL ," + // 4: ShareCreateUserId
                "\"MID\" INTEGER NOT NULL ," + // 5: Mid
                "\"TYPE\" INTEGER NOT NULL ," + // 6: Type
                "\"SEQ_TYPE\" INTEGER NOT NULL ," + // 7: SeqType
                "\"FID\" INTEGER NOT NULL ," + // 8: Fid
                "\"FID__LOCAL\" INTEGER NOT NULL ," + // 9: Fid_Local
                "\"FLAG\" INTEGER NOT NULL ," + // 10: Flag
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 11: FolderId
                "\"FOLDER_ID__LOCAL\" INTEGER NOT NULL ," + // 12: FolderId_Local
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 13: ProjectId
                "\"PROJECT_ID__LOCAL\" INTEGER NOT NULL ," + // 14: ProjectId_Local
                "\"CONTEXT_ID\" TEXT NOT NULL ," + // 15: ContextId
                "\"CONTEXT_ID__LOCAL\" TEXT NOT NULL ," + // 16: ContextId_Local
                "\"ENTRUST_ID\" TEXT NOT NULL ," + // 17: EntrustId
                "\"ENTRUST_ID__LOCAL\" TEXT NOT NULL ," + // 18: EntrustId_Local
                "\"PERSPECTIVE_ID\" INTEGER NOT NULL ," + // 19: PerspectiveId
                "\"CAL_ID\" INTEGER NOT NULL ," + // 20: CalId
                "\"FROM_ACTION\" INTEGER NOT NULL ," + // 21: FromAction
                "\"NAME\" TEXT," + // 22: Name
                "\"DESCRIPTION\" TEXT," + // 23: Description
                "\"PIC__FLAG\" INTEGER NOT NULL ," + // 24: Pic_Flag
                "\"STATUS\" INTEGER NOT NULL ," + // 25: Status
                "\"START_TIME\" INTEGER NOT NULL ," + // 26: StartTime
                "\"LUNAR_FLAG\" INTEGER NOT NULL ," + // 27: LunarFlag
                "\"DUE_TIME\" INTEGER NOT NULL ," + // 28: DueTime
                "\"DURATION_TIME\" INTEGER NOT NULL ," + // 29: DurationTime
                "\"CYCLE\" TEXT," + // 30: Cycle
                "\"RRULE\" TEXT," + // 31: RRULE
                "\"REPEAT_EVERY\" INTEGER NOT NULL ," + // 32: Repeat_every
                "\"REPEAT_WEEK\" TEXT," + // 33: Repeat_week
                "\"REPEAT__DUETIME\" INTEGER NOT NULL ," + // 34: Repeat_Duetime
                "\"REPEAT_NUM\" INTEGER NOT NULL ," + // 35: Repeat_num
                "\"AUTO_CLEAR\" INTEGER NOT NULL ," + // 36: AutoClear
                "\"REPEAT_FROM\" INTEGER NOT NULL ," + // 37: Repeat_from
                "\"REP_FID\" INTEGER NOT NULL ," + // 38: RepFid
                "\"FLAG__CAL\" INTEGER NOT NULL ," + // 39: Flag_Cal
                "\"LOCATION_X\" TEXT," + // 40: LocationX
                "\"LOCATION_Y\" TEXT," + // 41: LocationY
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 42: UpdateTime
                "\"REVIEW\" INTEGER NOT NULL ," + // 43: Review
                "\"COMPLETE_TIME\" INTEGER NOT NULL ," + // 44: CompleteTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 45: CreateTime
                "\"REMIND\" INTEGER NOT NULL ," + // 46: Remind
                "\"REMIND_TIME\" INTEGER," + // 47: RemindTime
                "\"SEQ\" INTEGER NOT NULL ," + // 48: Seq
                "\"IF_AUTO\" INTEGER NOT NULL ," + // 49: ifAuto
                "\"CFLAG\" INTEGER NOT NULL ," + // 50: Cflag
                "\"FC_FLAG\" INTEGER NOT NULL ," + // 51: FcFlag
                "\"NAME__SEG\" TEXT," + // 52: Name_Seg
                "\"WEATHER__CITY\" INTEGER NOT NULL ," + // 53: Weather_City
                "\"BOOK_ID\" TEXT," + // 54: BookId
                "\"TOMATO\" INTEGER NOT NULL ," + // 55: Tomato
                "\"BUSY\" INTEGER NOT NULL ," + // 56: Busy
                "\"OP\" TEXT," + // 57: Op
                "\"IS_LAST_ONE\" INTEGER NOT NULL ," + // 58: isLastOne
                "\"DAY_TIME\" INTEGER NOT NULL ," + // 59: dayTime
                "\"CYCLE_REPEAT\" TEXT," + // 60: Cycle_repeat
                "\"REPEAT_NO\" TEXT," + // 61: RepeatNo
                "\"MODIFY_ALL\" TEXT," + // 62: ModifyAll
                "\"ACTION_ID\" TEXT," + // 63: ActionId
                "\"LOCATION_NAME\" TEXT," + // 64: LocationName
                "\"BOOK_PAGE\" TEXT," + // 65: BookPage
                "\"BOOK_PROGRESS\" TEXT," + // 66: BookProgress
                "\"READ_LEVEL\" TEXT," + // 67: ReadLevel
                "\"CONTACT_ID\" TEXT," + // 68: ContactId
                "\"PROJECT_CONTACT_ID\" TEXT," + // 69: ProjectContactId
                "\"CONTACT_ID_OLD\" TEXT," + // 70: ContactId_old
                "\"PROJECT_CONTACT_ID_OLD\" TEXT," + // 71: ProjectContactId_old
                "\"NEXT_START_TIME\" INTEGER NOT NULL ," + // 72: NextStartTime
                "\"NEXT_DUE_TIME\" INTEGER NOT NULL ," + // 73: NextDueTime
                "\"NEXT_COUNT\" INTEGER NOT NULL ," + // 74: NextCount
                "\"FORMER__START_TIME\" INTEGER NOT NULL ," + // 75: Former_StartTime
                "\"FORMER__DUE_TIME\" INTEGER NOT NULL ," + // 76: Former_DueTime
                "\"ROUTE\" TEXT," + // 77: Route
                "\"CREATE_TIME_LOCAL\" INTEGER," + // 78: createTimeLocal
                "\"COMPLETE_USER_ID\" INTEGER NOT NULL );"); // 79: CompleteUserId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds DROP TABLE [IF EXISTS] "ACTION_BEAN". With ifExists false, dropping a missing
        // table raises an error instead of doing nothing, and in either case every stored row is
        // lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION_BEAN\"";
        // execSQL runs at once on the given database and no transaction is opened here. A caller
        // that pairs dropTable with createTable wraps both in one transaction if the moment
        // without a table must not be seen by other readers.
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ActionBean entity) {
        // AbstractDao reuses its prepared statements across entities, so every placeholder is
        // reset to NULL first. Without this, a nullable field that is null now would keep the
        // value bound for the previous entity.
        stmt.clearBindings();

        // A null Id leaves placeholder 1 unbound, that is NULL, and the _id column then gets a
        // fresh row id on insert. A non-null Id is written as given and must not collide with an
        // existing row.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // Placeholders are 1-based, so each field goes to its ordinal plus one. For example,
        // Id_Local at ordinal 1 binds to 2, and Name at ordinal 22 binds to 23.
        stmt.bindLong(2, entity.getId_Local());
        // UserId, BelongUserId and ShareCreateUserId are long values bound straight through. Their
        // NOT NULL columns are always satisfied because a primitive always carries a value.
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getBelongUserId());
        stmt.bindLong(5, entity.getShareCreateUserId());
        // int getters such as getMid widen to long for bindLong, and readEntity narrows them back
        // with getInt.
        stmt.bindLong(6, entity.getMid());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getSeqType());
        stmt.bindLong(9, entity.getFid());
        stmt.bindLong(10, entity.getFid_Local());
        stmt.bindLong(11, entity.getFlag());
        stmt.bindLong(12, entity.getFolderId());
        stmt.bindLong(13, entity.getFolderId_Local());
        stmt.bindLong(14, entity.getProjectId());
        stmt.bindLong(15, entity.getProjectId_Local());
        // These four text fields skip the null check. The Android statement under this wrapper
        // rejects a null string with an IllegalArgumentException, and their columns are NOT NULL
        // anyway, so callers must fill them before saving.
        stmt.bindString(16, entity.getContextId());
        stmt.bindString(17, entity.getContextId_Local());
        stmt.bindString(18, entity.getEntrustId());
        stmt.bindString(19, entity.getEntrustId_Local());
        stmt.bindLong(20, entity.getPerspectiveId());
        stmt.bindLong(21, entity.getCalId());
        stmt.bindLong(22, entity.getFromAction());

        // Nullable text fields follow one pattern: read the value once into a local, and bind only
        // when it is non-null. Otherwise the placeholder, already cleared, stays NULL, which the
        // TEXT column without NOT NULL accepts.
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(23, Name);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(24, Description);
        }
        // Direct binds resume at placeholder 25 after the two nullable text fields at 23 and 24.
        // An index that slips by one here would shift every later value into the wrong column.
        stmt.bindLong(25, entity.getPic_Flag());
        stmt.bindLong(26, entity.getStatus());
        stmt.bindLong(27, entity.getStartTime());
        stmt.bindLong(28, entity.getLunarFlag());
        stmt.bindLong(29, entity.getDueTime());
        stmt.bindLong(30, entity.getDurationTime());

        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(31, Cycle);
        }

        String RRULE = entity.getRRULE();
        if (RRULE != null) {
            stmt.bindString(32, RRULE);
        }
        stmt.bindLong(33, entity.getRepeat_every());

        String Repeat_week = entity.getRepeat_week();
        if (Repeat_week != null) {
            stmt.bindString(34, Repeat_week);
        }
        stmt.bindLong(35, entity.getRepeat_Duetime());
        stmt.bindLong(36, entity.getRepeat_num());
        stmt.bindLong(37, entity.getAutoClear());
        stmt.bindLong(38, entity.getRepeat_from());
        stmt.bindLong(39, entity.getRepFid());
        stmt.bindLong(40, entity.getFlag_Cal());

        String LocationX = entity.getLocationX();
        if (LocationX != null) {
            stmt.bindString(41, LocationX);
        }

        String LocationY = entity.getLocationY();
        if (LocationY != null) {
            stmt.bindString(42, LocationY);
        }
        // UpdateTime, Review, CompleteTime and CreateTime, placeholders 43 to 46, are always
        // bound, so this method never leaves their columns NULL.
        stmt.bindLong(43, entity.getUpdateTime());
        stmt.bindLong(44, entity.getReview());
        stmt.bindLong(45, entity.getCompleteTime());
        stmt.bindLong(46, entity.getCreateTime());
        stmt.bindLong(47, entity.getRemind());

        // RemindTime and createTimeLocal are the only nullable numeric fields besides Id. They
        // take the same skip-if-null path as the strings, and the Long is unboxed only after the
        // check.
        Long RemindTime = entity.getRemindTime();
        if (RemindTime != null) {
            stmt.bindLong(48, RemindTime);
        }
        stmt.bindLong(49, entity.getSeq());
        stmt.bindLong(50, entity.getIfAuto());
        stmt.bindLong(51, entity.getCflag());
        stmt.bindLong(52, entity.getFcFlag());

        String Name_Seg = entity.getName_Seg();
        if (Name_Seg != null) {
            stmt.bindString(53, Name_Seg);
        }
        stmt.bindLong(54, entity.getWeather_City());

        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(55, BookId);
        }
        stmt.bindLong(56, entity.getTomato());
        stmt.bindLong(57, entity.getBusy());

        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(58, Op);
        }
        stmt.bindLong(59, entity.getIsLastOne());
        stmt.bindLong(60, entity.getDayTime());

        String Cycle_repeat = entity.getCycle_repeat();
        if (Cycle_repeat != null) {
            stmt.bindString(61, Cycle_repeat);
        }

        String RepeatNo = entity.getRepeatNo();
        if (RepeatNo != null) {
            stmt.bindString(62, RepeatNo);
        }

        String ModifyAll = entity.getModifyAll();
        if (ModifyAll != null) {
            stmt.bindString(63, ModifyAll);
        }

        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(64, ActionId);
        }

        String LocationName = entity.getLocationName();
        if (LocationName != null) {
            stmt.bindString(65, LocationName);
        }

        String BookPage = entity.getBookPage();
        if (BookPage != null) {
            stmt.bindString(66, BookPage);
        }

        String BookProgress = entity.getBookProgress();
        if (BookProgress != null) {
            stmt.bindString(67, BookProgress);
        }

        String ReadLevel = entity.getReadLevel();
        if (ReadLevel != null) {
            stmt.bindString(68, ReadLevel);
        }

        // ContactId here is the nullable text at ordinal 68, unrelated to the NOT NULL ContextId
        // at ordinal 15. The names differ by two letters, so check the ordinal when editing either
        // one.
        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(69, ContactId);
        }

        String ProjectContactId = entity.getProjectContactId();
        if (ProjectContactId != null) {
            stmt.bindString(70, ProjectContactId);
        }

        String ContactId_old = entity.getContactId_old();
        if (ContactId_old != null) {
            stmt.bindString(71, ContactId_old);
        }

        String ProjectContactId_old = entity.getProjectContactId_old();
        if (ProjectContactId_old != null) {
            stmt.bindString(72, ProjectContactId_old);
        }
        stmt.bindLong(73, entity.getNextStartTime());
        stmt.bindLong(74, entity.getNextDueTime());
        stmt.bindLong(75, entity.getNextCount());
        stmt.bindLong(76, entity.getFormer_StartTime());
        stmt.bindLong(77, entity.getFormer_DueTime());

        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(78, Route);
        }

        // createTimeLocal is separate from CreateTime at placeholder 46: that one is NOT NULL and
        // always bound, while this one may stay NULL.
        Long createTimeLocal = entity.getCreateTimeLocal();
        if (createTimeLocal != null) {
            stmt.bindLong(79, createTimeLocal);
        }
        // 80 is the highest placeholder. For an UPDATE, AbstractDao binds the key after these
        // values at index 81, one past the column count, so adding a column moves that index as
        // well.
        stmt.bindLong(80, entity.getCompleteUserId());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ActionBean entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // AbstractDao uses this one when the underlying database is a plain SQLiteDatabase and the
        // other otherwise, so both bodies must carry identical indexes and null checks.
        stmt.clearBindings();

        // Id is handled as in the other overload: null leaves _id for SQLite to fill from the
        // rowid.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // Indexes from here to 80 match the first overload one for one. A column inserted in the
        // middle shifts every later index in both bodies.
        stmt.bindLong(2, entity.getId_Local());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getBelongUserId());
        stmt.bindLong(5, entity.getShareCreateUserId());
        stmt.bindLong(6, entity.getMid());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getSeqType());
        stmt.bindLong(9, entity.getFid());
        stmt.bindLong(10, entity.getFid_Local());
        stmt.bindLong(11, entity.getFlag());
        stmt.bindLong(12, entity.getFolderId());
        stmt.bindLong(13, entity.getFolderId_Local());
        stmt.bindLong(14, entity.getProjectId());
        stmt.bindLong(15, entity.getProjectId_Local());
        // As in the other overload, these four strings go straight to bindString, which throws on
        // a null value.
        stmt.bindString(16, entity.getContextId());
        stmt.bindString(17, entity.getContextId_Local());
        stmt.bindString(18, entity.getEntrustId());
        stmt.bindString(19, entity.getEntrustId_Local());
        stmt.bindLong(20, entity.getPerspectiveId());
        stmt.bindLong(21, entity.getCalId());
        stmt.bindLong(22, entity.getFromAction());

        // Name through ProjectContactId_old below use the bind-if-non-null pattern, so a null
        // value simply stays NULL after clearBindings.
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(23, Name);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(24, Description);
        }
        stmt.bindLong(25, entity.getPic_Flag());
        stmt.bindLong(26, entity.getStatus());
        stmt.bindLong(27, entity.getStartTime());
        stmt.bindLong(28, entity.getLunarFlag());
        stmt.bindLong(29, entity.getDueTime());
        stmt.bindLong(30, entity.getDurationTime());

        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(31, Cycle);
        }

        String RRULE = entity.getRRULE();
        if (RRULE != null) {
            stmt.bindString(32, RRULE);
        }
        stmt.bindLong(33, entity.getRepeat_every());

        String Repeat_week = entity.getRepeat_week();
        if (Repeat_week != null) {
            stmt.bindString(34, Repeat_week);
        }
        stmt.bindLong(35, entity.getRepeat_Duetime());
        stmt.bindLong(36, entity.getRepeat_num());
        stmt.bindLong(37, entity.getAutoClear());
        stmt.bindLong(38, entity.getRepeat_from());
        stmt.bindLong(39, entity.getRepFid());
        stmt.bindLong(40, entity.getFlag_Cal());

        String LocationX = entity.getLocationX();
        if (LocationX != null) {
            stmt.bindString(41, LocationX);
        }

        String LocationY = entity.getLocationY();
        if (LocationY != null) {
            stmt.bindString(42, LocationY);
        }
        stmt.bindLong(43, entity.getUpdateTime());
        stmt.bindLong(44, entity.getReview());
        stmt.bindLong(45, entity.getCompleteTime());
        stmt.bindLong(46, entity.getCreateTime());
        stmt.bindLong(47, entity.getRemind());

        // The null test comes before unboxing, so a null RemindTime never reaches bindLong.
        Long RemindTime = entity.getRemindTime();
        if (RemindTime != null) {
            stmt.bindLong(48, RemindTime);
        }
        stmt.bindLong(49, entity.getSeq());
        stmt.bindLong(50, entity.getIfAuto());
        stmt.bindLong(51, entity.getCflag());
        stmt.bindLong(52, entity.getFcFlag());

        String Name_Seg = entity.getName_Seg();
        if (Name_Seg != null) {
            stmt.bindString(53, Name_Seg);
        }
        stmt.bindLong(54, entity.getWeather_City());

        String BookId = entity.getBookId();
        if (BookId != null) {
            stmt.bindString(55, BookId);
        }
        stmt.bindLong(56, entity.getTomato());
        stmt.bindLong(57, entity.getBusy());

        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(58, Op);
        }
        stmt.bindLong(59, entity.getIsLastOne());
        stmt.bindLong(60, entity.getDayTime());

        String Cycle_repeat = entity.getCycle_repeat();
        if (Cycle_repeat != null) {
            stmt.bindString(61, Cycle_repeat);
        }

        String RepeatNo = entity.getRepeatNo();
        if (RepeatNo != null) {
            stmt.bindString(62, RepeatNo);
        }

        String ModifyAll = entity.getModifyAll();
        if (ModifyAll != null) {
            stmt.bindString(63, ModifyAll);
        }

        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(64, ActionId);
        }

        String LocationName = entity.getLocationName();
        if (LocationName != null) {
            stmt.bindString(65, LocationName);
        }

        String BookPage = entity.getBookPage();
        if (BookPage != null) {
            stmt.bindString(66, BookPage);
        }

        String BookProgress = entity.getBookProgress();
        if (BookProgress != null) {
            stmt.bindString(67, BookProgress);
        }

        String ReadLevel = entity.getReadLevel();
        if (ReadLevel != null) {
            stmt.bindString(68, ReadLevel);
        }

        String ContactId = entity.getContactId();
        if (ContactId != null) {
            stmt.bindString(69, ContactId);
        }

        String ProjectContactId = entity.getProjectContactId();
        if (ProjectContactId != null) {
            stmt.bindString(70, ProjectContactId);
        }

        String ContactId_old = entity.getContactId_old();
        if (ContactId_old != null) {
            stmt.bindString(71, ContactId_old);
        }

        String ProjectContactId_old = entity.getProjectContactId_old();
        if (ProjectContactId_old != null) {
            stmt.bindString(72, ProjectContactId_old);
        }
        stmt.bindLong(73, entity.getNextStartTime());
        stmt.bindLong(74, entity.getNextDueTime());
        stmt.bindLong(75, entity.getNextCount());
        stmt.bindLong(76, entity.getFormer_StartTime());
        stmt.bindLong(77, entity.getFormer_DueTime());

        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(78, Route);
        }

        // createTimeLocal is bound only when present, at 79, just before the final NOT NULL
        // CompleteUserId at 80.
        Long createTimeLocal = entity.getCreateTimeLocal();
        if (createTimeLocal != null) {
            stmt.bindLong(79, createTimeLocal);
        }
        stmt.bindLong(80, entity.getCompleteUserId());
    }

    /**
     * Reads only the key column, at offset+0, so AbstractDao can identify a row without building
     * the whole entity. A NULL _id yields null, which keeps a missing key distinct from 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ActionBean readEntity(Cursor cursor, int offset) {
        // Builds a new ActionBean by passing all 80 columns positionally to its constructor. The
        // argument order must therefore equal both the constructor's parameter order and the
        // ordinals. offset marks where this entity's columns start in the cursor: 0 for a plain
        // query, more when other columns come first. For example, with offset 3 the Name argument
        // comes from cursor column 25.
        ActionBean entity = new ActionBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
                cursor.getLong(offset + 1), // Id_Local
                cursor.getLong(offset + 2), // UserId
                cursor.getLong(offset + 3), // BelongUserId
                cursor.getLong(offset + 4), // ShareCreateUserId
                cursor.getInt(offset + 5), // Mid
                cursor.getInt(offset + 6), // Type
                cursor.getInt(offset + 7), // SeqType
                cursor.getInt(offset + 8), // Fid
                cursor.getInt(offset + 9), // Fid_Local
                cursor.getInt(offset + 10), // Flag
                cursor.getInt(offset + 11), // FolderId
                cursor.getInt(offset + 12), // FolderId_Local
                cursor.getInt(offset + 13), // ProjectId
                cursor.getInt(offset + 14), // ProjectId_Local
                cursor.getString(offset + 15), // ContextId
                cursor.getString(offset + 16), // ContextId_Local
                cursor.getString(offset + 17), // EntrustId
                cursor.getString(offset + 18), // EntrustId_Local
                cursor.getInt(offset + 19), // PerspectiveId
                cursor.getInt(offset + 20), // CalId
                cursor.getInt(offset + 21), // FromAction
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Name
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Description
                cursor.getInt(offset + 24), // Pic_Flag
                cursor.getInt(offset + 25), // Status
                cursor.getLong(offset + 26), // StartTime
                cursor.getInt(offset + 27), // LunarFlag
                cursor.getLong(offset + 28), // DueTime
                cursor.getLong(offset + 29), // DurationTime
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Cycle
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // RRULE
                cursor.getInt(offset + 32), // Repeat_every
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // Repeat_week
                cursor.getLong(offset + 34), // Repeat_Duetime
                cursor.getInt(offset + 35), // Repeat_num
                cursor.getInt(offset + 36), // AutoClear
                cursor.getInt(offset + 37), // Repeat_from
                cursor.getInt(offset + 38), // RepFid
                cursor.getInt(offset + 39), // Flag_Cal
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // LocationX
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // LocationY
                cursor.getLong(offset + 42), // UpdateTime
                cursor.getLong(offset + 43), // Review
                cursor.getLong(offset + 44), // CompleteTime
                cursor.getLong(offset + 45), // CreateTime
                cursor.getInt(offset + 46), // Remind
                cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // RemindTime
                cursor.getInt(offset + 48), // Seq
                cursor.getInt(offset + 49), // ifAuto
                cursor.getInt(offset + 50), // Cflag
                cursor.getInt(offset + 51), // FcFlag
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // Name_Seg
                cursor.getInt(offset + 53), // Weather_City
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // BookId
                cursor.getInt(offset + 55), // Tomato
                cursor.getInt(offset + 56), // Busy
                cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // Op
                cursor.getInt(offset + 58), // isLastOne
                cursor.getLong(offset + 59), // dayTime
                cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // Cycle_repeat
                cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // RepeatNo
                cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // ModifyAll
                cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // ActionId
                cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // LocationName
                cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // BookPage
                cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // BookProgress
                cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // ReadLevel
                cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // ContactId
                cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // ProjectContactId
                cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // ContactId_old
                cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // ProjectContactId_old
                cursor.getLong(offset + 72), // NextStartTime
                cursor.getLong(offset + 73), // NextDueTime
                cursor.getLong(offset + 74), // NextCount
                cursor.getLong(offset + 75), // Former_StartTime
                cursor.getLong(offset + 76), // Former_DueTime
                cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // Route
                cursor.isNull(offset + 78) ? null : cursor.getLong(offset + 78), // createTimeLocal
                cursor.getLong(offset + 79) // CompleteUserId
        );
        // Nullable columns were read behind an isNull test, so they arrive as null. The rest were
        // read directly, relying on NOT NULL columns that this DAO's own binds always fill.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ActionBean entity, int offset) {
        // Refills an existing ActionBean through its setters, such as when AbstractDao refreshes
        // an entity. It uses the same offsets as the constructor path, so any change to column
        // order must be made in both read methods.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_Local(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setBelongUserId(cursor.getLong(offset + 3));
        entity.setShareCreateUserId(cursor.getLong(offset + 4));
        entity.setMid(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setSeqType(cursor.getInt(offset + 7));
        entity.setFid(cursor.getInt(offset + 8));
        entity.setFid_Local(cursor.getInt(offset + 9));
        entity.setFlag(cursor.getInt(offset + 10));
        entity.setFolderId(cursor.getInt(offset + 11));
        entity.setFolderId_Local(cursor.getInt(offset + 12));
        entity.setProjectId(cursor.getInt(offset + 13));
        entity.setProjectId_Local(cursor.getInt(offset + 14));
        // ContextId and the three fields after it are read without isNull, relying on their NOT
        // NULL columns.
        entity.setContextId(cursor.getString(offset + 15));
        entity.setContextId_Local(cursor.getString(offset + 16));
        entity.setEntrustId(cursor.getString(offset + 17));
        entity.setEntrustId_Local(cursor.getString(offset + 18));
        entity.setPerspectiveId(cursor.getInt(offset + 19));
        entity.setCalId(cursor.getInt(offset + 20));
        entity.setFromAction(cursor.getInt(offset + 21));
        entity.setName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPic_Flag(cursor.getInt(offset + 24));
        entity.setStatus(cursor.getInt(offset + 25));
        entity.setStartTime(cursor.getLong(offset + 26));
        entity.setLunarFlag(cursor.getInt(offset + 27));
        entity.setDueTime(cursor.getLong(offset + 28));
        entity.setDurationTime(cursor.getLong(offset + 29));
        entity.setCycle(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRRULE(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRepeat_every(cursor.getInt(offset + 32));
        entity.setRepeat_week(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRepeat_Duetime(cursor.getLong(offset + 34));
        entity.setRepeat_num(cursor.getInt(offset + 35));
        entity.setAutoClear(cursor.getInt(offset + 36));
        entity.setRepeat_from(cursor.getInt(offset + 37));
        entity.setRepFid(cursor.getInt(offset + 38));
        entity.setFlag_Cal(cursor.getInt(offset + 39));
        entity.setLocationX(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLocationY(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setUpdateTime(cursor.getLong(offset + 42));
        entity.setReview(cursor.getLong(offset + 43));
        entity.setCompleteTime(cursor.getLong(offset + 44));
        entity.setCreateTime(cursor.getLong(offset + 45));
        entity.setRemind(cursor.getInt(offset + 46));
        // The isNull test turns a NULL remind time into a null Long rather than a number that
        // could pass for a real time.
        entity.setRemindTime(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setSeq(cursor.getInt(offset + 48));
        entity.setIfAuto(cursor.getInt(offset + 49));
        entity.setCflag(cursor.getInt(offset + 50));
        entity.setFcFlag(cursor.getInt(offset + 51));
        entity.setName_Seg(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setWeather_City(cursor.getInt(offset + 53));
        entity.setBookId(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setTomato(cursor.getInt(offset + 55));
        entity.setBusy(cursor.getInt(offset + 56));
        entity.setOp(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setIsLastOne(cursor.getInt(offset + 58));
        entity.setDayTime(cursor.getLong(offset + 59));
        entity.setCycle_repeat(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setRepeatNo(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setModifyAll(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setActionId(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setLocationName(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setBookPage(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setBookProgress(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setReadLevel(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setContactId(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setProjectContactId(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setContactId_old(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setProjectContactId_old(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setNextStartTime(cursor.getLong(offset + 72));
        entity.setNextDueTime(cursor.getLong(offset + 73));
        entity.setNextCount(cursor.getLong(offset + 74));
        entity.setFormer_StartTime(cursor.getLong(offset + 75));
        entity.setFormer_DueTime(cursor.getLong(offset + 76));
        entity.setRoute(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setCreateTimeLocal(cursor.isNull(offset + 78) ? null : cursor.getLong(offset + 78));
        // Every field is overwritten, so nothing from the entity's earlier state survives the
        // refill, including values changed in memory but not yet saved.
        entity.setCompleteUserId(cursor.getLong(offset + 79));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ActionBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so equals SQLite's rowid. The row id returned by the
        // insert is therefore the key. It is written into the entity so later updates and deletes
        // find the same row, and returned for AbstractDao's own bookkeeping.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ActionBean entity) {
        // Returns null both for a null entity and for one whose Id is still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ActionBean entity) {
        // Unlike getKey, this reads entity without a null test, so callers pass a real entity. The
        // result is true only once an Id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao treat ActionBean as mutable, writing keys back and
        // refilling existing instances as updateKeyAfterInsert and the setter-based readEntity do.
        return true;
    }

}
