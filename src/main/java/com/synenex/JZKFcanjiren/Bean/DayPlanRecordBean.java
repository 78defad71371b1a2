/*
 * Holds one training-record row read from JSON as seven string fields.
 */
package com.synenex.JZKFcanjiren.Bean;

import org.json.JSONObject;

public class DayPlanRecordBean {
    //姓名
    private String name;
    //证件号码
    private String citizenId;
    //服务类型
    private String serviceName;
    //训练日期
    private String trainDate;
    //本周计划日期
    private String weekDate;
    //训练内容
    private String trainContent;
    //训练记录
    private String trainRecord;

    /**
     * This is the only constructor, so every instance starts from JSON. A null object leaves all
     * seven fields null, while a missing key gives the empty string through optString.
     */
    public DayPlanRecordBean(JSONObject object) {
        if (object != null) {
            this.name = object.optString("name");
            this.citizenId = object.optString("citizenId");
            this.serviceName = object.optString("serviceName");
            // trainDate and weekDate are copied as text with no date parsing, so their format is
            // whatever the JSON supplied, and nothing relates one to the other.
            this.trainDate = object.optString("trainDate");
            this.weekDate = object.optString("weekDate");
            this.trainContent = object.optString("trainContent");
            this.trainRecord = object.optString("trainRecord");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public String getTrainContent() {
        return trainContent;
    }

    public void setTrainContent(String trainContent) {
        this.trainContent = trainContent;
    }

    public String getTrainRecord() {
        return trainRecord;
    }

    public void setTrainRecord(String trainRecord) {
        this.trainRecord = trainRecord;
    }
}
