/*
 * Plain serializable holder of user profile values, exposed as public fields with no constructor,
 * getters or validation, so callers read and assign the fields directly.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * name is the only field given a starting value. Every other field is null until a caller
     * assigns it, so code that reads, say, phoneNo from a new instance must handle null, while
     * name starts as an empty string.
     */
    public String name = "";
    public String areaCode;
    public String citizenId;
    public String idtLevel;
    public String levelstr;
    public String idtType;
    public String commonZipcode;
    public String hukouKind;
    public String certName;
    public String isfuli;
    public String phoneNo;
    public String birthdate;
    public String familyno;
    public String idtName;
    public String idtDate;
    public String photoPath;
    public String photoid;
    public String idtHospital;
    public String memo;
    public String commonAddr;
    public String jiedaoCode;
    public String idtKind;
    public String gender;
    public String o1;
    public String statusPerson;
    public String id;
    public String kindstr;
    public String sdpfId;
    public String oldname;
    public String cardNum;
    public String workKind;
    public String guardianR;
    public String commonTel;
    public String cityid;
    public String holdercardState;
    public String eduLevel;
    public String residentAdd;
    public String newType;
    public String nowAdd;
    public String jiguanCode;
    public String statusRecord;
    public String ideamemo;
    public String idtComment;
    public String race;
    public String cityName;
    public String guardian;
    public String certDate;
    public String workUnitP;
    public String phonetype;
    public String workUnit;
    public String guardianPhone;
    public String zipcode;
    public String marriager;
}
