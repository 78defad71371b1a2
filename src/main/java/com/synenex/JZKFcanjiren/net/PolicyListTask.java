/*
 * Describes a request whose reply is read into a PolicyInfoBean. parse wraps the JSON in a private
 * DataParser subclass, which maps objects onto the bean with Gson.
 */
package com.synenex.JZKFcanjiren.net;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Bean.PolicyInfoBean;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class PolicyListTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public PolicyListTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }
    private class Result extends DataParser<PolicyInfoBean> {
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public PolicyInfoBean parse(JSONObject o) {
            // Turning the object into a string and parsing it again lets Gson fill PolicyInfoBean
            // by field name, with no hand-written constructor.
            return new Gson().fromJson(o.toString(), PolicyInfoBean.class);
        }
    }
}
