/*
 * Upgrades the greenDAO database without dropping data. It first creates any table that is
 * missing, then reads each DAO table's actual columns and adds every property column that is not
 * there yet with ALTER TABLE, choosing the column type so that it matches the generated CREATE
 * statements.
 */
package com.cyrorel.sqllib.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrorel.sqllib.greendao.gen.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.util.HashSet;
import java.util.Set;

/**
 * <pre>
 *     desc   : 数据库升级帮助类,升级时只补建缺少的表和列,不删除用户数据
 * </pre>
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Tables are created first, with IF NOT EXISTS, so the column check below sees every table; a
     * newly created table already has all its columns and gets nothing added.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 新增的表
        DaoMaster.createAllTables(db, true);
        // 已有表中新增的列
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + dao.getTablename() + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                // Closed in finally so an error while reading does not leave the cursor open.
                cursor.close();
            }
            for (Property property : dao.getProperties()) {
                // The comparison is an exact match on the column name string.
                if (!columns.contains(property.columnName)) {
                    db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" ADD COLUMN \"" + property.columnName + "\" "
                            + columnType(property.type));
                }
            }
        }
    }

    /** 与生成的建表语句一致: 字符串为TEXT, 基本类型不能为空(旧数据取0) */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        // SQLite refuses ADD COLUMN with NOT NULL unless a default is given, so existing rows get
        // 0.
        if (type.isPrimitive()) {
            return "INTEGER NOT NULL DEFAULT 0";
        }
        // Wrapper types such as Long become a nullable INTEGER column.
        return "INTEGER";
    }
}
