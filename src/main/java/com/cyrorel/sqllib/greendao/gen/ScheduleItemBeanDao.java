/*
 * Maps ScheduleItemBean objects to rows of the SCHEDULE_ITEM_BEAN table, with greenDAO's
 * AbstractDao base class driving the calls. createTable and dropTable run the schema statements.
 * On insert or update the base class asks bindValues to fill a prepared statement, on load it
 * calls readEntity or readKey on a cursor, and after an insert it passes the new row id to
 * updateKeyAfterInsert. createTable, the ordinals in Properties, both bindValues methods and both
 * readEntity methods share one fixed column order: ordinal n is bind index n + 1 and cursor column
 * offset + n, so they must all change together.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ScheduleItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_ITEM_BEAN".
 */
public class ScheduleItemBeanDao extends AbstractDao<ScheduleItemBean, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable, which spell it out
     * rather than reading this constant.
     */
    public static final String TABLENAME = "SCHEDULE_ITEM_BEAN";

    /**
     * Properties of entity ScheduleItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, property name, primary-key flag and
         * column name; Id is the only one flagged as key and maps to the _id column, and its
         * ordinal 0 is why readKey reads offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Mouth = new Property(2, int.class, "mouth", false, "MOUTH");
        public final static Property YearAndMonth = new Property(3, String.class, "yearAndMonth", false, "YEAR_AND_MONTH");
        public final static Property IsFristWeek = new Property(4, boolean.class, "isFristWeek", false, "IS_FRIST_WEEK");
        public final static Property WeekCount = new Property(5, String.class, "weekCount", false, "WEEK_COUNT");
        public final static Property IntervalDay = new Property(6, String.class, "intervalDay", false, "INTERVAL_DAY");
        public final static Property IsClass = new Property(7, int.class, "isClass", false, "IS_CLASS");
        public final static Property Daytime = new Property(8, long.class, "daytime", false, "DAYTIME");
        public final static Property DayCount = new Property(9, int.class, "dayCount", false, "DAY_COUNT");
        public final static Property WeekNum = new Property(10, String.class, "weekNum", false, "WEEK_NUM");
        /**
         * Actionid, Actionidlocal and Count use Long rather than long, so unlike the primitive
         * properties they can be null, and their columns carry no NOT NULL.
         */
        public final static Property Actionid = new Property(11, Long.class, "actionid", false, "ACTIONID");
        public final static Property Actionidlocal = new Property(12, Long.class, "actionidlocal", false, "ACTIONIDLOCAL");
        public final static Property StartTime = new Property(13, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(14, long.class, "endTime", false, "END_TIME");
        public final static Property IsDay = new Property(15, boolean.class, "isDay", false, "IS_DAY");
        public final static Property Content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property Pic = new Property(17, String.class, "pic", false, "PIC");
        public final static Property IsStatus = new Property(18, boolean.class, "isStatus", false, "IS_STATUS");
        public final static Property IsAction = new Property(19, boolean.class, "isAction", false, "IS_ACTION");
        public final static Property Flag = new Property(20, int.class, "flag", false, "FLAG");
        public final static Property IsDone = new Property(21, boolean.class, "isDone", false, "IS_DONE");
        public final static Property ProjectId = new Property(22, int.class, "projectId", false, "PROJECT_ID");
        public final static Property ContextId = new Property(23, String.class, "contextId", false, "CONTEXT_ID");
        public final static Property Desc = new Property(24, String.class, "desc", false, "DESC");
        public final static Property IsShow = new Property(25, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property IsShowCycle = new Property(26, boolean.class, "isShowCycle", false, "IS_SHOW_CYCLE");
        public final static Property Count = new Property(27, Long.class, "count", false, "COUNT");
        public final static Property Mid = new Property(28, String.class, "mid", false, "MID");
        public final static Property ContactId = new Property(29, String.class, "contactId", false, "CONTACT_ID");
        public final static Property Width = new Property(30, int.class, "width", false, "WIDTH");
        public final static Property Leftwidth = new Property(31, int.class, "leftwidth", false, "LEFTWIDTH");
        public final static Property IsFirst = new Property(32, boolean.class, "isFirst", false, "IS_FIRST");
        /**
         * Cycle is a String yet its column is TEXT NOT NULL, so it is bound and read with no null
         * check, unlike every other String property here.
         */
        public final static Property Cycle = new Property(33, String.class, "cycle", false, "CYCLE");
        public final static Property UserId = new Property(34, long.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(35, int.class, "type", false, "TYPE");
    }


    /**
     * Both constructors only forward to AbstractDao; this one passes just the config, the other
     * also hands over the DaoSession.
     */
    public ScheduleItemBeanDao(DaoConfig config) {
        super(config);
    }

    public ScheduleItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; primitive fields get NOT NULL, boxed and String
        // fields stay nullable except CYCLE, and booleans are stored as INTEGER. AUTOINCREMENT
        // means SQLite never reuses an _id, even one from a deleted row: if the highest _id ever
        // used is 41, the next insert with a null id gets 42.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_ITEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 1: timeStamp
                "\"MOUTH\" INTEGER NOT NULL ," + // 2: mouth
                "\"YEAR_AND_MONTH\" TEXT," + // 3: yearAndMonth
                "\"IS_FRIST_WEEK\" INTEGER NOT NULL ," + // 4: isFristWeek
                "\"WEEK_COUNT\" TEXT," + // 5: weekCount
                "\"INTERVAL_DAY\" TEXT," + // 6: intervalDay
                "\"IS_CLASS\" INTEGER NOT NULL ," + // 7: isClass
                "\"DAYTIME\" INTEGER NOT NULL ," + // 8: daytime
                "\"DAY_COUNT\" INTEGER NOT NULL ," + // 9: dayCount
                "\"WEEK_NUM\" TEXT," + // 10: weekNum
                "\"ACTIONID\" INTEGER," + // 11: actionid
                "\"ACTIONIDLOCAL\" INTEGER," + // 12: actionidlocal
                "\"START_TIME\" INTEGER NOT NULL ," + // 13: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 14: endTime
                "\"IS_DAY\" INTEGER NOT NULL ," + // 15: isDay
                "\"CONTENT\" TEXT," + // 16: content
                "\"PIC\" TEXT," + // 17: pic
                "\"IS_STATUS\" INTEGER NOT NULL ," + // 18: isStatus
                "\"IS_ACTION\" INTEGER NOT NULL ," + // 19: isAction
                "\"FLAG\" INTEGER NOT NULL ," + // 20: flag
                "\"IS_DONE\" INTEGER NOT NULL ," + // 21: isDone
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 22: projectId
                "\"CONTEXT_ID\" TEXT," + // 23: contextId
                "\"DESC\" TEXT," + // 24: desc
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 25: isShow
                "\"IS_SHOW_CYCLE\" INTEGER NOT NULL ," + // 26: isShowCycle
                "\"COUNT\" INTEGER," + // 27: count
                "\"MID\" TEXT," + // 28: mid
                "\"CONTACT_ID\" TEXT," + // 29: contactId
                "\"WIDTH\" INTEGER NOT NULL ," + // 30: width
                "\"LEFTWIDTH\" INTEGER NOT NULL ," + // 31: leftwidth
                "\"IS_FIRST\" INTEGER NOT NULL ," + // 32: isFirst
                "\"CYCLE\" TEXT NOT NULL ," + // 33: cycle
                "\"USER_ID\" INTEGER NOT NULL ," + // 34: userId
                "\"TYPE\" INTEGER NOT NULL );"); // 35: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement from the entity; bind indices are 1-based, so the
     * column with ordinal n goes to index n + 1, and a nullable field that is null is simply left
     * unbound. This body and the SQLiteStatement overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleItemBean entity) {
        // The base class reuses prepared statements, so clearing first turns every skipped null
        // into SQL NULL instead of a value left over from the previously bound entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns a fresh row id on insert;
        // updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeStamp());
        // int fields such as mouth widen to long for bindLong; readEntity narrows them back with
        // getInt.
        stmt.bindLong(3, entity.getMouth());
 
        String yearAndMonth = entity.getYearAndMonth();
        if (yearAndMonth != null) {
            stmt.bindString(4, yearAndMonth);
        }
        // Booleans go in as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.getIsFristWeek() ? 1L: 0L);
 
        String weekCount = entity.getWeekCount();
        if (weekCount != null) {
            stmt.bindString(6, weekCount);
        }
 
        String intervalDay = entity.getIntervalDay();
        if (intervalDay != null) {
            stmt.bindString(7, intervalDay);
        }
        stmt.bindLong(8, entity.getIsClass());
        stmt.bindLong(9, entity.getDaytime());
        stmt.bindLong(10, entity.getDayCount());
 
        String weekNum = entity.getWeekNum();
        if (weekNum != null) {
            stmt.bindString(11, weekNum);
        }
 
        // When actionid or actionidlocal is null its index stays NULL, which the schema allows for
        // ACTIONID and ACTIONIDLOCAL.
        Long actionid = entity.getActionid();
        if (actionid != null) {
            stmt.bindLong(12, actionid);
        }
 
        Long actionidlocal = entity.getActionidlocal();
        if (actionidlocal != null) {
            stmt.bindLong(13, actionidlocal);
        }
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getEndTime());
        stmt.bindLong(16, entity.getIsDay() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(18, pic);
        }
        stmt.bindLong(19, entity.getIsStatus() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsAction() ? 1L: 0L);
        stmt.bindLong(21, entity.getFlag());
        stmt.bindLong(22, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(23, entity.getProjectId());
 
        String contextId = entity.getContextId();
        if (contextId != null) {
            stmt.bindString(24, contextId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(25, desc);
        }
        stmt.bindLong(26, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsShowCycle() ? 1L: 0L);
 
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(28, count);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(29, mid);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(30, contactId);
        }
        stmt.bindLong(31, entity.getWidth());
        stmt.bindLong(32, entity.getLeftwidth());
        stmt.bindLong(33, entity.getIsFirst() ? 1L: 0L);
        // cycle has no null check because its column is NOT NULL, so the entity must carry a
        // non-null cycle before it is inserted or updated.
        stmt.bindString(34, entity.getCycle());
        // userId and type are the last two columns, bound at 35 and 36 because type has ordinal
        // 35.
        stmt.bindLong(35, entity.getUserId());
        stmt.bindLong(36, entity.getType());
    }

    /**
     * Same bindings as the DatabaseStatement version, for a plain Android SQLiteStatement; any
     * change to one column must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleItemBean entity) {
        // Cleared for the same reason as in the other overload: a reused statement must not keep
        // the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeStamp());
        stmt.bindLong(3, entity.getMouth());
 
        String yearAndMonth = entity.getYearAndMonth();
        if (yearAndMonth != null) {
            stmt.bindString(4, yearAndMonth);
        }
        stmt.bindLong(5, entity.getIsFristWeek() ? 1L: 0L);
 
        String weekCount = entity.getWeekCount();
        if (weekCount != null) {
            stmt.bindString(6, weekCount);
        }
 
        String intervalDay = entity.getIntervalDay();
        if (intervalDay != null) {
            stmt.bindString(7, intervalDay);
        }
        stmt.bindLong(8, entity.getIsClass());
        stmt.bindLong(9, entity.getDaytime());
        stmt.bindLong(10, entity.getDayCount());
 
        String weekNum = entity.getWeekNum();
        if (weekNum != null) {
            stmt.bindString(11, weekNum);
        }
 
        Long actionid = entity.getActionid();
        if (actionid != null) {
            stmt.bindLong(12, actionid);
        }
 
        Long actionidlocal = entity.getActionidlocal();
        if (actionidlocal != null) {
            stmt.bindLong(13, actionidlocal);
        }
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getEndTime());
        stmt.bindLong(16, entity.getIsDay() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(18, pic);
        }
        stmt.bindLong(19, entity.getIsStatus() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsAction() ? 1L: 0L);
        stmt.bindLong(21, entity.getFlag());
        stmt.bindLong(22, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(23, entity.getProjectId());
 
        String contextId = entity.getContextId();
        if (contextId != null) {
            stmt.bindString(24, contextId);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(25, desc);
        }
        stmt.bindLong(26, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsShowCycle() ? 1L: 0L);
 
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(28, count);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(29, mid);
        }
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(30, contactId);
        }
        stmt.bindLong(31, entity.getWidth());
        stmt.bindLong(32, entity.getLeftwidth());
        stmt.bindLong(33, entity.getIsFirst() ? 1L: 0L);
        // As above, cycle must be non-null here; Android's SQLiteStatement.bindString rejects a
        // null argument.
        stmt.bindString(34, entity.getCycle());
        stmt.bindLong(35, entity.getUserId());
        stmt.bindLong(36, entity.getType());
    }

    /**
     * Reads only the primary key at offset + 0; offset is where this entity's columns begin in the
     * cursor row, so the same code works when they do not start at column 0. A NULL _id gives
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Arguments follow the column order exactly because the entity constructor takes them by
     * position; nullable columns are tested with isNull so a NULL cell becomes a Java null, while
     * NOT NULL columns, including cycle, are read directly.
     */
    @Override
    public ScheduleItemBean readEntity(Cursor cursor, int offset) {
        ScheduleItemBean entity = new ScheduleItemBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timeStamp
            cursor.getInt(offset + 2), // mouth
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // yearAndMonth
            cursor.getShort(offset + 4) != 0, // isFristWeek
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weekCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // intervalDay
            cursor.getInt(offset + 7), // isClass
            cursor.getLong(offset + 8), // daytime
            cursor.getInt(offset + 9), // dayCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // weekNum
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // actionid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // actionidlocal
            cursor.getLong(offset + 13), // startTime
            cursor.getLong(offset + 14), // endTime
            cursor.getShort(offset + 15) != 0, // isDay
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // pic
            cursor.getShort(offset + 18) != 0, // isStatus
            cursor.getShort(offset + 19) != 0, // isAction
            cursor.getInt(offset + 20), // flag
            cursor.getShort(offset + 21) != 0, // isDone
            cursor.getInt(offset + 22), // projectId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // contextId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // desc
            cursor.getShort(offset + 25) != 0, // isShow
            cursor.getShort(offset + 26) != 0, // isShowCycle
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // count
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mid
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // contactId
            cursor.getInt(offset + 30), // width
            cursor.getInt(offset + 31), // leftwidth
            cursor.getShort(offset + 32) != 0, // isFirst
            cursor.getString(offset + 33), // cycle
            cursor.getLong(offset + 34), // userId
            cursor.getInt(offset + 35) // type
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * using the same offsets and null handling as the constructor form; the two readEntity methods
     * must list the same columns.
     */
    @Override
    public void readEntity(Cursor cursor, ScheduleItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStamp(cursor.getLong(offset + 1));
        entity.setMouth(cursor.getInt(offset + 2));
        entity.setYearAndMonth(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean, so 1 gives true and 0
        // gives false.
        entity.setIsFristWeek(cursor.getShort(offset + 4) != 0);
        entity.setWeekCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntervalDay(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsClass(cursor.getInt(offset + 7));
        entity.setDaytime(cursor.getLong(offset + 8));
        entity.setDayCount(cursor.getInt(offset + 9));
        entity.setWeekNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The isNull test keeps a NULL ACTIONID distinct from a stored 0.
        entity.setActionid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setActionidlocal(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setStartTime(cursor.getLong(offset + 13));
        entity.setEndTime(cursor.getLong(offset + 14));
        entity.setIsDay(cursor.getShort(offset + 15) != 0);
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPic(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsStatus(cursor.getShort(offset + 18) != 0);
        entity.setIsAction(cursor.getShort(offset + 19) != 0);
        entity.setFlag(cursor.getInt(offset + 20));
        entity.setIsDone(cursor.getShort(offset + 21) != 0);
        entity.setProjectId(cursor.getInt(offset + 22));
        entity.setContextId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDesc(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsShow(cursor.getShort(offset + 25) != 0);
        entity.setIsShowCycle(cursor.getShort(offset + 26) != 0);
        entity.setCount(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setMid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setContactId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setWidth(cursor.getInt(offset + 30));
        entity.setLeftwidth(cursor.getInt(offset + 31));
        entity.setIsFirst(cursor.getShort(offset + 32) != 0);
        entity.setCycle(cursor.getString(offset + 33));
        entity.setUserId(cursor.getLong(offset + 34));
        entity.setType(cursor.getInt(offset + 35));
     }
    
    /**
     * The base class calls this after an insert: the row id SQLite reports is written into the
     * entity, so one inserted with a null id now has one, and the same value is returned as its
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleItemBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity as well as for one whose id is not yet set.
     */
    @Override
    public Long getKey(ScheduleItemBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the id is set, either by the caller or by updateKeyAfterInsert; the entity itself
     * must not be null here.
     */
    @Override
    public boolean hasKey(ScheduleItemBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that entities of this table may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
