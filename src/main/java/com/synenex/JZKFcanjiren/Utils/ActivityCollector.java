/*
 * Keeps a process-wide list of live activities in the order they were added, so the newest entry
 * is the top screen and lookups scan from the end.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：界面在 onCreate 中加入、onDestroy 中移除。
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void AddActivity(Activity activity) {
        // Adding the same activity twice leaves one entry, kept at the position of its first
        // insertion.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void RemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后加入（最上层）的界面，栈为空时返回 null
     */
    public static Activity getLastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 栈中该类最近加入的实例，没有时返回 null
     */
    public static Activity getActivityByClass(Class<? extends Activity> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Exact class match: an instance of a subclass does not count as cls.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
