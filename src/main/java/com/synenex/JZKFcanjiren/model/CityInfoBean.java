/*
 * Parses a city-info record from JSON into five string fields. A missing or JSON-null key becomes
 * null through NYDObject.getString. A null argument leaves every field null. A JSONException is
 * printed and stops parsing, and the fields read before it keep their values. OrganizationModel
 * builds one of these from its dyGCityinfo key, and each instance logs itself through toString
 * once parsing ends.
 */
package com.synenex.JZKFcanjiren.model;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CityInfoBean extends  NYDObject{
    private String defFlag;
    private String isNewRecord;
    private String pageNo;
    private String pageSize;
    private String zclZxcode;

    public CityInfoBean(JSONObject jsonObject){
        if(jsonObject != null){
            try {
                defFlag=getString(jsonObject,"defFlag");
                isNewRecord=getString(jsonObject,"isNewRecord");
                pageNo=getString(jsonObject,"pageNo");
                pageSize=getString(jsonObject,"pageSize");
                zclZxcode=getString(jsonObject,"zclZxcode");
                NewLogUtil.debug(toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public String getDefFlag() {
        return defFlag;
    }

    public String getIsNewRecord() {
        return isNewRecord;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getZclZxcode() {
        return zclZxcode;
    }

    /**
     * Every field appears quoted, with a missing value shown as null; the constructor logs this
     * text.
     */
    @Override
    public String toString() {
        return "CityInfoBean{" +
                "defFlag='" + defFlag + '\'' +
                ", isNewRecord='" + isNewRecord + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", zclZxcode='" + zclZxcode + '\'' +
                '}';
    }
}
