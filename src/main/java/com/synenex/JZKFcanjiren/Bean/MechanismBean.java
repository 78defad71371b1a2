package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A rehabilitation organisation from /t/org/rehabOrg/orglist (or data2 of the cochlear record).
 * orgType: "1" 康复服务机构, "2" 康复评估机构, "3" 康复服务评估机构. Serializable because it travels
 * in a marker's extra Bundle. Absent or JSON-null keys give "".
 */
public class MechanismBean extends NYDObject implements Serializable {
    private String id = "";
    private String orgName = "";
    private String orgAddress = "";
    private String linkMan = "";
    private String tel = "";
    private String orgType = "";
    private String latitude = "";
    private String longitude = "";

    /**
     * Public, because CommonDataListTask builds items through this constructor by reflection.
     */
    public MechanismBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = text(jsonObject, "id");
            orgName = text(jsonObject, "orgName");
            orgAddress = text(jsonObject, "orgAddress");
            linkMan = text(jsonObject, "linkMan");
            tel = text(jsonObject, "tel");
            orgType = text(jsonObject, "orgType");
            latitude = text(jsonObject, "latitude");
            longitude = text(jsonObject, "longitude");
        }
    }

    private static String text(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    public String getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getTel() {
        return tel;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
