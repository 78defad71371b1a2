/*
 * Copies one JSON object describing a service or policy entry into public string fields, one JSON
 * key per field, all read in the constructor. Two fields, fujian and style, are never read from
 * JSON and keep their initial values.
 */
package com.synenex.JZKFcanjiren.Bean;

import org.json.JSONObject;

public class WorkGuideBean {

    /**
     * Field initializers run before this body, so every field read here replaces its default.
     * org.json's optString gives an empty string for an absent key, so a missing "policydepend"
     * leaves "" rather than "政策,", and a missing "latitude" still leaves "".
     */
    public WorkGuideBean(JSONObject object) {
        this.acceptDep = object.optString("acceptDep");
        this.acceptTime = object.optString("acceptTime");
        this.ageLimit = object.optString("ageLimit");
        this.applicationMaterials = object.optString("applicationMaterials");
        this.complaintTel = object.optString("complaintTel");
        this.consultingTel = object.optString("consultingTel");
        this.handleAddress = object.optString("handleAddress");
        this.latitude = object.optString("latitude");
        this.longitude = object.optString("longitude");
        this.manageSend = object.optString("manageSend");
        this.handleProcess = object.optString("handleProcess");
        this.rescueConditions = object.optString("rescueConditions");
        this.serviceProject = object.optString("serviceProject");
        this.lable = object.optString("lable");
        this.supportObj = object.optString("supportObj");
        this.supportStandard = object.optString("supportStandard");
        this.policydepend = object.optString("policydepend");
        this.id=object.optString("id");
        this.policyLibaryid=object.optString("policyLibaryid");
        this.policyLibaryid=object.optString("policyLibaryid");
    }

    //受理部门
    public String acceptDep;
    //受理时间
    public String acceptTime;
    //年龄
    public String ageLimit;
    //所需材料
    public String applicationMaterials;
    //投诉电话
    public String complaintTel;
    //咨询电话
    public String consultingTel;
    //办理地点
    public String handleAddress;
    //纬度
    public String latitude="";
    //经度
    public String longitude="";
    //依据经办
    public String manageSend;
    //经办服务流程
    public String handleProcess;
    //办理条件(救助条件)
    public String rescueConditions;
    //服务项目(救助项目)
    public String serviceProject;
    //政策类型(主题标签)
    public String lable;
    //享受政策主体
    public String supportObj;
    //享受标准
    public String supportStandard;
    //制度依据(政策依据)
    public String policydepend="政策,";
    //fuJian(附件名称)
    public String fujian="无";
    //政策配置ID
    public String id="";

    /**
     * Set in the constructor from the JSON key "policyLibaryid"; it stays "" only when an object
     * is built some other way.
     */
    public String policyLibaryid="";

    /**
     * Not read from JSON, so each instance carries this fixed value unless a caller assigns
     * another.
     */
    public String style = "kfServiceProject";

}
