/*
 * Describes a request whose reply is read into an AvatarBean. parse hands the JSON to a DataParser
 * subclass, which builds the bean through AvatarBean's own JSONObject constructor rather than
 * through Gson.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class AvatarBeanTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;
    public AvatarBeanTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }

    private class Result extends DataParser<AvatarBean> {
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public AvatarBean parse(JSONObject o) {
            // Field mapping is left to AvatarBean's constructor, so changes to key names in the
            // reply must be handled there.
            return new AvatarBean(o);
        }
    }
}
