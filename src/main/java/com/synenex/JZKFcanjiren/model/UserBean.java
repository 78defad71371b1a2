package com.synenex.JZKFcanjiren.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Personal data of the logged-in disabled person as ClientInfoTask receives it. The public fields
 * match Bean.UserBean, whose values FragmentIndex copies into UserInfo (name → nickname,
 * gender → sex, phoneNo → guardianPhone, areaCode → jiedaoCode). Absent or JSON-null keys leave a
 * field null, as in the other NYDObject models.
 */
public class UserBean extends NYDObject {
    public String name;
    public String oldname;
    public String gender;
    public String race;
    public String birthdate;
    public String citizenId;
    public String cardNum;
    public String idtKind;
    public String idtLevel;
    public String guardian;
    public String phoneNo;
    public String nowAdd;
    public String areaCode;

    public UserBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                name = getString(jsonObject, "name");
                oldname = getString(jsonObject, "oldname");
                gender = getString(jsonObject, "gender");
                race = getString(jsonObject, "race");
                birthdate = getString(jsonObject, "birthdate");
                citizenId = getString(jsonObject, "citizenId");
                cardNum = getString(jsonObject, "cardNum");
                idtKind = getString(jsonObject, "idtKind");
                idtLevel = getString(jsonObject, "idtLevel");
                guardian = getString(jsonObject, "guardian");
                phoneNo = getString(jsonObject, "phoneNo");
                nowAdd = getString(jsonObject, "nowAdd");
                areaCode = getString(jsonObject, "areaCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
