/*
 * Maps PerspectiveBean objects to one SQLite table with 33 columns: a Long primary key, 26
 * nullable text fields and six NOT NULL integer fields (three int, three long). Properties assigns
 * ordinals 0 to 32, and every method depends on them. createTable lists the columns in ordinal
 * order, both bindValues overloads bind each field at ordinal plus one, and readKey and both
 * readEntity methods read column offset plus ordinal. Text fields are null-checked both ways,
 * while the six primitive fields are bound and read with no null handling. Inserts without an Id
 * get a row id from SQLite, which updateKeyAfterInsert writes back to the bean.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.PerspectiveBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PERSPECTIVE_BEAN".
*/
public class PerspectiveBeanDao extends AbstractDao<PerspectiveBean, Long> {

    /**
     * Must equal the table name written literally in the create and drop SQL.
     */
    public static final String TABLENAME = "PERSPECTIVE_BEAN";

    /**
     * Properties of entity PerspectiveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, stored in column "_id"; readKey and getKey both rely on this
         * position and field.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * The column is named ID__LOCAL, with a double underscore. Queries that name the column
         * directly must use that spelling, or refer to this Property instead.
         */
        public final static Property Id_Local = new Property(1, String.class, "Id_Local", false, "ID__LOCAL");
        public final static Property Mid = new Property(2, String.class, "Mid", false, "MID");
        public final static Property UserId = new Property(3, String.class, "UserId", false, "USER_ID");
        public final static Property Type = new Property(4, String.class, "Type", false, "TYPE");
        public final static Property Name = new Property(5, String.class, "Name", false, "NAME");
        public final static Property Mode = new Property(6, String.class, "Mode", false, "MODE");
        public final static Property Icon = new Property(7, String.class, "Icon", false, "ICON");
        public final static Property Cycle = new Property(8, String.class, "Cycle", false, "CYCLE");
        public final static Property FocusId = new Property(9, String.class, "FocusId", false, "FOCUS_ID");
        public final static Property FocusContextId = new Property(10, String.class, "FocusContextId", false, "FOCUS_CONTEXT_ID");
        public final static Property FocusFolderId = new Property(11, String.class, "FocusFolderId", false, "FOCUS_FOLDER_ID");
        public final static Property Filter = new Property(12, String.class, "Filter", false, "FILTER");
        public final static Property GroupId = new Property(13, String.class, "GroupId", false, "GROUP_ID");
        public final static Property Sort = new Property(14, String.class, "Sort", false, "SORT");
        public final static Property Availability = new Property(15, String.class, "Availability", false, "AVAILABILITY");
        public final static Property Status = new Property(16, String.class, "Status", false, "STATUS");
        public final static Property EstimatedTime = new Property(17, String.class, "EstimatedTime", false, "ESTIMATED_TIME");
        public final static Property Display = new Property(18, String.class, "Display", false, "DISPLAY");
        public final static Property Review = new Property(19, String.class, "Review", false, "REVIEW");
        public final static Property FromAction = new Property(20, String.class, "FromAction", false, "FROM_ACTION");
        public final static Property ActionId = new Property(21, String.class, "ActionId", false, "ACTION_ID");
        public final static Property Seq = new Property(22, String.class, "Seq", false, "SEQ");
        /**
         * This property's name is lower-case "ifEdit", as is "ifActive" below, while the Java
         * constant is IfEdit. The column is IF_EDIT.
         */
        public final static Property IfEdit = new Property(23, String.class, "ifEdit", false, "IF_EDIT");
        public final static Property IfActive = new Property(24, String.class, "ifActive", false, "IF_ACTIVE");
        /**
         * Day, Attatch and Contact are Java int, and StartTime, DueTime and CreateTime are Java
         * long. All six are primitives, so they can never be null in the bean.
         */
        public final static Property Day = new Property(25, int.class, "Day", false, "DAY");
        public final static Property Attatch = new Property(26, int.class, "Attatch", false, "ATTATCH");
        public final static Property Contact = new Property(27, int.class, "Contact", false, "CONTACT");
        public final static Property StartTime = new Property(28, long.class, "StartTime", false, "START_TIME");
        public final static Property DueTime = new Property(29, long.class, "DueTime", false, "DUE_TIME");
        public final static Property CreateTime = new Property(30, long.class, "CreateTime", false, "CREATE_TIME");
        /**
         * Op and Route come after the primitive block with ordinals 31 and 32. They therefore bind
         * at 32 and 33 and are read at offset+31 and offset+32.
         */
        public final static Property Op = new Property(31, String.class, "Op", false, "OP");
        public final static Property Route = new Property(32, String.class, "Route", false, "ROUTE");
    }


    /**
     * Single-argument form without a session reference. DaoSession builds its DAOs with the
     * two-argument constructor below.
     */
    public PerspectiveBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PerspectiveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, and creating an existing table raises an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the ordinals exactly, because the binds and cursor reads
        // use positions, not names. The six primitive fields are declared INTEGER NOT NULL, while
        // every text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSPECTIVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" TEXT," + // 1: Id_Local
                "\"MID\" TEXT," + // 2: Mid
                "\"USER_ID\" TEXT," + // 3: UserId
                "\"TYPE\" TEXT," + // 4: Type
                "\"NAME\" TEXT," + // 5: Name
                "\"MODE\" TEXT," + // 6: Mode
                "\"ICON\" TEXT," + // 7: Icon
                "\"CYCLE\" TEXT," + // 8: Cycle
                "\"FOCUS_ID\" TEXT," + // 9: FocusId
                "\"FOCUS_CONTEXT_ID\" TEXT," + // 10: FocusContextId
                "\"FOCUS_FOLDER_ID\" TEXT," + // 11: FocusFolderId
                "\"FILTER\" TEXT," + // 12: Filter
                "\"GROUP_ID\" TEXT," + // 13: GroupId
                "\"SORT\" TEXT," + // 14: Sort
                "\"AVAILABILITY\" TEXT," + // 15: Availability
                "\"STATUS\" TEXT," + // 16: Status
                "\"ESTIMATED_TIME\" TEXT," + // 17: EstimatedTime
                "\"DISPLAY\" TEXT," + // 18: Display
                "\"REVIEW\" TEXT," + // 19: Review
                "\"FROM_ACTION\" TEXT," + // 20: FromAction
                "\"ACTION_ID\" TEXT," + // 21: ActionId
                "\"SEQ\" TEXT," + // 22: Seq
                "\"IF_EDIT\" TEXT," + // 23: ifEdit
                "\"IF_ACTIVE\" TEXT," + // 24: ifActive
                "\"DAY\" INTEGER NOT NULL ," + // 25: Day
                "\"ATTATCH\" INTEGER NOT NULL ," + // 26: Attatch
                "\"CONTACT\" INTEGER NOT NULL ," + // 27: Contact
                "\"START_TIME\" INTEGER NOT NULL ," + // 28: StartTime
                "\"DUE_TIME\" INTEGER NOT NULL ," + // 29: DueTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 30: CreateTime
                "\"OP\" TEXT," + // 31: Op
                "\"ROUTE\" TEXT);"); // 32: Route
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSPECTIVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PerspectiveBean entity) {
        // Clears every parameter first so fields that are null in this entity become NULL rather
        // than keeping the values bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 NULL, so SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY. A non-null Id inserts or targets that exact key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // From here through index 25, each text field is bound only when non-null, at its ordinal
        // plus one. For example, Id_Local (ordinal 1) goes to 2 and ifActive (ordinal 24) goes to
        // 25.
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
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(5, Type);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }
 
        String Mode = entity.getMode();
        if (Mode != null) {
            stmt.bindString(7, Mode);
        }
 
        String Icon = entity.getIcon();
        if (Icon != null) {
            stmt.bindString(8, Icon);
        }
 
        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(9, Cycle);
        }
 
        // FocusId is ordinal 9 and therefore parameter 10. Past this point the bind index is
        // two-digit, but it still equals the ordinal plus one.
        String FocusId = entity.getFocusId();
        if (FocusId != null) {
            stmt.bindString(10, FocusId);
        }
 
        String FocusContextId = entity.getFocusContextId();
        if (FocusContextId != null) {
            stmt.bindString(11, FocusContextId);
        }
 
        String FocusFolderId = entity.getFocusFolderId();
        if (FocusFolderId != null) {
            stmt.bindString(12, FocusFolderId);
        }
 
        String Filter = entity.getFilter();
        if (Filter != null) {
            stmt.bindString(13, Filter);
        }
 
        String GroupId = entity.getGroupId();
        if (GroupId != null) {
            stmt.bindString(14, GroupId);
        }
 
        String Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindString(15, Sort);
        }
 
        String Availability = entity.getAvailability();
        if (Availability != null) {
            stmt.bindString(16, Availability);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(17, Status);
        }
 
        String EstimatedTime = entity.getEstimatedTime();
        if (EstimatedTime != null) {
            stmt.bindString(18, EstimatedTime);
        }
 
        String Display = entity.getDisplay();
        if (Display != null) {
            stmt.bindString(19, Display);
        }
 
        String Review = entity.getReview();
        if (Review != null) {
            stmt.bindString(20, Review);
        }
 
        String FromAction = entity.getFromAction();
        if (FromAction != null) {
            stmt.bindString(21, FromAction);
        }
 
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(22, ActionId);
        }
 
        String Seq = entity.getSeq();
        if (Seq != null) {
            stmt.bindString(23, Seq);
        }
 
        String ifEdit = entity.getIfEdit();
        if (ifEdit != null) {
            stmt.bindString(24, ifEdit);
        }
 
        String ifActive = entity.getIfActive();
        if (ifActive != null) {
            stmt.bindString(25, ifActive);
        }
 
        // The primitive fields are bound unconditionally, as they cannot be null, which satisfies
        // the NOT NULL columns. getDay returns int and widens to long, so Day 3 is bound as 3L at
        // parameter 26.
        stmt.bindLong(26, entity.getDay());
 
        stmt.bindLong(27, entity.getAttatch());
 
        stmt.bindLong(28, entity.getContact());
 
        // StartTime, DueTime and CreateTime are already long and are bound as-is at 29, 30 and 31.
        stmt.bindLong(29, entity.getStartTime());
 
        stmt.bindLong(30, entity.getDueTime());
 
        stmt.bindLong(31, entity.getCreateTime());
 
        // Op has ordinal 31, so it binds at 32, right after CreateTime at 31. Inserting a column
        // before this point would shift every later index.
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(32, Op);
        }
 
        // Route is the last column, ordinal 32, and uses the highest parameter index, 33.
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(33, Route);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement. The two overloads must stay identical in
     * field order, indexes and null handling, or the two insert paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PerspectiveBean entity) {
        // clearBindings is needed here for the same reuse reason as in the overload above.
        stmt.clearBindings();
 
        // Null Id is left unbound here too, so SQLite generates the key.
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
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(5, Type);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }
 
        String Mode = entity.getMode();
        if (Mode != null) {
            stmt.bindString(7, Mode);
        }
 
        String Icon = entity.getIcon();
        if (Icon != null) {
            stmt.bindString(8, Icon);
        }
 
        String Cycle = entity.getCycle();
        if (Cycle != null) {
            stmt.bindString(9, Cycle);
        }
 
        String FocusId = entity.getFocusId();
        if (FocusId != null) {
            stmt.bindString(10, FocusId);
        }
 
        String FocusContextId = entity.getFocusContextId();
        if (FocusContextId != null) {
            stmt.bindString(11, FocusContextId);
        }
 
        String FocusFolderId = entity.getFocusFolderId();
        if (FocusFolderId != null) {
            stmt.bindString(12, FocusFolderId);
        }
 
        String Filter = entity.getFilter();
        if (Filter != null) {
            stmt.bindString(13, Filter);
        }
 
        String GroupId = entity.getGroupId();
        if (GroupId != null) {
            stmt.bindString(14, GroupId);
        }
 
        String Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindString(15, Sort);
        }
 
        String Availability = entity.getAvailability();
        if (Availability != null) {
            stmt.bindString(16, Availability);
        }
 
        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(17, Status);
        }
 
        String EstimatedTime = entity.getEstimatedTime();
        if (EstimatedTime != null) {
            stmt.bindString(18, EstimatedTime);
        }
 
        String Display = entity.getDisplay();
        if (Display != null) {
            stmt.bindString(19, Display);
        }
 
        String Review = entity.getReview();
        if (Review != null) {
            stmt.bindString(20, Review);
        }
 
        String FromAction = entity.getFromAction();
        if (FromAction != null) {
            stmt.bindString(21, FromAction);
        }
 
        String ActionId = entity.getActionId();
        if (ActionId != null) {
            stmt.bindString(22, ActionId);
        }
 
        String Seq = entity.getSeq();
        if (Seq != null) {
            stmt.bindString(23, Seq);
        }
 
        String ifEdit = entity.getIfEdit();
        if (ifEdit != null) {
            stmt.bindString(24, ifEdit);
        }
 
        String ifActive = entity.getIfActive();
        if (ifActive != null) {
            stmt.bindString(25, ifActive);
        }
 
        // Primitive fields are bound here with the same unconditional pattern and indexes 26 to 31
        // as in the first overload.
        stmt.bindLong(26, entity.getDay());
 
        stmt.bindLong(27, entity.getAttatch());
 
        stmt.bindLong(28, entity.getContact());
 
        stmt.bindLong(29, entity.getStartTime());
 
        stmt.bindLong(30, entity.getDueTime());
 
        stmt.bindLong(31, entity.getCreateTime());
 
        // Op and Route bind at 32 and 33, matching the first overload.
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(32, Op);
        }
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(33, Route);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset. A NULL column returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PerspectiveBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's 33 columns begin. With offset 0, Route
        // is column 32; with offset 5 (after five columns of a joined table), Name is at 10 and
        // Route at 37.
        PerspectiveBean entity = new PerspectiveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Id_Local
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Mid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Mode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Icon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Cycle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FocusId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FocusContextId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // FocusFolderId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Filter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // GroupId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Sort
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Availability
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Status
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // EstimatedTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Display
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Review
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // FromAction
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ActionId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Seq
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ifEdit
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ifActive
            cursor.getInt(offset + 25), // Day
            cursor.getInt(offset + 26), // Attatch
            cursor.getInt(offset + 27), // Contact
            cursor.getLong(offset + 28), // StartTime
            cursor.getLong(offset + 29), // DueTime
            cursor.getLong(offset + 30), // CreateTime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // Op
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // Route
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PerspectiveBean entity, int offset) {
        // Refreshes an existing bean in place from the row, using the same column positions and
        // null handling as the constructor form above. A field is updated only when its setter is
        // called here.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_Local(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCycle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFocusId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFocusContextId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFocusFolderId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilter(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSort(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAvailability(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEstimatedTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDisplay(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReview(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFromAction(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActionId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSeq(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIfEdit(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIfActive(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Primitive setters get the raw column value with no null check, matching the NOT NULL
        // columns.
        entity.setDay(cursor.getInt(offset + 25));
        entity.setAttatch(cursor.getInt(offset + 26));
        entity.setContact(cursor.getInt(offset + 27));
        entity.setStartTime(cursor.getLong(offset + 28));
        entity.setDueTime(cursor.getLong(offset + 29));
        entity.setCreateTime(cursor.getLong(offset + 30));
        // Op and Route close the row at offset+31 and offset+32.
        entity.setOp(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRoute(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PerspectiveBean entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Writing it into the bean makes later
        // getKey, update and delete calls find the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PerspectiveBean entity) {
        // Returns null for a null entity, and also for a bean that has not been inserted yet and
        // whose Id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PerspectiveBean entity) {
        // Dereferences entity without a check, so the caller must pass a non-null bean. A null Id
        // means the bean has no stored row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows of this entity to be updated by key.
        return true;
    }
    
}
