/*
 * Describes a request whose reply is read into a DisabledPeopleBean. parse wraps the JSON in a
 * private DataParser subclass, which maps objects onto the bean with Gson.
 */
package com.synenex.JZKFcanjiren.net;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Bean.DisabledPeopleBean;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DisableClientInfoTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public DisableClientInfoTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }
    private class Result extends DataParser<DisabledPeopleBean> {
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public DisabledPeopleBean parse(JSONObject o) {
            // A new Gson instance is built on every call. The JSON object is turned back into text
            // because fromJson is given a string here.
            return new Gson().fromJson(o.toString(),DisabledPeopleBean.class);
        }
    }
}
