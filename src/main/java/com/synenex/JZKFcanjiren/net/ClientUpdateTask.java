/*
 * Describes a request whose reply needs only the generic BaseResult wrapper. No typed payload is
 * parsed, so callers read whatever BaseResult itself exposes.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.model.BaseResult;

import java.util.HashMap;

import org.json.JSONObject;

public class ClientUpdateTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public ClientUpdateTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new BaseResult(jsonObject);
    }
}
