/*
 * Reads a user's login name, name, mobile and office from JSON, then parses the office text as a
 * nested JSON object to pull out an area name and code.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONException;
import org.json.JSONObject;

public class PreUpdatePhoneBean extends NYDObject{
    private String loginName, name, mobile, office, areaName, areaCode;

    public PreUpdatePhoneBean(JSONObject jo) {
        if (jo != null) {
            loginName = jo.optString("loginName");
            name = jo.optString("name");
            mobile = jo.optString("mobile");
            office = jo.optString("office");
            // If office is empty or not valid JSON, JSONException is caught and areaName becomes
            // an empty string while areaCode stays null.
            try {
                // office 字段本身是一段 JSON 文本
                JSONObject joOffier = new JSONObject(office);
                areaName = joOffier.optString("name");
                areaCode = joOffier.optString("code");
            } catch (JSONException e) {
                areaName = "";
            }
            NewLogUtil.debug(toString());
        }
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Returns the first four characters when the inherited isNull check fails and the code is
     * longer than four, otherwise areaCode as is; for example 12345678 gives 1234, while 123 is
     * returned unchanged.
     */
    public String getAreaCodeSimple() {
        return !isNull(areaCode) && areaCode.length() > 4 ? areaCode.substring(0, 4) : areaCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOffice() {
        return office;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        // areaCode is left out of this text, so the debug log shows areaName but not the code.
        return "PreUpdatePhoneBean{" +
                "loginName='" + loginName + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", office='" + office + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }
}
