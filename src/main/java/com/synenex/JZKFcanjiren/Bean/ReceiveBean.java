/*
 * Wraps a single userCode value read from JSON, which a setter can replace later; a null argument
 * leaves it null.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import java.io.Serializable;

import org.json.JSONObject;

public class ReceiveBean extends NYDObject implements Serializable{
    /**
     * A missing key yields an empty string.
     */
    public ReceiveBean(JSONObject jo){
        if (jo != null){
            userCode = jo.optString("userCode");
        }
    }
    /**u系统里代表 此接口的用户*/
    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
