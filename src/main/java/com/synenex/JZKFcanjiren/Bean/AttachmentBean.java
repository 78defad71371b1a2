package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * An uploaded attachment as the attachment endpoints return it, filled by Gson (AttachmentBeanTask).
 * The file is at NewHYConfig.ROOT + filePath + newFileName.
 */
public class AttachmentBean implements Serializable {
    private String id;
    private String relationId;
    private String style;
    private String fileName;
    private String newFileName;
    private String fileExt;
    private String filePath;

    public String getId() {
        return id;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getStyle() {
        return style;
    }

    public String getFileName() {
        return fileName;
    }

    public String getNewFileName() {
        return newFileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getFilePath() {
        return filePath;
    }
}
