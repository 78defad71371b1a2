/*
 * Holds a person's basic record. The JSON constructor fills seventeen string fields, from name
 * through tel, with optString, so a missing key becomes an empty string; a null JSONObject leaves
 * them all null. Every other field, uuid through transStatus plus zipcode and hukouKind, is not
 * read from JSON. Those fields stay null, or false for isNewRecord, until their setters are
 * called. guardian, guardianPhone and tel have getters but no setters here. No method validates or
 * converts anything; codes and dates are kept as the raw strings received.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

public class BaseInfoBean extends NYDObject {
    private  String name;
    private  String gender;
    private  String race;
    private  String marriager;
    private  String birthdate;
    private  String eduLevel;
    private  String cardNum;
    private  String citizenId;
    private  String certName;
    private  String certDate;
    private  String nowAdd;
    private  String idtKind;
    private  String idtLevel;
    private  String phoneNo;
    private  String guardian;
    private  String guardianPhone;
    private  String tel;

    /**
     * For example, JSON without a "tel" key gives getTel() an empty string, while a null argument
     * gives null. Callers must handle both.
     */
    public BaseInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.name = jsonObject.optString("name");
            this.gender = jsonObject.optString("gender");
            this.race = jsonObject.optString("race");
            this.marriager = jsonObject.optString("marriager");
            this.birthdate = jsonObject.optString("birthdate");
            this.eduLevel = jsonObject.optString("eduLevel");
            this.cardNum = jsonObject.optString("cardNum");
            this.citizenId = jsonObject.optString("citizenId");
            this.certName = jsonObject.optString("certName");
            this.certDate = jsonObject.optString("certDate");
            this.nowAdd = jsonObject.optString("nowAdd");
            this.idtKind = jsonObject.optString("idtKind");
            this.idtLevel = jsonObject.optString("idtLevel");
            this.phoneNo = jsonObject.optString("phoneNo");
            this.guardian = jsonObject.optString("guardian");
            this.guardianPhone = jsonObject.optString("guardianPhone");
            this.tel = jsonObject.optString("tel");
        }

    }

    /**
     * guardian, tel and guardianPhone have no setters in this class, so their values come from the
     * constructor's JSON.
     */
    public String getGuardian() {
        return guardian;
    }

    public String getTel() {
        return tel;
    }

    public String getGuardianPhone() {
        return guardianPhone;
    }

    /**
     * Defaults to false and is not read from JSON; it changes only through setIsNewRecord.
     */
    private boolean isNewRecord;
    /**
     * uuid and every field declared from here down are skipped by the constructor and hold null
     * until their setters run.
     */
    private String uuid;

    private String jiguanCode;


    private String areaCode;
    private String residentAdd;

    private String createtime;
    private String edittime;
    private String opername;
    private String cityid;

    private String levelstr;
    private String kindstr;
    private String phonetype; // : 0-座机、1-手机号码
    private String dataFrom; // : 信息来源(1-苏醒，0-数据库)

    private String idtName;  // 评定机构名称
    private String idtDate;  // 评定日期
    private String idtComment;  //备注
    private String idtHospital; // String 评定医院编码
    private String idtType;  // String 评定类型
    private String familyno;
    private String statusRecord;
    private String statusIdcard;
    private String statusPerson;
    private String newType;
    private String gastatus;
    private String gauuid;
    private String transStatus;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }


    public String getMarriager() {
        return marriager;
    }

    public void setMarriager(String marriager) {
        this.marriager = marriager;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getJiguanCode() {
        return jiguanCode;
    }

    public void setJiguanCode(String jiguanCode) {
        this.jiguanCode = jiguanCode;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getResidentAdd() {
        return residentAdd;
    }

    public void setResidentAdd(String residentAdd) {
        this.residentAdd = residentAdd;
    }

    public String getNowAdd() {
        return nowAdd;
    }

    public void setNowAdd(String nowAdd) {
        this.nowAdd = nowAdd;
    }


    /**
     * zipcode is declared further down; Java lets a method use a field declared later in the class
     * body.
     */
    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    private String zipcode;

    public String getHukouKind() {
        return hukouKind;
    }

    public void setHukouKind(String hukouKind) {
        this.hukouKind = hukouKind;
    }

    /**
     * Like zipcode, this field is declared after its accessors and is not filled from JSON.
     */
    private String hukouKind;

    /**
     * The accessor adds an is prefix to the field name, so callers read this boolean through
     * isIsNewRecord.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEdittime() {
        return edittime;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public String getOpername() {
        return opername;
    }

    public void setOpername(String opername) {
        this.opername = opername;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getStatusRecord() {
        return statusRecord;
    }

    public void setStatusRecord(String statusRecord) {
        this.statusRecord = statusRecord;
    }

    public String getStatusIdcard() {
        return statusIdcard;
    }

    public void setStatusIdcard(String statusIdcard) {
        this.statusIdcard = statusIdcard;
    }

    public String getStatusPerson() {
        return statusPerson;
    }

    public void setStatusPerson(String statusPerson) {
        this.statusPerson = statusPerson;
    }

    public String getIdtComment() {
        return idtComment;
    }

    public void setIdtComment(String idtComment) {
        this.idtComment = idtComment;
    }

    /**
     * idtLevel comes from the JSON key, while levelstr and kindstr are separate fields filled only
     * by their setters.
     */
    public String getIdtLevel() {
        return idtLevel;
    }

    public void setIdtLevel(String idtLevel) {
        this.idtLevel = idtLevel;
    }

    public String getIdtKind() {
        return idtKind;
    }

    public void setIdtKind(String idtKind) {
        this.idtKind = idtKind;
    }

    public String getIdtName() {
        return idtName;
    }

    public void setIdtName(String idtName) {
        this.idtName = idtName;
    }

    /**
     * idtDate, certDate and birthdate are raw strings; nothing here parses them or checks their
     * format.
     */
    public String getIdtDate() {
        return idtDate;
    }

    public void setIdtDate(String idtDate) {
        this.idtDate = idtDate;
    }

    public String getIdtHospital() {
        return idtHospital;
    }

    public void setIdtHospital(String idtHospital) {
        this.idtHospital = idtHospital;
    }

    public String getIdtType() {
        return idtType;
    }

    public void setIdtType(String idtType) {
        this.idtType = idtType;
    }

    public String getFamilyno() {
        return familyno;
    }

    public void setFamilyno(String familyno) {
        this.familyno = familyno;
    }

    /**
     * cardNum and citizenId are separate JSON keys copied as given, and neither is checked against
     * the other.
     */
    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertDate() {
        return certDate;
    }

    public void setCertDate(String certDate) {
        this.certDate = certDate;
    }

    /**
     * Holds a raw code string that is null when never set. Compare it as "1".equals(getDataFrom())
     * rather than as a number, which also handles null.
     */
    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getLevelstr() {
        return levelstr;
    }

    public void setLevelstr(String levelstr) {
        this.levelstr = levelstr;
    }

    public String getGauuid() {
        return gauuid;
    }

    public void setGauuid(String gauuid) {
        this.gauuid = gauuid;
    }

    public String getGastatus() {
        return gastatus;
    }

    public void setGastatus(String gastatus) {
        this.gastatus = gastatus;
    }

    public String getNewType() {
        return newType;
    }

    public void setNewType(String newType) {
        this.newType = newType;
    }

    /**
     * Like dataFrom, this is a string code that can be null, so calling equals on the literal
     * avoids a NullPointerException.
     */
    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getKindstr() {
        return kindstr;
    }

    public void setKindstr(String kindstr) {
        this.kindstr = kindstr;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTransStatus() {
        return transStatus;
    }

    /**
     * transStatus, like gastatus and the status fields above, is an opaque string that this class
     * stores but never interprets.
     */
    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

}
