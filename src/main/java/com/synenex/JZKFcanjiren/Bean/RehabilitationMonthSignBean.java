package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

/**
 * A monthly attendance confirmation (/attendanceConfirm list, preAdd and add). state "1" means
 * not signed yet; any other state counts as signed.
 */
public class RehabilitationMonthSignBean extends NYDObject {
    private String id = "";
    private String name = "";
    private String citizenId = "";
    private String areaCode = "";
    private String year = "";
    private String month = "";
    private String state = "";

    /**
     * Public, because CommonDataListTask builds items through this constructor by reflection.
     * Absent or JSON-null keys give "".
     */
    public RehabilitationMonthSignBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = text(jsonObject, "id");
            name = text(jsonObject, "name");
            citizenId = text(jsonObject, "citizenId");
            areaCode = text(jsonObject, "areaCode");
            year = text(jsonObject, "year");
            month = text(jsonObject, "month");
            state = text(jsonObject, "state");
        }
    }

    private static String text(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getState() {
        return state;
    }
}
