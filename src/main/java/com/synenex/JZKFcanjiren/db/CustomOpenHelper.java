/*
 * On a schema version change it logs both version numbers and then creates only the tables that do
 * not exist yet. It does not call the parent upgrade, so existing rows stay in place.
 */
package com.synenex.JZKFcanjiren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.synenex.JZKFcanjiren.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO 数据库帮助类。DevOpenHelper 升级时会删除全部表，这里改为只补建缺少的表，
 * 保留已保存的登录用户和推送消息。
 */
public class CustomOpenHelper extends DaoMaster.DevOpenHelper {

    public CustomOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping existing tables");
        // With true, greenDAO issues CREATE TABLE IF NOT EXISTS, so tables already present keep
        // their current columns unchanged.
        DaoMaster.createAllTables(db, true);
    }
}
