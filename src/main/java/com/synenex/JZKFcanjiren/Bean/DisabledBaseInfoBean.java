/*
 * Holds one person's basic profile as read from a server JSON object, for example name, ID card,
 * disability kind and level, education, the agent's contact and the guardian's contact. The
 * constructor copies sixteen string fields with optString and logs the result. After that the
 * getters expose them read-only, because nothing in this class changes a field after construction.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

public class DisabledBaseInfoBean extends NYDObject {

    /**
     * name	String	姓名
     * gender	String	性别
     * race	String	民族
     * birthdate	String	出生日期
     * citizenId	String	证件类型
     * cardNum	String	证件号
     * idtLevel	String	残疾级别
     * idtKind	String	残疾类别
     * eduLevel	String	文化教育程度
     * marriager	String	婚姻状况
     * opername	String	经办人姓名
     * phoneNo	String	经办人手机号码
     * nowAdd	String	现居地址
     */
    private String name, gender, race, birthdate, citizenId, cardNum, idtLevel, idtKind, eduLevel, marriager, opername, phoneNo, nowAdd,guardian,guardianPhone,tel;

    /**
     * Each field reads its same-named JSON key. optString gives an empty string for a missing key
     * rather than throwing. With a null jsonObject, every field stays null and nothing is logged.
     */
    public DisabledBaseInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.name = jsonObject.optString("name");
            this.gender = jsonObject.optString("gender");
            this.race = jsonObject.optString("race");
            this.birthdate = jsonObject.optString("birthdate");
            this.citizenId = jsonObject.optString("citizenId");
            this.cardNum = jsonObject.optString("cardNum");
            this.idtLevel = jsonObject.optString("idtLevel");
            this.idtKind = jsonObject.optString("idtKind");
            this.eduLevel = jsonObject.optString("eduLevel");
            this.marriager = jsonObject.optString("marriager");
            this.opername = jsonObject.optString("opername");
            this.phoneNo = jsonObject.optString("phoneNo");
            this.nowAdd = jsonObject.optString("nowAdd");
            this.guardian = jsonObject.optString("guardian");
            this.guardianPhone = jsonObject.optString("guardianPhone");
            this.tel = jsonObject.optString("tel");
            // Logs through toString, which covers only the first thirteen fields, so guardian,
            // guardianPhone and tel do not appear in this debug output.
            NewLogUtil.debug(this.toString());
        }


    }

    public String getGuardian() {
        return guardian;
    }

    public String getTel() {
        return tel;
    }

    public String getGuardianPhone() {
        return guardianPhone;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getRace() {
        return race;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getIdtLevel() {
        return idtLevel;
    }

    public String getIdtKind() {
        return idtKind;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public String getMarriager() {
        return marriager;
    }

    public String getOpername() {
        return opername;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getNowAdd() {
        return nowAdd;
    }

    @Override
    public String toString() {
        // Lists name through nowAdd in declaration order and leaves out guardian, guardianPhone
        // and tel.
        return "DisabledBaseInfoBean{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", race='" + race + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", citizenId='" + citizenId + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", idtLevel='" + idtLevel + '\'' +
                ", idtKind='" + idtKind + '\'' +
                ", eduLevel='" + eduLevel + '\'' +
                ", marriager='" + marriager + '\'' +
                ", opername='" + opername + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", nowAdd='" + nowAdd + '\'' +
                '}';
    }
}
