/*
 * Debug-only logging helpers. When NewHYConfig.DEBUG is true, messages are printed or sent to
 * logcat under a tag equal to the application package name. Long messages are cut by split into
 * pieces of at most MAX_LINE_SIZE characters, and each piece is logged separately.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.text.TextUtils;
import android.util.Log;

import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.config.NewHYConfig;

import java.util.ArrayList;

public class NewLogUtil {

    /**
     * Read from MyApplication when the class is first loaded, so the application instance must
     * exist before any method here is used.
     */
    public static String TAG = MyApplication.getInstance().getPackageName();

    enum LOG {
        D, I
    }

    public static void println(String log) {
        if (NewHYConfig.DEBUG) {
            System.out.println(log);
        }
    }

    public static void debug(String message) {
        log(TAG, message, LOG.D);
    }

    public static void info(String message) {
        log(TAG, message, LOG.I);
    }

    public static void log(String TAG, String message, LOG type) {

        if (NewHYConfig.DEBUG) {

            ArrayList<String> list = split(message);

            switch (type) {
                case D:
                    for (String str : list) {
                        Log.d(TAG, str);
                    }
                    break;
                case I:
                    for (String str : list) {
                        Log.i(TAG, str);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static int MAX_LINE_SIZE = 400;

    public static ArrayList<String> split(String message) {

        ArrayList<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(message)) {

            int length = message.length();
            // For a 950-character message, count is 2 and remain is 150, giving pieces 0-400,
            // 400-800 and 800-950. Exactly 400 characters gives one piece, and null or empty gives
            // an empty list, so nothing is logged.
            int count = length / MAX_LINE_SIZE;
            int remain = length % MAX_LINE_SIZE;

            if (count == 0) {
                list.add(message);
                return list;
            }

            for (int i = 0; i < count; i++) {
                int startIndex = MAX_LINE_SIZE * i;
                int endIndex = MAX_LINE_SIZE * (i + 1);
                list.add(message.substring(startIndex, endIndex));
            }

            if (remain != 0) {
                list.add(message.substring(MAX_LINE_SIZE * count, length));
            }
        }
        return list;
    }
}
