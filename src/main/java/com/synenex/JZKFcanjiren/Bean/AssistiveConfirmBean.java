/*
 * Serializable record of one confirmation, filled from a JSONObject by its constructor and
 * editable through plain setters.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

import org.json.JSONObject;

public class AssistiveConfirmBean implements Serializable {
    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes Java reject
     * those streams with InvalidClassException.
     */
    private static final long serialVersionUID = 7104404090610583251L;

    private String id;
    private String confirmDate;
    private String delFlag;
    private String confirmMemo;
    private String confirmName;


    public AssistiveConfirmBean(JSONObject jsonObject) {
            super();
        // A null argument leaves all five fields null.
        if (jsonObject != null) {
            // optString gives an empty string for a missing key, so every field built from a
            // non-null object is non-null.
            this.id = jsonObject.optString("id");
            this.confirmDate = jsonObject.optString("confirmDate");
            this.delFlag = jsonObject.optString("delFlag");
            this.confirmMemo = jsonObject.optString("confirmMemo");
            this.confirmName = jsonObject.optString("confirmName");

        }

    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getConfirmMemo() {
        return confirmMemo;
    }

    public void setConfirmMemo(String confirmMemo) {
        this.confirmMemo = confirmMemo;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }

}
