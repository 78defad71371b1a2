/*
 * Parses an area record from a JSON object into string fields through NYDObject.getString, so a
 * missing or JSON-null key becomes a Java null. Numeric-looking values such as pageNo, pageSize
 * and sort are kept as text, exactly as read. A null argument leaves every field null. A
 * JSONException is printed and ends parsing, and fields read before it keep their values.
 * OrganizationModel builds one of these from its area key.
 */
package com.synenex.JZKFcanjiren.model;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaBean extends NYDObject {
    private String defFlag;
    private String id;
    private String isNewRecord;
    private String pageNo;
    private String pageSize;
    private String parentId;
    private String sort;

    public AreaBean(JSONObject jsonObject){
        if(jsonObject != null){
            try {
                id=getString(jsonObject,"id");
                defFlag=getString(jsonObject,"defFlag");
                isNewRecord=getString(jsonObject,"isNewRecord");
                pageNo=getString(jsonObject,"pageNo");
                pageSize=getString(jsonObject,"pageSize");
                parentId=getString(jsonObject,"parentId");
                sort=getString(jsonObject,"sort");
                // Logs after all reads, so the debug line shows the finished object.
                NewLogUtil.debug(toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public String getDefFlag() {
        return defFlag;
    }

    public String getId() {
        return id;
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

    public String getParentId() {
        return parentId;
    }

    public String getSort() {
        return sort;
    }

    /**
     * Lists every parsed field, each quoted, with a missing value shown as null; this is the text
     * the constructor logs.
     */
    @Override
    public String toString() {
        return "AreaBean{" +
                "defFlag='" + defFlag + '\'' +
                ", id='" + id + '\'' +
                ", isNewRecord='" + isNewRecord + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", parentId='" + parentId + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }
}
