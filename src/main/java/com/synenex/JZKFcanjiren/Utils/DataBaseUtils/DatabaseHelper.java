/*
 * Opens the app's local SQLite file and creates its two tables on first use; any version change
 * drops and recreates both.
 */
package com.synenex.JZKFcanjiren.Utils.DataBaseUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地 SQLite 数据库：数据字典表 dictionaryTab 与地址表 addressTab。
 * 两表的主键都是自增的 _id，插入语句以 null 占位（VALUES(null, ...)）；
 * 自增（AUTOINCREMENT）也使 DatabaseManager.revertSeq 能通过 sqlite_sequence 重置序号。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jzkf_data.db";
    /**
     * Raising this number makes the next open call onUpgrade, which erases the rows of both
     * tables.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        // A null cursor factory means the default cursors are used.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS dictionaryTab"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, part TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS addressTab"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, pId TEXT, code TEXT, name TEXT)");
    }

    /**
     * 两表的数据都可重新获取（字典在版本变化时由 SplashActivity 重新导入），升级时直接重建
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS dictionaryTab");
        db.execSQL("DROP TABLE IF EXISTS addressTab");
        // Called after the drops so the upgraded database has the same schema as a fresh install.
        onCreate(db);
    }
}
