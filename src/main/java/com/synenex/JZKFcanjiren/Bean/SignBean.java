package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

/**
 * One attendance day of a rehabilitation service (/attendanceJson): the day (startDate, starting
 * with "yyyy-MM-dd") and its state. States "1" to "3" are days that can no longer be signed.
 */
public class SignBean extends NYDObject {
    private String startDate = "";
    private String state = "";

    /**
     * Public, because CommonDataListTask builds items through this constructor by reflection.
     * Absent or JSON-null keys give "".
     */
    public SignBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            startDate = jsonObject.isNull("startDate") ? "" : jsonObject.optString("startDate", "");
            state = jsonObject.isNull("state") ? "" : jsonObject.optString("state", "");
        }
    }

    public String getStartDate() {
        return startDate;
    }

    public String getState() {
        return state;
    }
}
