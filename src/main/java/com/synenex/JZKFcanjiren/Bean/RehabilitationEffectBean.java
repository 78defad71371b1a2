package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

/**
 * One evaluation of a rehabilitation service (an element of data3 of the service-record reply).
 * localid is the 1-based row number the list assigns; it is never read from JSON.
 */
public class RehabilitationEffectBean extends NYDObject {
    private long localid;
    private String evaluateName = "";
    private String evaluateDate = "";
    private String evaluateContent = "";

    /**
     * Absent or JSON-null keys give "".
     */
    public RehabilitationEffectBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            evaluateName = text(jsonObject, "evaluateName");
            evaluateDate = text(jsonObject, "evaluateDate");
            evaluateContent = text(jsonObject, "evaluateContent");
        }
    }

    private static String text(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    public long getLocalid() {
        return localid;
    }

    public void setLocalid(long localid) {
        this.localid = localid;
    }

    public String getEvaluateName() {
        return evaluateName;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }
}
