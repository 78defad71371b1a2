/*
 * General-purpose task for requests whose reply needs no typed data: parse just wraps the JSON in
 * a BaseResult.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.model.BaseResult;

import java.util.HashMap;

import org.json.JSONObject;

public class CommonTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public CommonTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new BaseResult(jsonObject);
    }
}
