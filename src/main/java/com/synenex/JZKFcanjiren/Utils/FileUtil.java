package com.synenex.JZKFcanjiren.Utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: writing a stream below the external storage root and deleting files.
 */
public class FileUtil {

    private static final int BUFFER_SIZE = 4 * 1024;

    /**
     * Root of the external storage, with a trailing separator.
     */
    private final String sdPath;

    public FileUtil() {
        sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Writes the stream to <external storage>/dir/fileName, creating the directory when needed
     * and replacing an older file. The stream is read to its end but not closed. Returns the
     * written file, or null when writing failed.
     */
    public File write2SDFromInput(String dir, String fileName, InputStream input) {
        if (input == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File dirFile = new File(sdPath + (dir == null ? "" : dir));
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            return null;
        }
        File file = new File(dirFile, fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file. For a directory only its content is deleted (recursively) and the directory
     * itself stays, so it can be written into again right away. Missing paths are ignored.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteContent(file);
        } else {
            file.delete();
        }
    }

    /**
     * Deletes everything inside dir, keeping dir.
     */
    static void deleteContent(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContent(child);
            }
            child.delete();
        }
    }

    /**
     * Total size in bytes of a file or of everything inside a directory.
     */
    static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
