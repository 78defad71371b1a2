/*
 * Holds one service record read from JSON, with getters for each value and a short toString used
 * to log each parsed record. All fields except localId come from JSON keys of the same name;
 * localId is never read from JSON and changes only through its setter.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

/**
 * @Description: 精准康复服务信息
 */

public class RehabilitationServiceBean extends NYDObject {

    /**
     * A primitive long, so it is 0 until setLocalId is called.
     */
    private long localId;
    private String id;
    private String serviceClass;
    private String name;
    private String citizenId;
    private String idtKind;
    private String startApplyDate;
    private String endApplyDate;
    private String rateName;
    private String rateDate;
    private String serviceAttitude;
    private String environmentFacility;
    private String professionalSkill;
    private String evaluateContent;
    private String extend3;

    /**
     * A null argument leaves every String field null and skips the debug log; otherwise missing
     * keys become empty strings.
     */
    public RehabilitationServiceBean(JSONObject jo) {
        if (jo != null) {
            id = jo.optString("id");
            serviceClass = jo.optString("serviceClass");
            name = jo.optString("name");
            citizenId = jo.optString("citizenId");
            idtKind = jo.optString("idtKind");
            startApplyDate = jo.optString("startApplyDate");
            endApplyDate = jo.optString("endApplyDate");
            rateName = jo.optString("rateName");
            rateDate = jo.optString("rateDate");
            serviceAttitude = jo.optString("serviceAttitude");
            environmentFacility = jo.optString("environmentFacility");
            professionalSkill = jo.optString("professionalSkill");
            evaluateContent = jo.optString("evaluateContent");
            extend3 = jo.optString("extend3");
            // Logs after all fourteen keys are copied, so the message reflects the parsed values.
            NewLogUtil.debug(toString());
        }
    }

    public String getExtend3() {
        return extend3;
    }

    public String getId() {
        return id;
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public String getRateName() {
        return rateName;
    }

    public String getRateDate() {
        return rateDate;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public String getEnvironmentFacility() {
        return environmentFacility;
    }

    public String getProfessionalSkill() {
        return professionalSkill;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public long getLocalId() {
        return localId;
    }

    /**
     * Any long is accepted, including 0 and negative values.
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getName() {
        return name;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public String getIdtKind() {
        return idtKind;
    }

    public String getStartApplyDate() {
        return startApplyDate;
    }

    public String getEndApplyDate() {
        return endApplyDate;
    }

    @Override
    public String toString() {
        // Only five fields appear: name, citizenId, idtKind and the two apply dates; id, localId,
        // the rating fields and extend3 are left out, so two beans can print the same text while
        // differing elsewhere.
        return "RehabilitationServiceBean{" +
                "name='" + name + '\'' +
                ", citizenId='" + citizenId + '\'' +
                ", idtKind='" + idtKind + '\'' +
                ", startApplyDate='" + startApplyDate + '\'' +
                ", endApplyDate='" + endApplyDate + '\'' +
                '}';
    }
}
