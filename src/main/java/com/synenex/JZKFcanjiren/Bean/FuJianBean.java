/*
 * Holds one attachment record read from a JSON object, exposing each value both as a public field
 * and through a matching getter. The constructor is the only place the fields are filled; nothing
 * in the class changes them afterwards, though callers can still write the public fields directly.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *附件表
 *
 */
public class FuJianBean implements Serializable {
    public String fileExt;

    public String fileName;

    public String filePath;

    public String fileRealPath;

    /**
     * Size is kept as the text the JSON gives, with no numeric parsing.
     */
    public String fileSize;

    public String id;

    public String newFileName;

    public String relationId;

    public String style;

    public boolean checked;

    public String createDate;

    /**
     * A null argument leaves every String field null and checked false; otherwise optString turns
     * a missing key into an empty string, so a parsed bean holds no null strings.
     */
    public FuJianBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            fileExt = jsonObject.optString("fileExt");
            fileName = jsonObject.optString("fileName");
            filePath = jsonObject.optString("filePath");
            fileRealPath = jsonObject.optString("fileRealPath");
            fileSize = jsonObject.optString("fileSize");
            id = jsonObject.optString("id");
            newFileName = jsonObject.optString("newFileName");
            relationId = jsonObject.optString("relationId");
            style = jsonObject.optString("style");
            // optBoolean gives false when the key is absent.
            checked = jsonObject.optBoolean("checked");

            createDate = jsonObject.optString("createDate");
        }
    }


    public String getFileExt() {
        return fileExt;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileRealPath() {
        return fileRealPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getId() {
        return id;
    }

    public String getNewFileName() {
        return newFileName;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getStyle() {
        return style;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getCreateDate() {
        return createDate;
    }
}
