/*
 * Holds one person's record parsed from a JSONObject and exposes it through getters and setters.
 * The constructor copies flat keys into String fields with optString. It keeps fujuDetailList as a
 * raw JSONArray, turns each cochlearOtherFamilyList element into a RelationBean, and re-parses the
 * cochlearDetails text into a CochlearDetailsBean. It then logs the result through toString. After
 * construction, every field can be replaced through its setter. A few getters turn empty values
 * into "", and getCochlearDetails returns an empty bean when nothing was parsed.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.model.NYDObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields hold JSON values as text, so numbers and flags are kept as Strings and callers
 * compare them as text. The state is mutable, and nothing in this class guards against concurrent
 * use.
 */
public class DisabledFileInfoBean extends NYDObject {
    /**
     * Filled from the "isStandard" key. It stays null only when the constructor receives null data
     * and no setter has run.
     */
    private String isStandard;

    private String fujuApplyType;   //康复器材申请类型
    private String issueName;       //发放单位名称
    private String issueDate;       //发放时间
    private String issueMemo;       //发放备注
    private String confirmName;

    private String cityAuditStatus;     //市审核状态
    /**
     * Never read from JSON, so it keeps the long default of 0 until setLocalId assigns it.
     */
    private long localId;

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }

    /**
     * There is no setter for idtLevel, so it only changes when the constructor reads the
     * "idtLevel" key.
     */
    public String getIdtLevel() {
        return idtLevel;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setRegistAddress(String registAddress) {
        this.registAddress = registAddress;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * Returns the raw field, so it can be null (null data) or "" (key missing). Unlike
     * getApplyPerson, it does no "" substitution.
     */
    public String getPostCode() {
        return postCode;
    }

    public String getRegistAddress() {
        return registAddress;
    }

    public String getCityAuditStatus() {
        return cityAuditStatus;
    }

    public void setCityAuditStatus(String cityAuditStatus) {
        this.cityAuditStatus = cityAuditStatus;
    }

    public String getCityAuditOpinion() {
        return cityAuditOpinion;
    }

    public void setCityAuditOpinion(String cityAuditOpinion) {
        this.cityAuditOpinion = cityAuditOpinion;
    }

    public String getCityAuditor() {
        return cityAuditor;
    }

    public void setCityAuditor(String cityAuditor) {
        this.cityAuditor = cityAuditor;
    }

    public String getCityAuditDate() {
        return cityAuditDate;
    }

    public void setCityAuditDate(String cityAuditDate) {
        this.cityAuditDate = cityAuditDate;
    }

    /**
     * Starts with the same "afterFlag" value as afterFlag. The two can differ later because each
     * has its own setter.
     */
    public String getAfterFlagTemp() {
        return afterFlagTemp;
    }

    public void setAfterFlagTemp(String afterFlagTemp) {
        this.afterFlagTemp = afterFlagTemp;
    }

    public String getProvinceAuditStatus() {
        return provinceAuditStatus;
    }

    public void setProvinceAuditStatus(String provinceAuditStatus) {
        this.provinceAuditStatus = provinceAuditStatus;
    }

    public String getProvinceAuditOpinion() {
        return provinceAuditOpinion;
    }

    public void setProvinceAuditOpinion(String provinceAuditOpinion) {
        this.provinceAuditOpinion = provinceAuditOpinion;
    }

    public String getProvinceAuditor() {
        return provinceAuditor;
    }

    public void setProvinceAuditor(String provinceAuditor) {
        this.provinceAuditor = provinceAuditor;
    }

    public String getProvinceAuditDate() {
        return provinceAuditDate;
    }

    public void setProvinceAuditDate(String provinceAuditDate) {
        this.provinceAuditDate = provinceAuditDate;
    }

    /**
     * These fields are declared after the accessors that use them. Java resolves fields across the
     * whole class body, so their position does not affect behaviour.
     */
    private String cityAuditOpinion;    //市审核意见
    private String cityAuditor;         //市审核人
    private String cityAuditDate;       //市审核时间
    private String afterFlagTemp;
    private String provinceAuditStatus; //省审核状态
    private String provinceAuditOpinion;//省审核意见
    private String provinceAuditor;     //省审核人
    private String provinceAuditDate;   //省审核时间

    private String id; //id
    private String createDate;//	创建时间
    private String updateDate;// 更新时间
    private String name; //		姓名
    private String citizenId; //		公民id
    private String areaCode; //		区县编码
    private String idtKind; // 	人员类别
    /**
     * Read from "idtLevel" but, unlike most neighbours, left out of toString.
     */
    private String idtLevel;  //   障碍类别
    private String personalFrom; //	人员来源
    private String isSubmit;//		是否提交
    /**
     * Not in the constructor's key list, so it stays null until setYear runs, and toString then
     * prints year='null'.
     */
    private String year; //	数据所属年份
    private String hasAuxiliary;
    private String status; //	供养类别
    private String medicalSafe; //	体检状况
    private String familyAddress; //家庭住址
    private String registAddress; // 户籍地址
    private String postCode;//邮政编码
    private String contactAddress;//邮寄地址
    private String guarder; //	监护人
    private String linkTel;//	联系电话
    private String catalogIdtKind;
    private String g36;
    private String o7;
    /**
     * getApplyDate maps an empty value to "", so callers never see null from it.
     */
    private String applyDate;//	申请时间
    /**
     * Copied as text from "auditState" and returned unchanged by getAuditState.
     */
    private String auditState;// 审核状态

    private String surveyTime;       //走访核查日期
    private String commAuditOpinion;    //社区审核意见
    private String streetAuditStatus;   //镇（街道）审核状态
    private String streetAuditOpinion;  //镇（街道）审核意见
    private String streetAuditor;       //镇（街道）审核人
    private String streetReviewTime;    //镇（街道）审核时间
    private String districtAuditStatus; //区县审核状态
    private String districtAuditOpinion;//区县审核意见
    private String districtAuditor;     //区县审核人
    private String districtReviewTime;  //区县审核时间
    private String cityRecordName;        //市记录人员
    private String cityRecordDate;        //市记录时间
    private String isCommunity;
    private String doorEvaluate;
    /**
     * Read from the "collbackFlag" key with that spelling. Renaming the field or key would break
     * the mapping.
     */
    private String collbackFlag;        //是否重新申请
    private String servicePersonName;
    private String serviceStartDate;
    private String serviceEndDate;
    private String applyPerson;     //申请人
    private String rehabOrg;        //康复机构
    private String rehabOrgName;    //康复机构名
    private String servicePerson;   //服务人员
    /**
     * getSubsidiesPrice only guards against null, so an empty string read from JSON is returned as
     * "" unchanged.
     */
    private String subsidiesPrice;  //康复费用
    private String evaluateMethod;
    private String communityRecovery;


    /**
     * catalogName and ext4 get "" substitution in their getters. catalogId, ext3 and extend1 are
     * returned as stored.
     */
    private String catalogId, catalogName, ext4, ext3, extend1;

    private String o4, o5, o6;

    /**
     * Kept as the raw JSONArray from the response rather than converted to beans. It is null when
     * the key is absent or does not hold an array, because optJSONArray returns null in both
     * cases.
     */
    private JSONArray fujuDetailList;


    /**
     * Also copied into afterFlagTemp during construction.
     */
    private String afterFlag; //是否是连续
    /**
     * Created eagerly, so getmOtherFamilyList returns an empty list rather than null when the JSON
     * has no family entries, unless setmOtherFamilyList later stores null.
     */
    private ArrayList<RelationBean> mOtherFamilyList = new ArrayList<>();
    /**
     * Stays null when the JSON has no usable cochlearDetails. getCochlearDetails hides this from
     * callers by returning a new empty bean.
     */
    private CochlearDetailsBean cochlearDetails = null;
    /**
     * Not filled from JSON at all. It is null until setmOrgDictList stores a list.
     */
    private ArrayList<Dict> mOrgDictList = null;


    /**
     * With null data every String field stays null, the family list stays empty and
     * cochlearDetails stays null. With data, optString puts an empty string in place of any
     * missing key. year, localId and mOrgDictList are never read here. They keep
     * their defaults until their setters run.
     */
    public DisabledFileInfoBean(JSONObject data) {
        // Guards every read. Without it, the first optString call would throw a
        // NullPointerException for null input.
        if (data != null) {
            // optString turns numeric or boolean JSON values into their text, for example 12
            // becomes "12". Fields therefore hold strings whatever type the server sent.
            id = data.optString("id");
            createDate = data.optString("createDate");
            updateDate = data.optString("updateDate");
            name = data.optString("name");
            citizenId = data.optString("citizenId");
            areaCode = data.optString("areaCode");
            idtKind = data.optString("idtKind");
            idtLevel = data.optString("idtLevel");
            personalFrom = data.optString("personalFrom");
            isSubmit = data.optString("isSubmit");
            hasAuxiliary = data.optString("hasAuxiliary");
            status = data.optString("status");
            medicalSafe = data.optString("medicalSafe");
            familyAddress = data.optString("familyAddress");
            registAddress = data.optString("registAddress");
            guarder = data.optString("guarder");
            linkTel = data.optString("linkTel");
            catalogIdtKind = data.optString("catalogIdtKind");
            g36 = data.optString("g36");
            o7 = data.optString("o7");
            applyDate = data.optString("applyDate");
            auditState = data.optString("auditState");
            isStandard = data.optString("isStandard");
            fujuApplyType = data.optString("fujuApplyType");
            issueName = data.optString("issueName");
            issueDate = data.optString("issueDate");
            issueMemo = data.optString("issueMemo");
            confirmName = data.optString("confirmName");
            evaluateMethod = data.optString("evaluateMethod");
            o4 = data.optString("o4");
            o5 = data.optString("o5");
            o6 = data.optString("o6");
            servicePerson = data.optString("servicePerson");
            applyPerson = data.optString("applyPerson");
            subsidiesPrice = data.optString("subsidiesPrice");
            catalogId = data.optString("catalogId");
            catalogName = data.optString("catalogName");
            ext4 = data.optString("ext4");
            ext3 = data.optString("ext3");
            extend1 = data.optString("extend1");
            rehabOrg = data.optString("rehabOrg");
            rehabOrgName = data.optString("rehabOrgName");
            postCode = data.optString("postCode");
            contactAddress = data.optString("contactAddress");

            surveyTime = data.optString("surveyTime");
            commAuditOpinion = data.optString("commAuditOpinion");
            streetAuditStatus = data.optString("streetAuditStatus");
            streetAuditOpinion = data.optString("streetAuditOpinion");
            streetAuditor = data.optString("streetAuditor");
            streetReviewTime = data.optString("streetReviewTime");
            districtAuditStatus = data.optString("districtAuditStatus");
            districtAuditOpinion = data.optString("districtAuditOpinion");
            districtAuditor = data.optString("districtAuditor");
            districtReviewTime = data.optString("districtReviewTime");
            cityRecordName = data.optString("cityRecordName");
            cityRecordDate = data.optString("cityRecordDate");
            isCommunity = data.optString("isCommunity");
            doorEvaluate = data.optString("doorEvaluate");
            collbackFlag = data.optString("collbackFlag");
            servicePersonName = data.optString("servicePersonName");
            serviceStartDate = data.optString("serviceStartDate");
            serviceEndDate = data.optString("serviceEndDate");
            communityRecovery = data.optString("communityRecovery");
            afterFlag = data.optString("afterFlag");
            // Reads the "afterFlag" key a second time, so afterFlagTemp and afterFlag start equal.
            // A change made through setAfterFlag leaves afterFlagTemp unchanged.
            afterFlagTemp = data.optString("afterFlag");


            cityAuditStatus = data.optString("cityAuditStatus");
            cityAuditOpinion = data.optString("cityAuditOpinion");
            cityAuditDate = data.optString("cityAuditDate");
            cityAuditor = data.optString("cityAuditor");
            provinceAuditStatus = data.optString("provinceAuditStatus");
            provinceAuditOpinion = data.optString("provinceAuditOpinion");
            provinceAuditor = data.optString("provinceAuditor");
            provinceAuditDate = data.optString("provinceAuditDate");
            //获得其他家庭成员和人工耳蜗的信息
            fujuDetailList = data.optJSONArray("fujuDetailList");

            // Each element is parsed on its own. getJSONObject throws JSONException for an element
            // that is not an object, and the catch below skips just that element. For example,
            // [{...}, 5, {...}] yields two RelationBeans and one printed stack trace.
            JSONArray oOtherFamilyData = data.optJSONArray("cochlearOtherFamilyList");
            // A missing key or a non-array value gives null here, and the list stays empty.
            if (oOtherFamilyData != null) {
                for (int i = 0; i < oOtherFamilyData.length(); i++) {
                    try {
                        // Elements are appended in array order, so list positions match the JSON
                        // positions of the successfully parsed entries.
                        mOtherFamilyList.add(new RelationBean(oOtherFamilyData.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Read as a string rather than with optJSONObject. A nested object arrives as its JSON
            // text and is parsed again below, so a JSON string that itself holds object text is
            // also accepted.
            String oCochlearData = data.optString("cochlearDetails");
            // isNull is inherited and decides which text values are skipped. When it flags the
            // value, cochlearDetails stays null.
            if (!isNull(oCochlearData)) {
                try {
                    // If the text is not a valid JSON object, the JSONException is caught,
                    // cochlearDetails stays null, and construction still finishes.
                    cochlearDetails = new CochlearDetailsBean(new JSONObject(oCochlearData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs last so the log shows the parsed values. Only the fields listed in toString
            // appear in that log line.
            NewLogUtil.debug(toString());
        }
    }

    /**
     * Stores the caller's array reference without copying it.
     */
    public void setFujuDetailList(JSONArray fujuDetailList) {
        this.fujuDetailList = fujuDetailList;
    }

    public String getRehabOrgName() {
        return rehabOrgName;
    }

    public void setRehabOrgName(String rehabOrgName) {
        this.rehabOrgName = rehabOrgName;
    }

    /**
     * May return null when the JSON had no array under "fujuDetailList" and no setter has run.
     */
    public JSONArray getFujuDetailList() {
        return fujuDetailList;
    }

    public void setIssueMemo(String issueMemo) {
        this.issueMemo = issueMemo;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setCatalogIdtKind(String catalogIdtKind) {
        this.catalogIdtKind = catalogIdtKind;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setEvaluateMethod(String evaluateMethod) {
        this.evaluateMethod = evaluateMethod;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public void setRehabOrg(String rehabOrg) {
        this.rehabOrg = rehabOrg;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setServicePerson(String servicePerson) {
        this.servicePerson = servicePerson;
    }

    public void setSurveyTime(String surveyTime) {
        this.surveyTime = surveyTime;
    }

    public void setCommAuditOpinion(String commAuditOpinion) {
        this.commAuditOpinion = commAuditOpinion;
    }

    public void setStreetAuditStatus(String streetAuditStatus) {
        this.streetAuditStatus = streetAuditStatus;
    }

    public void setStreetAuditor(String streetAuditor) {
        this.streetAuditor = streetAuditor;
    }

    public void setStreetReviewTime(String streetReviewTime) {
        this.streetReviewTime = streetReviewTime;
    }

    public void setStreetAuditOpinion(String streetAuditOpinion) {
        this.streetAuditOpinion = streetAuditOpinion;
    }

    public void setDistrictAuditStatus(String districtAuditStatus) {
        this.districtAuditStatus = districtAuditStatus;
    }

    public void setDistrictAuditOpinion(String districtAuditOpinion) {
        this.districtAuditOpinion = districtAuditOpinion;
    }

    public void setDistrictAuditor(String districtAuditor) {
        this.districtAuditor = districtAuditor;
    }

    public void setDistrictReviewTime(String districtReviewTime) {
        this.districtReviewTime = districtReviewTime;
    }

    public void setCityRecordName(String cityRecordName) {
        this.cityRecordName = cityRecordName;
    }

    public void setCityRecordDate(String cityRecordDate) {
        this.cityRecordDate = cityRecordDate;
    }

    public String getIssueMemo() {
        return issueMemo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getServicePersonName() {
        return servicePersonName;
    }

    public void setServicePersonName(String servicePersonName) {
        this.servicePersonName = servicePersonName;
    }

    public String getCommunityRecovery() {
        return communityRecovery;
    }

    public void setCommunityRecovery(String communityRecovery) {
        this.communityRecovery = communityRecovery;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public String getIsCommunity() {
        return isCommunity;
    }

    public void setIsCommunity(String isCommunity) {
        this.isCommunity = isCommunity;
    }

    public String getServicePerson() {
        // Whatever TextUtil.isEmpty treats as empty comes back as "". A null left by null
        // constructor input is therefore not returned as null, assuming TextUtil.isEmpty treats
        // null as empty.
        return TextUtil.isEmpty(servicePerson) ? "" : servicePerson;
    }

    public String getSubsidiesPrice() {
        // Only null is replaced. An empty string read from a missing key is returned as "" anyway,
        // so both cases give the same result here.
        return subsidiesPrice == null ? "" : subsidiesPrice;
    }

    public String getCollbackFlag() {
        return collbackFlag;
    }

    public void setCollbackFlag(String collbackFlag) {
        this.collbackFlag = collbackFlag;
    }

    public String getDoorEvaluate() {
        return doorEvaluate;
    }

    public void setDoorEvaluate(String doorEvaluate) {
        this.doorEvaluate = doorEvaluate;
    }

    public String getEvaluateMethod() {
        return evaluateMethod;
    }

    public void setSubsidiesPrice(String subsidiesPrice) {
        this.subsidiesPrice = subsidiesPrice;
    }

    public void setFujuApplyType(String fujuApplyType) {
        this.fujuApplyType = fujuApplyType;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public String getApplyPerson() {
        // Same empty-to-"" rule as getServicePerson, so display code can use the result without a
        // null check.
        return TextUtil.isEmpty(applyPerson) ? "" : applyPerson;
    }

    public void setApplyPerson(String applyPerson) {
        this.applyPerson = applyPerson;
    }

    public String getIssueName() {
        return issueName;
    }

    public String getFujuApplyType() {
        return fujuApplyType;
    }

    public String getO5() {
        return o5;
    }

    public void setO5(String o5) {
        this.o5 = o5;
    }

    public String getO6() {
        return o6;
    }

    public void setO6(String o6) {
        this.o6 = o6;
    }

    public String getO4() {
        return o4;
    }

    public void setO4(String o4) {
        this.o4 = o4;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getIdtKind() {
        return idtKind;
    }

    public void setIdtKind(String idtKind) {
        this.idtKind = idtKind;
    }

    public String getPersonalFrom() {
        return personalFrom;
    }

    public void setPersonalFrom(String personalFrom) {
        this.personalFrom = personalFrom;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHasAuxiliary() {
        return hasAuxiliary;
    }

    public void setHasAuxiliary(String hasAuxiliary) {
        this.hasAuxiliary = hasAuxiliary;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMedicalSafe() {
        return medicalSafe;
    }

    public void setMedicalSafe(String medicalSafe) {
        this.medicalSafe = medicalSafe;
    }

    public String getFamilyAddress() {
        return familyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }

    public String getGuarder() {
        return guarder;
    }

    public void setGuarder(String guarder) {
        this.guarder = guarder;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getG36() {
        return g36;
    }

    public void setG36(String g36) {
        this.g36 = g36;
    }

    public String getO7() {
        return o7;
    }

    public void setO7(String o7) {
        this.o7 = o7;
    }

    public String getApplyDate() {
        // Normalizes an empty applyDate to "". toString, by contrast, prints the raw field and so
        // can show 'null'.
        return TextUtil.isEmpty(applyDate) ? "" : applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }


    @Override
    public String toString() {
        // Covers only the basic identity and contact fields. The audit, address, catalog and
        // service fields are not included, so this log line alone does not show them.
        return "DisabledFileInfoBean{" +
                "id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", name='" + name + '\'' +
                ", citizenId='" + citizenId + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", idtKind='" + idtKind + '\'' +
                ", personalFrom='" + personalFrom + '\'' +
                ", isSubmit='" + isSubmit + '\'' +
                ", year='" + year + '\'' +
                ", hasAuxiliary='" + hasAuxiliary + '\'' +
                ", status='" + status + '\'' +
                ", medicalSafe='" + medicalSafe + '\'' +
                ", familyAddress='" + familyAddress + '\'' +
                ", guarder='" + guarder + '\'' +
                ", linkTel='" + linkTel + '\'' +
                ", g36='" + g36 + '\'' +
                ", o7='" + o7 + '\'' +
                ", applyDate='" + applyDate + '\'' +
                ", auditState='" + auditState + '\'' +
                '}';
    }


    public String getSurveyTime() {
        // Returns "" for an empty surveyTime. The street and district audit getters below return
        // their raw values.
        return TextUtil.isEmpty(surveyTime) ? "" : surveyTime;
    }

    public String getCommAuditOpinion() {
        // Same empty-to-"" rule for the community audit opinion.
        return TextUtil.isEmpty(commAuditOpinion) ? "" : commAuditOpinion;
    }

    public String getStreetAuditStatus() {
        // Returned as stored, so it is null when the constructor got null data and no setter has
        // run.
        return streetAuditStatus;
    }

    public String getStreetAuditor() {
        return streetAuditor;
    }

    public String getStreetReviewTime() {
        return streetReviewTime;
    }

    public String getStreetAuditOpinion() {
        return streetAuditOpinion;
    }

    public String getDistrictAuditStatus() {
        return districtAuditStatus;
    }

    public String getDistrictAuditOpinion() {
        return districtAuditOpinion;
    }

    public String getDistrictAuditor() {
        return districtAuditor;
    }

    public String getDistrictReviewTime() {
        // Raw value with no "" substitution, unlike getSurveyTime.
        return districtReviewTime;
    }


    public String getCityRecordName() {
        return cityRecordName;
    }

    public String getCityRecordDate() {
        return cityRecordDate;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        // Normalizes an empty catalogName to "". getCatalogId does not do this.
        return TextUtil.isEmpty(catalogName) ? "" : catalogName;
    }

    public String getExt4() {
        // Normalizes ext4 the same way. getExt3 and getExtend1 return their raw values.
        return TextUtil.isEmpty(ext4) ? "" : ext4;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExtend1() {
        return extend1;
    }

    public String getRehabOrg() {
        return rehabOrg;
    }

    public String getCatalogIdtKind() {
        return catalogIdtKind;
    }

    public ArrayList<RelationBean> getmOtherFamilyList() {
        // Returns the live list, not a copy. Adding or removing entries through it changes this
        // bean's state.
        return mOtherFamilyList;
    }

    public void setmOtherFamilyList(ArrayList<RelationBean> mOtherFamilyList) {
        // Replaces the list reference. Passing null makes getmOtherFamilyList return null, which
        // would undo the empty-list default set at the field.
        this.mOtherFamilyList = mOtherFamilyList;
    }

    public CochlearDetailsBean getCochlearDetails() {
        // When nothing was parsed, a new CochlearDetailsBean is built on every call and not
        // stored. Values set on that returned object are lost, and the next call returns another
        // fresh bean. Use setCochlearDetails to keep one.
        return cochlearDetails == null ? new CochlearDetailsBean() : cochlearDetails;
    }

    public void setCochlearDetails(CochlearDetailsBean cochlearDetails) {
        // Storing null brings back the fresh-empty-bean behaviour of getCochlearDetails.
        this.cochlearDetails = cochlearDetails;
    }

    public String getAfterFlag() {
        return afterFlag;
    }

    public void setAfterFlag(String afterFlag) {
        this.afterFlag = afterFlag;
    }

    public ArrayList<Dict> getmOrgDictList() {
        // Returns null until setmOrgDictList has stored a list, so callers must check for null.
        return mOrgDictList;
    }

    public void setmOrgDictList(ArrayList<Dict> mOrgDictList) {
        // Stores the caller's list reference, so later changes to that list show through
        // getmOrgDictList.
        this.mOrgDictList = mOrgDictList;
    }
}
