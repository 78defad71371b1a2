/*
 * Holds one set of family and rehabilitation-service details as plain text fields. These fields
 * are filled either one at a time through the setters or all at once from a JSON object. The JSON
 * constructor copies each member under a key spelled exactly like its field, and the getters then
 * return those strings unchanged. No field is parsed, checked or derived from another, so counts,
 * incomes, weekly totals and dates stay as the text they arrived as. The accessors only read and
 * write their own field and share no other state.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

/**
 * Every field is a String, so an unset value is null if the bean came from the no-arg constructor
 * and the empty string if its key was absent from the JSON; callers reading a field need to handle
 * both.
 */
public class CochlearDetailsBean extends NYDObject {
    /**
     * id and cochlearId are kept as separate values; nothing in this class copies one into the
     * other or compares them.
     */
    private String id;//主键
    /**
     * Stored as received; the bean neither filters nor changes behaviour based on this flag.
     */
    private String delFlag;//删除标记
    private String cochlearId;//人员Id
    private String singleParent;//是否单亲家庭
    private String fatherName;//父亲姓名
    private String fatherJob;//工作
    private String fatherEduLevel;//文化程度
    private String fatherUnits;//工作单位
    private String fatherTel;//联系方式
    private String fatherHearing;//听力状况（没有缺失，轻度，中度，重度等）
    private String motherName;//母亲姓名
    private String motherJob;//工作
    private String motherEduLevel;//文化程度
    private String moterUnits;//工作单位
    private String motherTel;//联系方式
    private String moterHearind;//听力状况（没有缺失，轻度，中度，重度等）
    /**
     * familyNumber and yearsCapitaIncome are text, so a JSON number such as 4 arrives as "4"
     * through optString. Any arithmetic needs a parse by the caller, and that parse must allow for
     * the empty string when the key was missing.
     */
    private String familyNumber;//家庭人口
    private String yearsCapitaIncome;//家庭人均收入
    private String familyAbility;//家庭支持力
    private String nowServiceFlag;//孩子目前受到的康复训练服务（政府的有没有？）
    /**
     * The constructor's key literals are plain copies of these field names. Renaming a field does
     * not change the literal, and the literal is what must match the member name the JSON carries.
     */
    private String orgServierNumber;//(政府）每周总时长
    /**
     * Begin and end values are free text with no format check, so no ordering between them is
     * enforced.
     */
    private String orgServierBegin;//（政府）日期
    private String orgServiceEnd;//政府    至
    private String orgServiceName;//	机构/学校名称
    private String parentsEvaluationAbility;//父母对于孩子康复效果的评估
    private String rehabilitationTraining;//家长是否统计参与康复训练机构的训练活动
    private String parentsRiskKnow;//父母对于康复训练风险的认识
    private String parentsExpect;//父母对于孩子康复水平的期望，常指目标中寄托的希望
    private String accompanyRehabilitation;//父母陪同孩子参加康复训练的频率
    private String guardianAccompany;//其他看护人员陪同孩子参加康复训练的频率
    private String schoolServiceName;//(在校参加教育服务情况）机构/学校名称
    private String schoolServiceNumber;//每周总时长
    private String schoolServiceBegin;//日期
    private String schoolServiceEnd;//至

    /**
     * Leaves every field null until a setter assigns it.
     */
    public CochlearDetailsBean() {
    }

    /**
     * A null argument skips the whole block and gives the same all-null bean as the no-arg
     * constructor. Otherwise optString returns the empty string for a missing key and the string
     * form of any other value, so nothing is thrown and each field ends up non-null.
     */
    public CochlearDetailsBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.id = jsonObject.optString("id");//主键
            this.delFlag = jsonObject.optString("delFlag");//删除标记
            this.cochlearId = jsonObject.optString("cochlearId");//人员Id
            this.singleParent = jsonObject.optString("singleParent");//是否单亲家庭
            this.fatherName = jsonObject.optString("fatherName");//父亲姓名
            this.fatherJob = jsonObject.optString("fatherJob");//工作
            this.fatherEduLevel = jsonObject.optString("fatherEduLevel");//文化程度
            this.fatherUnits = jsonObject.optString("fatherUnits");//工作单位
            this.fatherTel = jsonObject.optString("fatherTel");//联系方式
            this.fatherHearing = jsonObject.optString("fatherHearing");//听力状况（没有缺失，轻度，中度，重度等）
            this.motherName = jsonObject.optString("motherName");//母亲姓名
            this.motherJob = jsonObject.optString("motherJob");//工作
            this.motherEduLevel = jsonObject.optString("motherEduLevel");//文化程度
            // moterUnits and moterHearind are read under keys identical to the field names as
            // written. The JSON must carry exactly these member names for the two fields to be
            // filled; any other spelling is ignored and leaves the empty string.
            this.moterUnits = jsonObject.optString("moterUnits");//工作单位
            this.motherTel = jsonObject.optString("motherTel");//联系方式
            this.moterHearind = jsonObject.optString("moterHearind");//听力状况（没有缺失，轻度，中度，重度等）
            this.familyNumber = jsonObject.optString("familyNumber");//家庭人口
            this.yearsCapitaIncome = jsonObject.optString("yearsCapitaIncome");//家庭人均收入
            this.familyAbility = jsonObject.optString("familyAbility");//家庭支持力
            this.nowServiceFlag = jsonObject.optString("nowServiceFlag");//孩子目前受到的康复训练服务（政府的有没有？）
            // As with every key here, a member missing from the JSON yields "" rather than null.
            // After this constructor an emptiness check covers absence, but after the no-arg
            // constructor a null check is still needed.
            this.orgServierNumber = jsonObject.optString("orgServierNumber");//(政府）每周总时长
            this.orgServierBegin = jsonObject.optString("orgServierBegin");//（政府）日期
            this.orgServiceEnd = jsonObject.optString("orgServiceEnd");//政府    至
            this.orgServiceName = jsonObject.optString("orgServiceName");//	机构/学校名称
            this.parentsEvaluationAbility = jsonObject.optString("parentsEvaluationAbility");//父母对于孩子康复效果的评估
            this.rehabilitationTraining = jsonObject.optString("rehabilitationTraining");//家长是否统计参与康复训练机构的训练活动
            this.parentsRiskKnow = jsonObject.optString("parentsRiskKnow");//父母对于康复训练风险的认识
            this.parentsExpect = jsonObject.optString("parentsExpect");//父母对于孩子康复水平的期望，常指目标中寄托的希望
            this.accompanyRehabilitation = jsonObject.optString("accompanyRehabilitation");//父母陪同孩子参加康复训练的频率
            this.guardianAccompany = jsonObject.optString("guardianAccompany");//其他看护人员陪同孩子参加康复训练的频率
            this.schoolServiceName = jsonObject.optString("schoolServiceName");//(在校参加教育服务情况）机构/学校名称
            this.schoolServiceNumber = jsonObject.optString("schoolServiceNumber");//每周总时长
            this.schoolServiceBegin = jsonObject.optString("schoolServiceBegin");//日期
            this.schoolServiceEnd = jsonObject.optString("schoolServiceEnd");//至
        }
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

    public String getSingleParent() {
        return singleParent;
    }

    public void setSingleParent(String singleParent) {
        this.singleParent = singleParent;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherJob() {
        return fatherJob;
    }

    public void setFatherJob(String fatherJob) {
        this.fatherJob = fatherJob;
    }

    public String getFatherEduLevel() {
        return fatherEduLevel;
    }

    public void setFatherEduLevel(String fatherEduLevel) {
        this.fatherEduLevel = fatherEduLevel;
    }

    public String getFatherUnits() {
        return fatherUnits;
    }

    public void setFatherUnits(String fatherUnits) {
        this.fatherUnits = fatherUnits;
    }

    public String getFatherTel() {
        return fatherTel;
    }

    public void setFatherTel(String fatherTel) {
        this.fatherTel = fatherTel;
    }

    public String getFatherHearing() {
        return fatherHearing;
    }

    public void setFatherHearing(String fatherHearing) {
        this.fatherHearing = fatherHearing;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherJob() {
        return motherJob;
    }

    public void setMotherJob(String motherJob) {
        this.motherJob = motherJob;
    }

    public String getMotherEduLevel() {
        return motherEduLevel;
    }

    public void setMotherEduLevel(String motherEduLevel) {
        this.motherEduLevel = motherEduLevel;
    }

    public String getMoterUnits() {
        return moterUnits;
    }

    public void setMoterUnits(String moterUnits) {
        this.moterUnits = moterUnits;
    }

    public String getMotherTel() {
        return motherTel;
    }

    public void setMotherTel(String motherTel) {
        this.motherTel = motherTel;
    }

    public String getMoterHearind() {
        return moterHearind;
    }

    public void setMoterHearind(String moterHearind) {
        this.moterHearind = moterHearind;
    }

    /**
     * This setter sits apart from its getter further down; both touch the same familyAbility
     * field.
     */
    public void setFamilyAbility(String familyAbility) {
        this.familyAbility = familyAbility;
    }


    public String getNowServiceFlag() {
        return nowServiceFlag;
    }

    public void setNowServiceFlag(String nowServiceFlag) {
        this.nowServiceFlag = nowServiceFlag;
    }

    /**
     * Returns the stored text unchanged; a JSON value such as 6 comes back as "6", not as a
     * number.
     */
    public String getOrgServierNumber() {
        return orgServierNumber;
    }

    public String getOrgServierBegin() {
        return orgServierBegin;
    }

    public void setOrgServierBegin(String orgServierBegin) {
        this.orgServierBegin = orgServierBegin;
    }

    public String getOrgServiceEnd() {
        return orgServiceEnd;
    }

    public void setOrgServiceEnd(String orgServiceEnd) {
        this.orgServiceEnd = orgServiceEnd;
    }

    public String getOrgServiceName() {
        return orgServiceName;
    }

    public void setOrgServiceName(String orgServiceName) {
        this.orgServiceName = orgServiceName;
    }

    public String getParentsEvaluationAbility() {
        return parentsEvaluationAbility;
    }

    public void setParentsEvaluationAbility(String parentsEvaluationAbility) {
        this.parentsEvaluationAbility = parentsEvaluationAbility;
    }

    public String getRehabilitationTraining() {
        return rehabilitationTraining;
    }

    public void setRehabilitationTraining(String rehabilitationTraining) {
        this.rehabilitationTraining = rehabilitationTraining;
    }

    public String getParentsRiskKnow() {
        return parentsRiskKnow;
    }

    public void setParentsRiskKnow(String parentsRiskKnow) {
        this.parentsRiskKnow = parentsRiskKnow;
    }

    public String getParentsExpect() {
        return parentsExpect;
    }

    public void setParentsExpect(String parentsExpect) {
        this.parentsExpect = parentsExpect;
    }

    public String getAccompanyRehabilitation() {
        return accompanyRehabilitation;
    }

    public void setAccompanyRehabilitation(String accompanyRehabilitation) {
        this.accompanyRehabilitation = accompanyRehabilitation;
    }

    public String getGuardianAccompany() {
        return guardianAccompany;
    }

    public void setGuardianAccompany(String guardianAccompany) {
        this.guardianAccompany = guardianAccompany;
    }

    /**
     * The family count, income and ability getters are grouped here, away from their setters,
     * which sit just below and further up.
     */
    public String getFamilyNumber() {
        return familyNumber;
    }

    public String getYearsCapitaIncome() {
        return yearsCapitaIncome;
    }

    public String getFamilyAbility() {
        return familyAbility;
    }

    public void setFamilyNumber(String familyNumber) {
        this.familyNumber = familyNumber;
    }

    public void setYearsCapitaIncome(String yearsCapitaIncome) {
        this.yearsCapitaIncome = yearsCapitaIncome;
    }

    /**
     * Stores the text as given, with no check that it is numeric; getOrgServierNumber returns it
     * as is.
     */
    public void setOrgServierNumber(String orgServierNumber) {
        this.orgServierNumber = orgServierNumber;
    }

    /**
     * The four school fields follow the same shape as the orgServ fields: a name, a weekly total,
     * and a begin and end value, all kept as unvalidated strings.
     */
    public String getSchoolServiceName() {
        return schoolServiceName;
    }

    public void setSchoolServiceName(String schoolServiceName) {
        this.schoolServiceName = schoolServiceName;
    }

    public String getSchoolServiceNumber() {
        return schoolServiceNumber;
    }

    public void setSchoolServiceNumber(String schoolServiceNumber) {
        this.schoolServiceNumber = schoolServiceNumber;
    }

    public String getSchoolServiceBegin() {
        return schoolServiceBegin;
    }

    public void setSchoolServiceBegin(String schoolServiceBegin) {
        this.schoolServiceBegin = schoolServiceBegin;
    }

    public String getSchoolServiceEnd() {
        return schoolServiceEnd;
    }

    public void setSchoolServiceEnd(String schoolServiceEnd) {
        this.schoolServiceEnd = schoolServiceEnd;
    }
}
