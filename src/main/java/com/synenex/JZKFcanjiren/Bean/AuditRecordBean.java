package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

/**
 * One entry of the audit history of a record (/t/service/auditrecord/list): who audited, the
 * opinion, the time and the memo. localId is the 1-based row number the list assigns; it is never
 * read from JSON.
 */
public class AuditRecordBean extends NYDObject {
    private long localId;
    private String auditName = "";
    private String auditStatus = "";
    private String auditDate = "";
    private String auditMemo = "";

    /**
     * Public, because CommonDataListTask builds items through this constructor by reflection.
     * Absent or JSON-null keys give "".
     */
    public AuditRecordBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            auditName = text(jsonObject, "auditName");
            auditStatus = text(jsonObject, "auditStatus");
            auditDate = text(jsonObject, "auditDate");
            auditMemo = text(jsonObject, "auditMemo");
        }
    }

    private static String text(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getAuditName() {
        return auditName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public String getAuditMemo() {
        return auditMemo;
    }
}
