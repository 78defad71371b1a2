/*
 * Parses its reply into a DisabledPeopleBean through Gson, as DisableClientInfoTask does, but its
 * Result class is package-visible rather than private.
 */
package com.synenex.JZKFcanjiren.net;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Bean.DisabledPeopleBean;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DisableLoadTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String, String> paramsMap = null;

    public DisableLoadTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }
    class Result extends DataParser<DisabledPeopleBean>{
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public DisabledPeopleBean parse(JSONObject o) {
            // Gson ignores keys in the object that match no DisabledPeopleBean field, and any
            // missing keys leave those fields at their default values.
            return new Gson().fromJson(o.toString(),DisabledPeopleBean.class);
        }
    }
}
