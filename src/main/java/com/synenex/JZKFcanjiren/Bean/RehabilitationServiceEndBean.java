/*
 * Holds one record built from a JSON object. The constructor copies seventeen keys into seventeen
 * string fields of the same names, and the getters return them unchanged. Thirteen of the fields
 * also have setters; useFunds, remainFunds, applyPersonPhone and areaCode have none. No value is
 * converted, validated or derived, so dates, fund amounts and audit status stay as the raw text
 * the JSON supplied.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;


public class RehabilitationServiceEndBean extends NYDObject {
    /**
     * Every field is a String, the fund and date fields included, so any sum, comparison or date
     * arithmetic has to be done by the caller after parsing the text.
     */
    private String name;
    private String remainFunds;
    private String stopCause;
    private String streetReviewTime;
    private String useFunds;
    private String startDate;
    private String totalDate;
    private String streetAuditor;
    private String id;
    private String familyAddress;
    private String streetAuditStatus;
    private String endDate;
    private String applyPersonPhone;
    private String areaCode;
    private String applyPerson;
    private String citizenId;
    private String streetAuditOpinion;


    /**
     * A null argument leaves every field null. A non-null object fills all seventeen fields, and
     * optString turns each absent key into an empty string. Callers may therefore see either null
     * or "" for "no value", depending on how the bean was built.
     */
    public RehabilitationServiceEndBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            citizenId = jsonObject.optString("citizenId");
            applyPerson = jsonObject.optString("applyPerson");
            familyAddress = jsonObject.optString("familyAddress");
            startDate = jsonObject.optString("startDate");
            endDate = jsonObject.optString("endDate");
            totalDate = jsonObject.optString("totalDate");
            stopCause = jsonObject.optString("stopCause");
            streetAuditOpinion = jsonObject.optString("streetAuditOpinion");
            streetAuditor = jsonObject.optString("streetAuditor");
            streetAuditStatus = jsonObject.optString("streetAuditStatus");
            streetReviewTime = jsonObject.optString("streetReviewTime");
            // useFunds and remainFunds are separate copies of two keys. Nothing here checks them
            // against each other or recomputes one when the other changes, and neither has a
            // setter.
            useFunds = jsonObject.optString("useFunds");
            remainFunds = jsonObject.optString("remainFunds");
            applyPersonPhone = jsonObject.optString("applyPersonPhone");
            areaCode = jsonObject.optString("areaCode");
        }
    }

    /**
     * Setters replace only the in-memory value; the JSON object passed to the constructor is not
     * updated.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getApplyPerson() {
        return applyPerson;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    public String getFamilyAddress() {
        return familyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTotalDate() {
        return totalDate;
    }

    public void setTotalDate(String totalDate) {
        this.totalDate = totalDate;
    }

    public String getStopCause() {
        return stopCause;
    }

    public void setStopCause(String stopCause) {
        this.stopCause = stopCause;
    }

    public String getStreetAuditOpinion() {
        return streetAuditOpinion;
    }

    public void setStreetAuditOpinion(String streetAuditOpinion) {
        this.streetAuditOpinion = streetAuditOpinion;
    }

    public String getStreetAuditor() {
        return streetAuditor;
    }

    public void setStreetAuditor(String streetAuditor) {
        this.streetAuditor = streetAuditor;
    }

    public String getStreetAuditStatus() {
        return streetAuditStatus;
    }

    public void setStreetAuditStatus(String streetAuditStatus) {
        this.streetAuditStatus = streetAuditStatus;
    }

    public String getStreetReviewTime() {
        return streetReviewTime;
    }

    public void setStreetReviewTime(String streetReviewTime) {
        this.streetReviewTime = streetReviewTime;
    }

    /**
     * The amount comes back as text exactly as optString produced it; for example, a JSON number
     * 120.5 under useFunds is stored and returned as the string "120.5".
     */
    public String getUseFunds() {
        return useFunds;
    }

    public String getRemainFunds() {
        return remainFunds;
    }

    public String getApplyPersonPhone() {
        return applyPersonPhone;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
