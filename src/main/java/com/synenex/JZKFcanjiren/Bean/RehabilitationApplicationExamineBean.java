/*
 * Holds one review record for an application as a plain mutable bean, filled and read only through
 * getters and setters. Three review stages share the same shape, with prefixes street, community
 * and county, each having an Idea, Time, State and Ren string; the record also carries its own id,
 * a preId and the nested application it refers to.
 */
package com.synenex.JZKFcanjiren.Bean;

/**
 *基层康复服务申请审核信息实体类
 *
 */
public class RehabilitationApplicationExamineBean {

    private String id;

    private String preId;

    /**
     * All stage values are Strings, times included, so no date parsing or ordering between stages
     * is enforced here.
     */
    private String streetIdea;

    private String streetTime;



    /**
     * Each stage's state is free text; this class does not tie it to the matching time or idea
     * being set.
     */
    private String streetState;

    private String streetRen;

    private String communityRen;

    private String countyRen;

    private String communityTime;

    private String countyState;

    private String communityState;

    /**
     * Holds a reference to the nested application object, not a copy; it is null until set.
     */
    private RehabilitationApplicationBean kfServiceApplication;

    private String countyTime;

    private String communityIdea;

    private String countyIdea;

    public String getStreetIdea() {
        return streetIdea;
    }

    public void setStreetIdea(String streetIdea) {
        this.streetIdea = streetIdea;
    }

    /**
     * preId is a separate string from id; nothing here links the two.
     */
    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getCountyState() {
        return countyState;
    }

    public void setCountyState(String countyState) {
        this.countyState = countyState;
    }

    public String getCommunityTime() {
        return communityTime;
    }

    public void setCommunityTime(String communityTime) {
        this.communityTime = communityTime;
    }

    public String getCountyIdea() {
        return countyIdea;
    }

    public void setCountyIdea(String countyIdea) {
        this.countyIdea = countyIdea;
    }

    public String getCommunityState() {
        return communityState;
    }

    public void setCommunityState(String communityState) {
        this.communityState = communityState;
    }

    public String getCommunityIdea() {
        return communityIdea;
    }

    public void setCommunityIdea(String communityIdea) {
        this.communityIdea = communityIdea;
    }

    public String getStreetState() {
        return streetState;
    }

    public void setStreetState(String streetState) {
        this.streetState = streetState;
    }

    public String getStreetTime() {
        return streetTime;
    }

    public void setStreetTime(String streetTime) {
        this.streetTime = streetTime;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountyTime() {
        return countyTime;
    }

    public void setCountyTime(String countyTime) {
        this.countyTime = countyTime;
    }

    public RehabilitationApplicationBean getKfServiceApplication() {
        return kfServiceApplication;
    }

    /**
     * Stores the given object directly, so changes made to it elsewhere are visible through
     * getKfServiceApplication.
     */
    public void setKfServiceApplication(RehabilitationApplicationBean kfServiceApplication) {
        this.kfServiceApplication = kfServiceApplication;
    }

    public String getCommunityRen() {
        return communityRen;
    }

    public void setCommunityRen(String communityRen) {
        this.communityRen = communityRen;
    }

    public String getStreetRen() {
        return streetRen;
    }

    public void setStreetRen(String streetRen) {
        this.streetRen = streetRen;
    }

    public String getCountyRen() {
        return countyRen;
    }

    public void setCountyRen(String countyRen) {
        this.countyRen = countyRen;
    }
}
