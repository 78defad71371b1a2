/*
 * Holds the signed-in user's session as one greenDAO row: the login token next to the person's
 * profile, disability card details, guardian contact and area code, all kept as text. The class
 * only stores values: nothing here checks, converts or saves a field, so writing the row back is
 * up to the caller.
 */
package com.synenex.JZKFcanjiren.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 当前登录用户（greenDAO 实体，表 USER_INFO）。
 * 登录名唯一：同一用户再次登录时 insertOrReplace 替换原来的行，每个用户只保留一行。
 */
@Entity
public class UserInfo {

    /**
     * Null until the row is first inserted, when the database assigns it; code that builds a
     * UserInfo by hand should leave it null.
     */
    @Id(autoincrement = true)
    private Long id;

    /** 登录令牌 */
    private String token;

    /** 登录名 */
    @Unique
    private String username;

    /** 角色 */
    private String roleIdList;

    /** 姓名 */
    private String nickname;

    /** 曾用名 */
    private String oldname;

    /** 性别 */
    private String sex;

    /** 民族 */
    private String race;

    /** 出生日期 */
    private String birthdate;

    /** 身份证号 */
    private String citizenId;

    /** 残疾证号 */
    private String cardNum;

    /** 残疾类别 */
    private String idtKind;

    /** 残疾等级 */
    private String idtLevel;

    /** 监护人 */
    private String guardian;

    /** 联系电话 */
    private String guardianPhone;

    /** 现住址 */
    private String nowAdd;

    /** 所属街道/地区编码 */
    private String jiedaoCode;

    /**
     * Sets every column in field order, id first; the argument order must match the field list
     * exactly, because all but the id are Strings and a swapped pair still compiles.
     */
    public UserInfo(Long id, String token, String username, String roleIdList, String nickname, String oldname, String sex, String race, String birthdate, String citizenId, String cardNum, String idtKind, String idtLevel, String guardian, String guardianPhone, String nowAdd, String jiedaoCode) {
        this.id = id;
        this.token = token;
        this.username = username;
        this.roleIdList = roleIdList;
        this.nickname = nickname;
        this.oldname = oldname;
        this.sex = sex;
        this.race = race;
        this.birthdate = birthdate;
        this.citizenId = citizenId;
        this.cardNum = cardNum;
        this.idtKind = idtKind;
        this.idtLevel = idtLevel;
        this.guardian = guardian;
        this.guardianPhone = guardianPhone;
        this.nowAdd = nowAdd;
        this.jiedaoCode = jiedaoCode;
    }

    /**
     * Empty object to be filled field by field through the setters; every field starts as null.
     */
    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Assigns only this object's field; the stored row keeps the old token until the object is
     * written back.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Nothing here rejects a null name, and SQLite's unique constraint lets several rows hold
     * null, so the one-row-per-user rule relies on a name being set before saving.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleIdList() {
        return this.roleIdList;
    }

    public void setRoleIdList(String roleIdList) {
        this.roleIdList = roleIdList;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOldname() {
        return this.oldname;
    }

    public void setOldname(String oldname) {
        this.oldname = oldname;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRace() {
        return this.race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getBirthdate() {
        return this.birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Returned exactly as stored, with no masking or format check.
     */
    public String getCitizenId() {
        return this.citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getCardNum() {
        return this.cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getIdtKind() {
        return this.idtKind;
    }

    public void setIdtKind(String idtKind) {
        this.idtKind = idtKind;
    }

    public String getIdtLevel() {
        return this.idtLevel;
    }

    public void setIdtLevel(String idtLevel) {
        this.idtLevel = idtLevel;
    }

    public String getGuardian() {
        return this.guardian;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public String getGuardianPhone() {
        return this.guardianPhone;
    }

    public void setGuardianPhone(String guardianPhone) {
        this.guardianPhone = guardianPhone;
    }

    public String getNowAdd() {
        return this.nowAdd;
    }

    public void setNowAdd(String nowAdd) {
        this.nowAdd = nowAdd;
    }

    /**
     * The area code is kept as the raw text it was given, with no lookup or conversion.
     */
    public String getJiedaoCode() {
        return this.jiedaoCode;
    }

    public void setJiedaoCode(String jiedaoCode) {
        this.jiedaoCode = jiedaoCode;
    }
}
