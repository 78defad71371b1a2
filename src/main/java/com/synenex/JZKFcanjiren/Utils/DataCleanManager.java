package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clean-up of the app caches (internal cache directory and, when the external storage is
 * mounted, the external cache directory).
 */
public class DataCleanManager {

    /**
     * Total size of both cache directories as text, e.g. "0.0KB", "12.5KB", "1.2MB" or "1.05GB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = FileUtil.getSize(context.getCacheDir());
        File external = getExternalCacheDir(context);
        if (external != null) {
            size += FileUtil.getSize(external);
        }
        return getFormatSize(size);
    }

    /**
     * Deletes the content of both cache directories.
     */
    public static void clearAllCache(Context context) {
        File internal = context.getCacheDir();
        if (internal != null) {
            FileUtil.deleteContent(internal);
        }
        File external = getExternalCacheDir(context);
        if (external != null) {
            FileUtil.deleteContent(external);
        }
    }

    private static File getExternalCacheDir(Context context) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return context.getExternalCacheDir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * KB below 1 MB (one decimal), MB below 1 GB (one decimal), GB above (two decimals).
     */
    private static String getFormatSize(long bytes) {
        double kiloByte = bytes / 1024.0;
        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            return scale(kiloByte, 1) + "KB";
        }
        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            return scale(megaByte, 1) + "MB";
        }
        return scale(gigaByte, 2) + "GB";
    }

    private static String scale(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
