/*
 * Maps one JSON object onto a flat record of forty-five string fields plus one boolean flag, and
 * lets each be read and replaced afterwards. The constructor copies every key it knows in a single
 * pass; nothing is parsed, validated or derived from another field. localId is the only field not
 * filled from JSON: it starts at 0 and changes only through setLocalId. id has a getter but no
 * setter. Every other string field, along with localId and isNewRecord, has both a getter and a
 * setter.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;


public class RehabilitativeArchivesBean extends NYDObject {
    /**
     * Read with optBoolean, so it stays false when the key is missing or holds anything other than
     * a boolean or "true"/"false" text.
     */
    private boolean isNewRecord;

    /**
     * Starts at 0 and the constructor never touches it, so a freshly parsed bean reports 0 until
     * setLocalId is called.
     */
    private long localId = 0;
    /**
     * delFlag, like every string field below it, keeps the raw text from the JSON; for example, a
     * JSON number 1 under delFlag is stored as the string "1".
     */
    private String delFlag;
    private String id;
    private String uuid;
    private String name;
    private String gender;
    private String race;
    private String marriager;
    private String birthdate;
    private String jiguanCode;
    private String eduLevel;
    private String citizenId;
    private String zipcode;
    private String phoneNo;
    private String hukouKind;
    private String createtime;
    private String edittime;
    private String opername;
    private String cityid;
    private String statusRecord;
    private String statusPerson;
    private String idtComment;
    private String idtLevel;
    private String idtKind;
    private String idtName;
    private String idtDate;
    private String idtHospital;
    private String idtType;
    private String familyno;
    private String memo;
    private String cardNum;
    private String certName;
    private String certDate;
    private String dataFrom;
    private String levelstr;
    private String gauuid;
    private String gastatus;
    private String newType;
    private String phonetype;
    private String workUnit;
    private String workUnitP;
    private String kindstr;
    private String areaCode;
    private String transStatus;
    private String nowAdd;
    private String residentAdd;

    /**
     * A null argument leaves every string field null, isNewRecord false and localId 0. A non-null
     * object fills all forty-five string fields, and optString turns each absent key into an empty
     * string, so "no value" can appear as either null or "".
     */
    public RehabilitativeArchivesBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            // This is the only key read as something other than a string; every other key goes
            // through optString.
            isNewRecord = jsonObject.optBoolean("isNewRecord");
            delFlag = jsonObject.optString("delFlag");
            // id is filled only here and has no setter, so a different id needs a new bean built
            // from JSON.
            id = jsonObject.optString("id");
            uuid = jsonObject.optString("uuid");
            name = jsonObject.optString("name");
            gender = jsonObject.optString("gender");
            race = jsonObject.optString("race");
            marriager = jsonObject.optString("marriager");
            birthdate = jsonObject.optString("birthdate");
            jiguanCode = jsonObject.optString("jiguanCode");
            eduLevel = jsonObject.optString("eduLevel");
            citizenId = jsonObject.optString("citizenId");
            zipcode = jsonObject.optString("zipcode");
            phoneNo = jsonObject.optString("phoneNo");
            hukouKind = jsonObject.optString("hukouKind");
            createtime = jsonObject.optString("createtime");
            edittime = jsonObject.optString("edittime");
            opername = jsonObject.optString("opername");
            cityid = jsonObject.optString("cityid");
            statusRecord = jsonObject.optString("statusRecord");
            statusPerson = jsonObject.optString("statusPerson");
            idtComment = jsonObject.optString("idtComment");
            idtLevel = jsonObject.optString("idtLevel");
            idtKind = jsonObject.optString("idtKind");
            idtName = jsonObject.optString("idtName");
            idtDate = jsonObject.optString("idtDate");
            idtHospital = jsonObject.optString("idtHospital");
            idtType = jsonObject.optString("idtType");
            familyno = jsonObject.optString("familyno");
            memo = jsonObject.optString("memo");
            cardNum = jsonObject.optString("cardNum");
            certName = jsonObject.optString("certName");
            certDate = jsonObject.optString("certDate");
            dataFrom = jsonObject.optString("dataFrom");
            levelstr = jsonObject.optString("levelstr");
            gauuid = jsonObject.optString("gauuid");
            gastatus = jsonObject.optString("gastatus");
            newType = jsonObject.optString("newType");
            phonetype = jsonObject.optString("phonetype");
            workUnit = jsonObject.optString("workUnit");
            workUnitP = jsonObject.optString("workUnitP");
            kindstr = jsonObject.optString("kindstr");
            areaCode = jsonObject.optString("areaCode");
            transStatus = jsonObject.optString("transStatus");
            nowAdd = jsonObject.optString("nowAdd");
            residentAdd = jsonObject.optString("residentAdd");
        }
    }

    /**
     * Returns 0 for any bean that has not been given a value through setLocalId.
     */
    public long getLocalId() {
        return localId;
    }

    public String getId() {
        return id;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /**
     * The getter keeps the field's own "is" prefix, giving the doubled name isIsNewRecord; callers
     * and any reflection-based code must use that exact name.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    /**
     * Overwrites the value taken from JSON; nothing else in this class reads the flag.
     */
    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Setters replace only the in-memory value; the JSON object given to the constructor is not
     * updated, and no other field changes with it.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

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

    /**
     * birthdate is kept as the JSON text, with no date parsing or format check, so any format the
     * source sends is accepted as is.
     */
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

    /**
     * residentAdd and nowAdd are two separate address fields filled from separate keys; setting
     * one leaves the other unchanged.
     */
    public String getResidentAdd() {
        return residentAdd;
    }

    public void setResidentAdd(String residentAdd) {
        this.residentAdd = residentAdd;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * phoneNo and phonetype are separate fields from separate keys; neither setter checks or
     * updates the other.
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getHukouKind() {
        return hukouKind;
    }

    public void setHukouKind(String hukouKind) {
        this.hukouKind = hukouKind;
    }

    /**
     * createtime and edittime are plain strings; nothing here compares them or updates edittime
     * when a setter runs.
     */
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
     * idtDate and certDate, like birthdate, are text with no format enforced.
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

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

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    /**
     * workUnit and workUnitP each keep their own key's text; setting one leaves the other as it
     * was.
     */
    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkUnitP() {
        return workUnitP;
    }

    public void setWorkUnitP(String workUnitP) {
        this.workUnitP = workUnitP;
    }

    public String getKindstr() {
        return kindstr;
    }

    public void setKindstr(String kindstr) {
        this.kindstr = kindstr;
    }

    /**
     * areaCode is copied as text; no lookup, length check or range check is applied here.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getNowAdd() {
        return nowAdd;
    }

    public void setNowAdd(String nowAdd) {
        this.nowAdd = nowAdd;
    }
}
