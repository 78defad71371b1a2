/*
 * Keeps a dictionary in dictionaryTab, where each row holds a key, a value and a part, and
 * translates in both directions between keys and values. The JSON batch add replaces the whole
 * table inside one transaction, so a failed batch leaves the old contents in place. The lookup
 * methods run parameterized queries. The String helpers walk the resulting cursor, close it, and
 * return the last matching column value, or an empty string when nothing matches.
 */
package com.synenex.JZKFcanjiren.Utils.DataBaseUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：  数据字典数据库，查询key根据value的方法
 */
public class DictionaryDatabaseManager {

    private DatabaseHelper helper;
    private SQLiteDatabase db;

    public DictionaryDatabaseManager(Context context){
        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    /**
     * 插入数据字典表
     * @param key
     * @param value
     * @param part
     */
    public void add(String key,String value,String part){
        db.beginTransaction();
        try {
            // The null and three bound values must match the column order of dictionaryTab.
            db.execSQL("INSERT INTO dictionaryTab VALUES(null, ?, ?, ?)",new Object[]{key,value,part});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 批量插入数据字典表
     * @param jsonArray
     */
    public void add(JSONArray jsonArray){
        Long startTime = System.currentTimeMillis();
        String sql = "insert into dictionaryTab(key,value,part) values(?,?,?)";
        String clearSql = "delete from dictionaryTab";
        // The insert is compiled once and re-bound for each array element, so SQLite does not
        // parse the SQL again on every row.
        SQLiteStatement stat = db.compileStatement(sql);
        db.beginTransaction();
        // The delete runs inside the transaction. If the batch is never marked successful, the
        // delete is rolled back together with any partial inserts.
        db.execSQL(clearSql);

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws JSONException when an element lacks "key", "value" or "part".
                // The catch then skips setTransactionSuccessful, so the whole replacement is
                // rolled back.
                stat.bindString(1, jsonObject.getString("key"));
                stat.bindString(2, jsonObject.getString("value"));
                stat.bindString(3, jsonObject.getString("part"));
                stat.executeInsert(); //执行insert语句
            }

            db.setTransactionSuccessful();
            // Logs the elapsed milliseconds for the batch, measured from startTime to the commit
            // point.
            Log.d("插入数据字典耗时",  String.valueOf((Long.valueOf(System.currentTimeMillis()) - startTime)));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The transaction commits here only if setTransactionSuccessful ran. The compiled
            // statement is released afterwards in either case.
            db.endTransaction();
            stat.close();
        }
    }

    /**
     * 根据value和part查询数据库，返回key
     * @param value
     * @param part
     * @return
     */
    public String valueTOkey(String value,String part){
        // With no match the empty string is returned. With several matches the loop overwrites
        // result, so the key from the last row the cursor yields wins.
        String result = "";
        Cursor c = this.queryValueKey(value,part);
        while (c.moveToNext()) {
            result = c.getString(c.getColumnIndex("key"));
            Log.d("查询数据库",value + "：" + result);
        }
        c.close();
        return result;
    }


    /**
     * 根据key和part查询数据库，返回value
     * @param key
     * @param part
     * @return
     */
    public String keyTOvalue(String key,String part){
        String result = "";
        Cursor c = this.queryKeyValue(key,part);
        while (c.moveToNext()) {
            result = c.getString(c.getColumnIndex("value"));
            Log.d("查询数据库",key + "：" + result);
        }
        c.close();
        return result;
    }


    /**
     * 根据key查询数据库，返回value
     * @param key
     * @return
     */
    public String keyTOvalue(String key){
        // No part filter is applied here, so a key present in several parts matches rows from all
        // of them, and the last row read decides the value.
        String result = "";
        Cursor c = this.queryKeyValue(key);
        while (c.moveToNext()) {
            result = c.getString(c.getColumnIndex("value"));
            Log.d("查询数据库",key + "：" + result);
        }
        c.close();
        return result;
    }


    /**
     * 根据key和part查询数据库，返回value，返回cursor
     * @param key
     * @param part
     * @return
     */
    public Cursor queryKeyValue(String key,String part) {
        // Null arguments become the text "null" through String.valueOf. The caller must close the
        // returned cursor.
        Cursor c = db.rawQuery("SELECT * FROM dictionaryTab WHERE key=? AND part=?", new String[]{String.valueOf(key), String.valueOf(part)});
        return c;
    }


    /**
     * 根据key查询数据库，返回value，返回cursor
     * @param key
     * @return
     */
    public Cursor queryKeyValue(String key) {
        Cursor c = db.rawQuery("SELECT * FROM dictionaryTab WHERE key=?", new String[]{String.valueOf(key)});
        return c;
    }


    /**
     * 根据value和part查询数据库，返回key，返回cursor
     * @param value
     * @param part
     * @return
     */
    public Cursor queryValueKey(String value,String part) {
        Cursor c = db.rawQuery("SELECT * FROM dictionaryTab WHERE value=? AND part=?", new String[]{String.valueOf(value), String.valueOf(part)});
        return c;
    }



    public void closeDB() {
        db.close();
    }
}
