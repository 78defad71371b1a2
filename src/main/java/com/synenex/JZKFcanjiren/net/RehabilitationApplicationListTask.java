/*
 * Describes a request whose reply is read into RehabilitationApplicationBean objects through Gson.
 * The nested Result is package-visible, so other classes in this package can refer to it.
 */
package com.synenex.JZKFcanjiren.net;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Bean.RehabilitationApplicationBean;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class RehabilitationApplicationListTask extends NewHYTask{
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public RehabilitationApplicationListTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }
    class Result extends DataParser<RehabilitationApplicationBean>{
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public RehabilitationApplicationBean parse(JSONObject o) {
            // Gson matches JSON keys to RehabilitationApplicationBean field names. Unmatched keys
            // are skipped, and absent ones leave those fields at their defaults.
            return new Gson().fromJson(o.toString(),RehabilitationApplicationBean.class);
        }
    }
}
