/*
 * Models one row of the file picker: a name, an absolute path, a directory flag and a flag for
 * whether the file may be attached. The File constructor derives all four values from the file
 * itself. isSelectableFile decides the attachment flag from the extension alone, checking the
 * document list first and then VIDEO_STYLE.
 */
package com.synenex.JZKFcanjiren.Utils.FileSelect;

import com.synenex.JZKFcanjiren.config.NewHYConfig;

import java.io.File;
import java.util.Locale;

/**
 * 文件选择列表中的一项：文件夹或文件。isPPTFile 表示是可选的附件类型
 * （NewHYConfig.fileStyle 中的文档，或 mp4/avi 视频）。
 */
public class FileInfoBean {

    /** 除文档外还允许选择的视频格式 */
    public static final String VIDEO_STYLE = "mp4,avi";

    private String fileName;
    private String filePath;
    private boolean isDirectory;
    private boolean isPPTFile;

    public FileInfoBean(String fileName, String filePath, boolean isDirectory, boolean isPPTFile) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.isDirectory = isDirectory;
        this.isPPTFile = isPPTFile;
    }

    public FileInfoBean(File file) {
        // The directory test runs first, so a folder named like "clip.mp4" is never marked
        // selectable.
        this(file.getName(), file.getAbsolutePath(), file.isDirectory(),
                !file.isDirectory() && isSelectableFile(file.getName()));
    }

    /**
     * 按扩展名判断文件能否作为附件选择。
     */
    public static boolean isSelectableFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        int dot = fileName.lastIndexOf('.');
        // Names without an extension are rejected here, such as "README" (no dot) or "report."
        // (the dot is the last character).
        if (dot < 0 || dot == fileName.length() - 1) {
            return false;
        }
        // For example, "Clip.MP4" gives "mp4", which matches VIDEO_STYLE. Style entries are
        // compared as written, so an upper-case entry in a list would never match.
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.getDefault());
        return containsExt(NewHYConfig.fileStyle, ext) || containsExt(VIDEO_STYLE, ext);
    }

    private static boolean containsExt(String styles, String ext) {
        // Entries are trimmed, so a list written as "mp4, avi" still matches "avi".
        for (String s : styles.split(",")) {
            if (s.trim().equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isPPTFile() {
        return isPPTFile;
    }
}
