/*
 * Wraps one private SharedPreferences file in a process-wide singleton tied to the application
 * Context. Writes use apply, so they return before the data reaches disk.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.synenex.JZKFcanjiren.config.NewHYConfig;

/**
 * 应用配置的 SharedPreferences 读写（文件名 NewHYConfig.SHARED_PREFRENCE_NAME）。
 */
public class SharedPreferencedUtils {

    private static SharedPreferencedUtils instance = null;

    private final Context appContext;
    private final SharedPreferences sp;

    private SharedPreferencedUtils(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences(NewHYConfig.SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按应用 Context 取实例（应用重新创建后不会沿用旧的 Context）
     */
    public static synchronized SharedPreferencedUtils getInstance(Context context) {
        // Uses the given Context itself when it has no application Context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The Context is compared by identity, so a different application Context replaces the
        // instance rather than leaving it on a stale one.
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedPreferencedUtils(appContext);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a getString right after sees the new
        // value, while the disk write runs in the background.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 未保存过的键返回 ""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
