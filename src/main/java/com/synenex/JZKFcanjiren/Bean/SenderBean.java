/*
 * Wraps a single userCode string read from JSON: a null argument leaves it null, an absent key
 * gives an empty string, and the setter can replace it later.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import java.io.Serializable;

import org.json.JSONObject;

public class SenderBean extends NYDObject implements Serializable {

    private String userCode;

    public SenderBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            userCode = jsonObject.optString("userCode");
        }
    }


    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
