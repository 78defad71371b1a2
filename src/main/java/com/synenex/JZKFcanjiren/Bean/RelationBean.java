/*
 * Represents one relation entry, built either from four values supplied by code or from a JSON
 * object. The JSON path also fills id, delFlag and cochlearId, then passes its toString text to
 * NewLogUtil.debug. Neither constructor sets guardianGuanxiName, so it stays null until
 * setGuardianGuanxiName is called. Every field has a plain getter and setter.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

public class RelationBean extends NYDObject {

    /**
     * Not read from JSON and not included in toString; only its setter gives it a value.
     */
    private String guardianGuanxiName;
    private String id;
    private String delFlag;
    private String cochlearId;
    private String name;
    private String sex;
    private String guardianGuanxi;
    private String jobIndustry;

    /**
     * Leaves id, delFlag, cochlearId and guardianGuanxiName null, so toString on a bean made this
     * way prints id='null'.
     */
    public RelationBean(String name, String sex, String guardianGuanxi, String jobIndustry) {
        this.name = name;
        this.sex = sex;
        this.guardianGuanxi = guardianGuanxi;
        this.jobIndustry = jobIndustry;
    }

    /**
     * Absent keys come back from optString as empty strings, so a bean built here holds "" where
     * the four-argument constructor would leave null.
     */
    public RelationBean(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        delFlag = jsonObject.optString("delFlag");
        cochlearId = jsonObject.optString("cochlearId");
        name = jsonObject.optString("name");
        sex = jsonObject.optString("sex");
        guardianGuanxi = jsonObject.optString("guardianGuanxi");
        jobIndustry = jsonObject.optString("jobIndustry");
        // Called after all seven fields are assigned, so the debug text reflects the full parsed
        // state.
        NewLogUtil.debug(toString());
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

    public String getCochlearId() {
        return cochlearId;
    }

    public void setCochlearId(String cochlearId) {
        this.cochlearId = cochlearId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGuardianGuanxi() {
        return guardianGuanxi;
    }

    public void setGuardianGuanxi(String guardianGuanxi) {
        this.guardianGuanxi = guardianGuanxi;
    }

    public String getJobIndustry() {
        return jobIndustry;
    }

    public void setJobIndustry(String jobIndustry) {
        this.jobIndustry = jobIndustry;
    }

    public String getGuardianGuanxiName() {
        return guardianGuanxiName;
    }

    public void setGuardianGuanxiName(String guardianGuanxiName) {
        this.guardianGuanxiName = guardianGuanxiName;
    }

    @Override
    public String toString() {
        // Prints seven fields and leaves out guardianGuanxiName.
        return "RelationBean{" +
                "id='" + id + '\'' +
                ", delFlag='" + delFlag + '\'' +
                ", cochlearId='" + cochlearId + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", guardianGuanxi='" + guardianGuanxi + '\'' +
                ", jobIndustry='" + jobIndustry + '\'' +
                '}';
    }
}
