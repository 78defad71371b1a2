/*
 * Request task whose reply is wrapped only as a BaseResult, as in CommonTask; no payload type is
 * parsed here.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.model.BaseResult;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;
    public LoginTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new BaseResult(jsonObject);
    }

}
