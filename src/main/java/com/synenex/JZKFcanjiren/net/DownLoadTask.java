/*
 * Describes a request whose reply is read into an OrganizationModel. parse hands the JSON to a
 * DataParser subclass, which builds the model through its JSONObject constructor.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.model.OrganizationModel;

import java.util.HashMap;

import org.json.JSONObject;

public class DownLoadTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public DownLoadTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }
    class Result extends DataParser<OrganizationModel>{
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public OrganizationModel parse(JSONObject o) {
            // The model reads its own keys from the object, so this parser holds no field mapping
            // of its own.
            return new OrganizationModel(o);
        }
    }
}
