/*
 * Maps ContextBean objects to a 25-column SQLite table through greenDAO's AbstractDao. The static
 * createTable and dropTable manage the schema, the two bindValues overloads write an entity into
 * statement parameters for inserts and updates, and the two readEntity overloads build or refill
 * an entity from a cursor row. Every method depends on one column order: Property ordinal n is
 * CREATE TABLE column n, cursor column offset + n and bind index n + 1. Primitive int and long
 * fields map to NOT NULL INTEGER columns and are always bound, while String fields map to nullable
 * TEXT and are bound only when non-null.
 */
package com.cyrorel.sqllib.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyrorel.sqllib.bean.ContextBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTEXT_BEAN".
*/
public class ContextBeanDao extends AbstractDao<ContextBean, Long> {

    public static final String TABLENAME = "CONTEXT_BEAN";

    /**
     * Properties of entity ContextBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it is boxed so a not-yet-inserted
         * entity can have no key.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Most properties are Java int, stored in INTEGER NOT NULL columns and read with getInt.
         */
        public final static Property Id_Local = new Property(1, int.class, "Id_Local", false, "ID__LOCAL");
        public final static Property UserId = new Property(2, int.class, "UserId", false, "USER_ID");
        public final static Property Mid = new Property(3, int.class, "Mid", false, "MID");
        public final static Property Type = new Property(4, int.class, "Type", false, "TYPE");
        public final static Property FId = new Property(5, int.class, "FId", false, "FID");
        public final static Property FId_Local = new Property(6, int.class, "FId_Local", false, "FID__LOCAL");
        public final static Property ContextName = new Property(7, String.class, "ContextName", false, "CONTEXT_NAME");
        public final static Property Description = new Property(8, String.class, "Description", false, "DESCRIPTION");
        public final static Property Status = new Property(9, int.class, "Status", false, "STATUS");
        public final static Property IfFriend = new Property(10, int.class, "ifFriend", false, "IF_FRIEND");
        public final static Property FriendId = new Property(11, int.class, "FriendId", false, "FRIEND_ID");
        public final static Property LinkId = new Property(12, int.class, "LinkId", false, "LINK_ID");
        public final static Property GroupId = new Property(13, int.class, "GroupId", false, "GROUP_ID");
        public final static Property Sort = new Property(14, int.class, "Sort", false, "SORT");
        public final static Property Icon = new Property(15, int.class, "Icon", false, "ICON");
        public final static Property IfDisplay = new Property(16, int.class, "ifDisplay", false, "IF_DISPLAY");
        public final static Property Seq = new Property(17, int.class, "Seq", false, "SEQ");
        public final static Property FcFlag = new Property(18, int.class, "FcFlag", false, "FC_FLAG");
        public final static Property IsShow = new Property(19, int.class, "isShow", false, "IS_SHOW");
        /**
         * LocationX and LocationY are Strings, so they are nullable TEXT columns, not numbers.
         */
        public final static Property LocationX = new Property(20, String.class, "LocationX", false, "LOCATION_X");
        public final static Property LocationY = new Property(21, String.class, "LocationY", false, "LOCATION_Y");
        /**
         * CreateTime is the only non-key long field, so it is read with getLong instead of getInt.
         */
        public final static Property CreateTime = new Property(22, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property Op = new Property(23, String.class, "Op", false, "OP");
        /**
         * Route is ordinal 24, the last column, so it binds at index 25 and is read from cursor
         * column offset + 24.
         */
        public final static Property Route = new Property(24, String.class, "Route", false, "ROUTE");
    }


    public ContextBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContextBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS so creating over an existing table does nothing;
        // false makes that case fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL appears exactly on the columns backed by primitive fields; the four TEXT
        // columns between them stay nullable, in the same order as the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTEXT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"ID__LOCAL\" INTEGER NOT NULL ," + // 1: Id_Local
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: UserId
                "\"MID\" INTEGER NOT NULL ," + // 3: Mid
                "\"TYPE\" INTEGER NOT NULL ," + // 4: Type
                "\"FID\" INTEGER NOT NULL ," + // 5: FId
                "\"FID__LOCAL\" INTEGER NOT NULL ," + // 6: FId_Local
                "\"CONTEXT_NAME\" TEXT," + // 7: ContextName
                "\"DESCRIPTION\" TEXT," + // 8: Description
                "\"STATUS\" INTEGER NOT NULL ," + // 9: Status
                "\"IF_FRIEND\" INTEGER NOT NULL ," + // 10: ifFriend
                "\"FRIEND_ID\" INTEGER NOT NULL ," + // 11: FriendId
                "\"LINK_ID\" INTEGER NOT NULL ," + // 12: LinkId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 13: GroupId
                "\"SORT\" INTEGER NOT NULL ," + // 14: Sort
                "\"ICON\" INTEGER NOT NULL ," + // 15: Icon
                "\"IF_DISPLAY\" INTEGER NOT NULL ," + // 16: ifDisplay
                "\"SEQ\" INTEGER NOT NULL ," + // 17: Seq
                "\"FC_FLAG\" INTEGER NOT NULL ," + // 18: FcFlag
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 19: isShow
                "\"LOCATION_X\" TEXT," + // 20: LocationX
                "\"LOCATION_Y\" TEXT," + // 21: LocationY
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 22: CreateTime
                "\"OP\" TEXT," + // 23: Op
                "\"ROUTE\" TEXT);"); // 24: Route
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes the DROP fail when the table is missing; true turns that case into
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTEXT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContextBean entity) {
        // Clearing first resets all 25 parameters to NULL, so any null field skipped below is
        // stored as NULL instead of a value an earlier entity bound on the same statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id leaves slot 1 NULL, so on insert SQLite assigns a new rowid for the
            // INTEGER PRIMARY KEY.
            stmt.bindLong(1, Id);
        }
 
        // Primitive getters cannot return null, so these columns are bound unconditionally,
        // satisfying the NOT NULL constraints.
        stmt.bindLong(2, entity.getId_Local());
 
        stmt.bindLong(3, entity.getUserId());
 
        stmt.bindLong(4, entity.getMid());
 
        stmt.bindLong(5, entity.getType());
 
        stmt.bindLong(6, entity.getFId());
 
        stmt.bindLong(7, entity.getFId_Local());
 
        // ContextName is ordinal 7 and so binds at index 8; a null value leaves that slot NULL.
        String ContextName = entity.getContextName();
        if (ContextName != null) {
            stmt.bindString(8, ContextName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(9, Description);
        }
 
        stmt.bindLong(10, entity.getStatus());
 
        stmt.bindLong(11, entity.getIfFriend());
 
        stmt.bindLong(12, entity.getFriendId());
 
        stmt.bindLong(13, entity.getLinkId());
 
        stmt.bindLong(14, entity.getGroupId());
 
        stmt.bindLong(15, entity.getSort());
 
        stmt.bindLong(16, entity.getIcon());
 
        stmt.bindLong(17, entity.getIfDisplay());
 
        stmt.bindLong(18, entity.getSeq());
 
        stmt.bindLong(19, entity.getFcFlag());
 
        stmt.bindLong(20, entity.getIsShow());
 
        String LocationX = entity.getLocationX();
        if (LocationX != null) {
            stmt.bindString(21, LocationX);
        }
 
        String LocationY = entity.getLocationY();
        if (LocationY != null) {
            stmt.bindString(22, LocationY);
        }
 
        // CreateTime is a long, so bindLong stores it without the int widening used for the other
        // numeric fields.
        stmt.bindLong(23, entity.getCreateTime());
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(24, Op);
        }
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(25, Route);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContextBean entity) {
        // Same bindings as the DatabaseStatement overload but on a raw SQLiteStatement; any index
        // change must be made in both.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        stmt.bindLong(2, entity.getId_Local());
 
        stmt.bindLong(3, entity.getUserId());
 
        stmt.bindLong(4, entity.getMid());
 
        stmt.bindLong(5, entity.getType());
 
        stmt.bindLong(6, entity.getFId());
 
        stmt.bindLong(7, entity.getFId_Local());
 
        String ContextName = entity.getContextName();
        if (ContextName != null) {
            stmt.bindString(8, ContextName);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(9, Description);
        }
 
        stmt.bindLong(10, entity.getStatus());
 
        stmt.bindLong(11, entity.getIfFriend());
 
        stmt.bindLong(12, entity.getFriendId());
 
        stmt.bindLong(13, entity.getLinkId());
 
        stmt.bindLong(14, entity.getGroupId());
 
        stmt.bindLong(15, entity.getSort());
 
        stmt.bindLong(16, entity.getIcon());
 
        stmt.bindLong(17, entity.getIfDisplay());
 
        stmt.bindLong(18, entity.getSeq());
 
        stmt.bindLong(19, entity.getFcFlag());
 
        stmt.bindLong(20, entity.getIsShow());
 
        String LocationX = entity.getLocationX();
        if (LocationX != null) {
            stmt.bindString(21, LocationX);
        }
 
        String LocationY = entity.getLocationY();
        if (LocationY != null) {
            stmt.bindString(22, LocationY);
        }
 
        stmt.bindLong(23, entity.getCreateTime());
 
        String Op = entity.getOp();
        if (Op != null) {
            stmt.bindString(24, Op);
        }
 
        String Route = entity.getRoute();
        if (Route != null) {
            stmt.bindString(25, Route);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL; offset is where this entity's columns begin, so offset 5
        // reads the key from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContextBean readEntity(Cursor cursor, int offset) {
        // Arguments run in column order; nullable TEXT columns pass through isNull so SQL NULL
        // becomes a null String, while NOT NULL integer columns are read directly.
        ContextBean entity = new ContextBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getInt(offset + 1), // Id_Local
            cursor.getInt(offset + 2), // UserId
            cursor.getInt(offset + 3), // Mid
            cursor.getInt(offset + 4), // Type
            cursor.getInt(offset + 5), // FId
            cursor.getInt(offset + 6), // FId_Local
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ContextName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Description
            cursor.getInt(offset + 9), // Status
            cursor.getInt(offset + 10), // ifFriend
            cursor.getInt(offset + 11), // FriendId
            cursor.getInt(offset + 12), // LinkId
            cursor.getInt(offset + 13), // GroupId
            cursor.getInt(offset + 14), // Sort
            cursor.getInt(offset + 15), // Icon
            cursor.getInt(offset + 16), // ifDisplay
            cursor.getInt(offset + 17), // Seq
            cursor.getInt(offset + 18), // FcFlag
            cursor.getInt(offset + 19), // isShow
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // LocationX
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // LocationY
            cursor.getLong(offset + 22), // CreateTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Op
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // Route
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContextBean entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column indexes
        // as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_Local(cursor.getInt(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setMid(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setFId(cursor.getInt(offset + 5));
        entity.setFId_Local(cursor.getInt(offset + 6));
        entity.setContextName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setIfFriend(cursor.getInt(offset + 10));
        entity.setFriendId(cursor.getInt(offset + 11));
        entity.setLinkId(cursor.getInt(offset + 12));
        entity.setGroupId(cursor.getInt(offset + 13));
        entity.setSort(cursor.getInt(offset + 14));
        entity.setIcon(cursor.getInt(offset + 15));
        entity.setIfDisplay(cursor.getInt(offset + 16));
        entity.setSeq(cursor.getInt(offset + 17));
        entity.setFcFlag(cursor.getInt(offset + 18));
        entity.setIsShow(cursor.getInt(offset + 19));
        entity.setLocationX(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocationY(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Column offset + 22 is read with getLong so the full long CreateTime value is restored.
        entity.setCreateTime(cursor.getLong(offset + 22));
        entity.setOp(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRoute(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContextBean entity, long rowId) {
        // Writes back the rowid SQLite assigned during insert, so the entity now has a key and
        // hasKey reports true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContextBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContextBean entity) {
        // entity is dereferenced without a null check, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
