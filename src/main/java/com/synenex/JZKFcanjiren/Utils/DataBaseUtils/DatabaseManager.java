/*
 * Keeps one writable SQLite connection, opened through DatabaseHelper when the object is built,
 * and runs inserts and queries on addressTab with it. The cursor methods return open cursors, and
 * the caller must close them. closeDB closes the shared connection, so no other method can run
 * after it.
 */
package com.synenex.JZKFcanjiren.Utils.DataBaseUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 描述：
 * 使用一个管理类来对数据库进行操作
 * 管理类得到DatabaseHelper在onCreate()中创建的数据库
 */
public class DatabaseManager {

    private DatabaseHelper helper;
    private SQLiteDatabase db;
    private Context context;

    public DatabaseManager(Context context){
        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
        this.context = context;
    }

    /**
     * 插入地址表
     * @param id
     * @param pId
     * @param code
     * @param name
     */
    public void adds(String id,String pId,String code,String name){
        // The transaction wraps a single insert. endTransaction in the finally block rolls it back
        // if setTransactionSuccessful was never reached, for example when execSQL throws.
        db.beginTransaction();
        try {
            // The leading null and the four bound values fill the table's columns in their
            // declared order. The argument count and order must match how addressTab is defined.
            db.execSQL("INSERT INTO addressTab VALUES(null, ?, ?, ?, ?)",new Object[]{id,pId,code,name});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    public Cursor queryTheCursor() {
        Cursor c = db.rawQuery("SELECT * FROM addressTab", null);
        return c;
    }
    public Cursor queryTheCursorZone(String spId) {
        // String.valueOf turns a null spId into the text "null", so a null id matches rows whose
        // pId is that text rather than throwing.
        Cursor c = db.rawQuery("SELECT * FROM addressTab WHERE pId=?", new String[]{String.valueOf(spId)});
        return c;
    }
    public boolean isAddressEmpty(){
        Cursor c = db.rawQuery("select * from addressTab",null);
        try {
            // The query reads every row only to count them. The finally block closes the cursor
            // even though the method returns from inside the try.
            return c.getCount() == 0 ? true : false;
        } finally {
            c.close();
        }
    }
    public void closeDB() {
        db.close();
    }


    /**
     * 恢复指定表主键索引从1开始自增
     * @param tableName 表名
     */
    public void revertSeq(String tableName){
        // Resetting seq to 0 makes the next AUTOINCREMENT id start after the largest rowid still
        // present. Existing rows are not deleted, so the ids restart from 1 only when the table is
        // empty.
        String sql = "update sqlite_sequence set seq=0 where name=?";
        db.execSQL(sql, new Object[]{tableName});
    }
}
