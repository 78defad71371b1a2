/*
 * Describes a request whose reply is read into a RehabilitationApplicationExamineBean, a different
 * bean from the one the list task uses. The mapping is done with Gson inside a private DataParser
 * subclass.
 */
package com.synenex.JZKFcanjiren.net;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Bean.RehabilitationApplicationExamineBean;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class RehabilitationApplicationTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String, String> paramsMap = null;

    public RehabilitationApplicationTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);

    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }
    private class Result extends DataParser<RehabilitationApplicationExamineBean> {
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }

        @Override
        public RehabilitationApplicationExamineBean parse(JSONObject o) {
            // A new Gson instance is built on each call. The object goes through its string form
            // because fromJson is given text here.
            return new Gson().fromJson(o.toString(),RehabilitationApplicationExamineBean.class);
        }
    }

}
