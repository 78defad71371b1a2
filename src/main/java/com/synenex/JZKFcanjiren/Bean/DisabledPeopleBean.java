/*
 * Holds one person's record as a mutable, serializable set of values. Nearly every field is a
 * String stored exactly as given, with no parsing, defaults or checks, so dates, codes and flags
 * keep whatever text the caller supplied. Callers create an empty instance and then fill it
 * through setter calls in any order, because no method reads or derives one field from another.
 * Besides the record values, it carries the ints pageSize, pageNo and position and the long
 * localId, all starting at 0, plus a boolean new-record flag reached through two accessor naming
 * styles. Every field is a String or a primitive, so the whole object can go through standard Java
 * serialization without extra work.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

public class DisabledPeopleBean implements Serializable {
	/**
	 * No String field in this class has an initializer, so each starts as null on a new instance
	 * and stays null until something assigns it; no setter trims, checks or mirrors its value into
	 * another field.
	 */
	private String g34B;
	private String o12B;
	private String g14b;
	private String g31;
	private String g40;
	private String o11B;
	private String g32;
	/**
	 * name and oldname are set independently: setName does not move the previous value into
	 * oldname, so keeping a former name is up to the caller.
	 */
	private String name;
	private String oldname;
	private String researchState;

	/**
	 * id is caller-supplied text and is separate from the numeric localId declared further down;
	 * changing one never touches the other.
	 */
	private String id;
	private String remarks;
	private String delFlag;
	private String cityid;
	private String zipcode;
	private String sdpfId;
	private String idtKind;
	private String newType;
	/**
	 * Dates such as this one, certDate and idtDate are kept as plain text and never parsed, so an
	 * empty or malformed value is stored and returned unchanged.
	 */
	private String birthdate;
	private String marriager;
	private String guardianR;
	private String certDate;
	private String idtDate;
	private String statusPerson;
	private String memo;
	private String idtLevel;
	private String hukouKind;
	private String idtHospital;
	private String certName;
	private String idtName;
	private String g7;
	private String g8;
	private String g9;
	private String g10;
	private String g11;
	private String g12;
	private String g14;
	private String g14a;
	private String g15;
	private String g16;
	private String g17;
	private String g18;
	private String g19;
	private String g20B;
	private String g22B;
	private String g23;
	private String g25;
	private String g13;
	private String g27A;
	private String g28A;
	private String g27B;
	private String g28B;
	private String g29;
	/**
	 * sfzcode, sfzNum and citizenId are three separate fields; setting any one of them leaves the
	 * other two as they were.
	 */
	private String sfzcode;
	private String g300;
	private String o1;
	private String o2;
	private String o3;
	private String o4;
	private String o5;
	private String o6;
	private String o7;
	private String o10;
	private String o10B;
	private String o10C;
	private String o10D;
	private String g33;
	private String g35;
	private String g39;
	private String kindstr;

	private String cardNum;
	private String g37;
	private String jiguanCode;
	private String idtComment;
	private String phonetype;
	/**
	 * Defaults to false; two accessor pairs further down read and write this same field.
	 */
	private boolean isNewRecord;
	/**
	 * pageSize and pageNo start at 0 and accept any int, including 0 or negative numbers, since
	 * their setters store the argument as given.
	 */
	private int pageSize;
	private int pageNo;
	private String photoid;
	private String phoneNo;
	private String idtType;
	private String familyno;
	private String gender;
	private String residentAdd;
	private String levelstr;
	private String race;
	private String eduLevel;
	private String statusRecord;
	private String guardian;
	private String holdercardState;
	private String workUnit;
	private String workUnitP;
	/**
	 * Kept as a String rather than a boolean, so callers compare its text; the default null
	 * matches no flag text at all.
	 */
	private String isfuli;
	private String sfzNum;
	private String deformityNum;
	private String guardianPhone;
	private String jiedaoCode;
	private String nowAdd;
	private String ideamemo;

	/**
	 * Explicitly starts at 0 and, like the paging ints, has no range check; no other method in
	 * this class reads it.
	 */
	private int position = 0;
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Takes no arguments and does nothing, so every field keeps its default (null Strings, 0 for
	 * the numbers, false for the flag) until setters fill the instance after creation.
	 */
	public DisabledPeopleBean() {

	};

	public String getSfzNum() {
		return sfzNum;
	}

	public void setSfzNum(String sfzNum) {
		this.sfzNum = sfzNum;
	}

	public String getDeformityNum() {
		return deformityNum;
	}

	public void setDeformityNum(String deformityNum) {
		this.deformityNum = deformityNum;
	}

	/**
	 * Reads sex, which is declared below these accessors; Java lets a method use an instance field
	 * declared anywhere in the class. sex and gender are separate fields and are not synced.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	private String sex;

	public String getResearchState() {
		return researchState;
	}

	public void setResearchState(String researchState) {
		this.researchState = researchState;
	}

	public String getG27A() {
		return g27A;
	}

	public String getG28A() {
		return g28A;
	}

	public String getG300() {
		return g300;
	}

	public void setG300(String g300) {
		this.g300 = g300;
	}

	public String getSfzcode() {
		return sfzcode;
	}

	public void setSfzcode(String sfzcode) {
		this.sfzcode = sfzcode;
	}

	public String getG37() {
		return g37;
	}

	public void setG37(String g37) {
		this.g37 = g37;
	}

	public String getO12B() {
		return o12B;
	}

	/**
	 * The parameter name differs from the field only in letter case, and Java names are
	 * case-sensitive, so the plain assignment writes the field without this; setO11B, setO10B,
	 * setG34B and similar setters rely on the same rule.
	 */
	public void setO12B(String o12b) {
		o12B = o12b;
	}

	public String getO10() {
		return o10;
	}

	public String getO11B() {
		return o11B;
	}

	public void setO11B(String o11b) {
		o11B = o11b;
	}

	public void setO10(String o10) {
		this.o10 = o10;
	}

	public String getO10B() {
		return o10B;
	}

	public void setO10B(String o10b) {
		o10B = o10b;
	}

	public String getO10C() {
		return o10C;
	}

	public void setO10C(String o10c) {
		o10C = o10c;
	}

	public String getO10D() {
		return o10D;
	}

	public void setO10D(String o10d) {
		o10D = o10d;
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

	public String getO7() {
		return o7;
	}

	public void setO7(String o7) {
		this.o7 = o7;
	}

	public String getO4() {
		return o4;
	}

	public void setO4(String o4) {
		this.o4 = o4;
	}

	public String getG33() {
		return g33;
	}

	public String getG35() {
		return g35;
	}

	public String getG39() {
		return g39;
	}

	public String getG40() {
		return g40;
	}

	public void setG40(String g40) {
		this.g40 = g40;
	}

	public void setG39(String g39) {
		this.g39 = g39;
	}

	public void setG35(String g35) {
		this.g35 = g35;
	}

	public String getG34B() {
		return g34B;
	}

	/**
	 * As with setO12B, the lower-case parameter is a distinct name, so g34B is the field being
	 * assigned.
	 */
	public void setG34B(String g34b) {
		g34B = g34b;
	}

	public void setG33(String g33) {
		this.g33 = g33;
	}

	public String getG31() {
		return g31;
	}

	public void setG31(String g31) {
		this.g31 = g31;
	}

	public String getG32() {
		return g32;
	}

	public void setG32(String g32) {
		this.g32 = g32;
	}

	public String getG16() {
		return g16;
	}

	public void setG16(String g16) {
		this.g16 = g16;
	}

	public String getG22B() {
		return g22B;
	}

	public void setG22B(String g22b) {
		g22B = g22b;
	}

	public String getG28B() {
		return g28B;
	}

	public void setG28B(String g28b) {
		g28B = g28b;
	}

	public String getG29() {
		return g29;
	}

	public void setG29(String g29) {
		this.g29 = g29;
	}

	public String getG27B() {
		return g27B;
	}

	public void setG27B(String g27b) {
		g27B = g27b;
	}

	public String getG23() {
		return g23;
	}

	public void setG23(String g23) {
		this.g23 = g23;
	}

	public String getG25() {
		return g25;
	}

	public void setG25(String g25) {
		this.g25 = g25;
	}

	public String getG18() {
		return g18;
	}

	public String getG20B() {
		return g20B;
	}

	public void setG20B(String g20b) {
		g20B = g20b;
	}

	public void setG18(String g18) {
		this.g18 = g18;
	}

	public String getG19() {
		return g19;
	}

	public void setG19(String g19) {
		this.g19 = g19;
	}

	public String getG17() {
		return g17;
	}

	public void setG17(String g17) {
		this.g17 = g17;
	}

	public String getG12() {
		return g12;
	}

	public void setG12(String g12) {
		this.g12 = g12;
	}

	public String getG14() {
		return g14;
	}

	public String getG14a() {
		return g14a;
	}

	public String getG15() {
		return g15;
	}

	public void setG15(String g15) {
		this.g15 = g15;
	}

	public void setG14a(String g14a) {
		this.g14a = g14a;
	}

	public String getG14b() {
		return g14b;
	}

	public void setG14b(String g14b) {
		this.g14b = g14b;
	}

	public void setG14(String g14) {
		this.g14 = g14;
	}

	public String getG13() {
		return g13;
	}

	public void setG13(String g13) {
		this.g13 = g13;
	}

	public String getG11() {
		return g11;
	}

	public String getG9() {
		return g9;
	}

	public void setG9(String g9) {
		this.g9 = g9;
	}

	public void setG11(String g11) {
		this.g11 = g11;
	}

	public String getG8() {
		return g8;
	}

	public void setG8(String g8) {
		this.g8 = g8;
	}

	public String getG10() {
		return g10;
	}

	public void setG10(String g10) {
		this.g10 = g10;
	}

	public String getO3() {
		return o3;
	}

	public void setO3(String o3) {
		this.o3 = o3;
	}

	public String getG7() {
		return g7;
	}

	public void setG7(String g7) {
		this.g7 = g7;
	}

	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	/**
	 * Declared public and initialised to 0, so callers can bypass getLocalId and setLocalId; both
	 * routes act on this same long.
	 */
	public long localId = 0;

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

	public String getIsfuli() {
		return isfuli;
	}

	public void setIsfuli(String isfuli) {
		this.isfuli = isfuli;
	}

	/**
	 * isNewRecord and setNewRecord follow the boolean is/set naming, while getIsNewRecord and
	 * setIsNewRecord below use get/set; all four act on the one field, so a value written through
	 * either pair is returned by both getters.
	 */
	public boolean isNewRecord() {
		return isNewRecord;
	}

	public void setNewRecord(boolean newRecord) {
		isNewRecord = newRecord;
	}

	public String getOldname() {
		return oldname;
	}

	public void setOldname(String oldname) {
		this.oldname = oldname;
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

	public String getIdeamemo() {
		return ideamemo;
	}

	public void setIdeamemo(String ideamemo) {
		this.ideamemo = ideamemo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Setting delFlag only stores the text; nothing in this class filters, hides or removes the
	 * record based on it.
	 */
	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getNewType() {
		return newType;
	}

	public void setNewType(String newType) {
		this.newType = newType;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getStatusPerson() {
		return statusPerson;
	}

	public void setStatusPerson(String statusPerson) {
		this.statusPerson = statusPerson;
	}

	public String getResidentAdd() {
		return residentAdd;
	}

	public void setResidentAdd(String residentAdd) {
		this.residentAdd = residentAdd;
	}

	public String getCertDate() {
		return certDate;
	}

	public void setCertDate(String certDate) {
		this.certDate = certDate;
	}

	public String getGuardianR() {
		return guardianR;
	}

	public void setGuardianR(String guardianR) {
		this.guardianR = guardianR;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPhotoid() {
		return photoid;
	}

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getIdtType() {
		return idtType;
	}

	public void setIdtType(String idtType) {
		this.idtType = idtType;
	}

	public String getIdtLevel() {
		return idtLevel;
	}

	public void setIdtLevel(String idtLevel) {
		this.idtLevel = idtLevel;
	}

	public String getMarriager() {
		return marriager;
	}

	public void setMarriager(String marriager) {
		this.marriager = marriager;
	}

	public String getPhonetype() {
		return phonetype;
	}

	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}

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

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Declared here among the methods; its position has no effect on initialisation, and like the
	 * other Strings it starts null.
	 */
	private String citizenId;

	public String getHoldercardState() {
		return holdercardState;
	}

	public void setHoldercardState(String holdercardState) {
		this.holdercardState = holdercardState;
	}

	public String getCitizenId() {
		return citizenId;
	}

	public void setCitizenId(String citizenId) {
		this.citizenId = citizenId;
	}

	/**
	 * jiedaoCode, jiguanCode and cityid are code strings stored as given; no lookup or mapping
	 * from code to name happens in this class.
	 */
	public String getJiedaoCode() {
		return jiedaoCode;
	}

	public void setJiedaoCode(String jiedaoCode) {
		this.jiedaoCode = jiedaoCode;
	}

	public String getGuardian() {
		return guardian;
	}

	public void setGuardian(String guardian) {
		this.guardian = guardian;
	}

	public String getLevelstr() {
		return levelstr;
	}

	public void setLevelstr(String levelstr) {
		this.levelstr = levelstr;
	}

	public String getNowAdd() {
		return nowAdd;
	}

	public void setNowAdd(String nowAdd) {
		this.nowAdd = nowAdd;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public String getEduLevel() {
		return eduLevel;
	}

	public void setEduLevel(String eduLevel) {
		this.eduLevel = eduLevel;
	}

	public String getStatusRecord() {
		return statusRecord;
	}

	public void setStatusRecord(String statusRecord) {
		this.statusRecord = statusRecord;
	}

	public String getJiguanCode() {
		return jiguanCode;
	}

	public void setJiguanCode(String jiguanCode) {
		this.jiguanCode = jiguanCode;
	}

	public String getIdtComment() {
		return idtComment;
	}

	public void setIdtComment(String idtComment) {
		this.idtComment = idtComment;
	}

	/**
	 * Returns the same field as isNewRecord(); no separate copy of the flag exists.
	 */
	public boolean getIsNewRecord() {
		return isNewRecord;
	}

	public void setIsNewRecord(boolean isNewRecord) {
		this.isNewRecord = isNewRecord;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getSdpfId() {
		return sdpfId;
	}

	public void setSdpfId(String sdpfId) {
		this.sdpfId = sdpfId;
	}

	public String getIdtKind() {
		return idtKind;
	}

	public void setIdtKind(String idtKind) {
		this.idtKind = idtKind;
	}

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getHukouKind() {
		return hukouKind;
	}

	public void setHukouKind(String hukouKind) {
		this.hukouKind = hukouKind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGuardianPhone() {
		return guardianPhone;
	}

	public void setGuardianPhone(String guardianPhone) {
		this.guardianPhone = guardianPhone;
	}

	public String getKindstr() {
		return kindstr;
	}

	public void setKindstr(String kindstr) {
		this.kindstr = kindstr;
	}

	public String getIdtName() {
		return idtName;
	}

	public void setIdtName(String idtName) {
		this.idtName = idtName;
	}

	public String getO1() {
		return o1;
	}

	public void setO1(String o1) {
		this.o1 = o1;
	}

	public String getO2() {
		return o2;
	}

	/**
	 * Like every setter here, this stores the reference as given, null included, and returns
	 * nothing.
	 */
	public void setO2(String o2) {
		this.o2 = o2;
	}
}
