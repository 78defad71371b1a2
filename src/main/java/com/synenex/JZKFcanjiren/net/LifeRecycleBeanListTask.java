/*
 * Parses its reply through a DataParser whose element type is BaseResult itself. Any object the
 * parser hands to parse therefore becomes another generic BaseResult instead of a typed bean.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.util.HashMap;

import org.json.JSONObject;

public class LifeRecycleBeanListTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;
    public LifeRecycleBeanListTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }
    class Result extends DataParser<BaseResult>{
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public BaseResult parse(JSONObject o) {
            // Nested objects get the same generic wrapper as the whole reply, which leaves their
            // fields untyped.
            return new BaseResult(o);
        }
    }
}
