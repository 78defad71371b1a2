/*
 * Describes a request whose reply is read into an AttachmentBean. parse wraps the JSON in a
 * DataParser subclass, and that subclass's own parse hook maps a JSON object onto AttachmentBean
 * through Gson.
 */
package com.synenex.JZKFcanjiren.net;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Bean.AttachmentBean;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class AttachmentBeanTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public AttachmentBeanTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }

    private class Result extends DataParser<AttachmentBean> {
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public AttachmentBean parse(JSONObject o) {
            // Gson works from text here, so the object is turned back into a string first, and its
            // keys are matched to AttachmentBean fields by Gson's naming rules.
            return new Gson().fromJson(o.toString(),AttachmentBean.class);
        }
    }
}
