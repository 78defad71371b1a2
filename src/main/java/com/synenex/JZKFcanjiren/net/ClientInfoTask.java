/*
 * Describes a request whose reply is read into a UserBean. parse wraps the JSON in a DataParser
 * subclass, whose hook builds the bean through UserBean's JSONObject constructor.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.model.UserBean;

import java.util.HashMap;

import org.json.JSONObject;

public class ClientInfoTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;

    public ClientInfoTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }

    private class Result extends DataParser<UserBean> {
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }
        @Override
        public UserBean parse(JSONObject o) {
            // Individual keys are read inside UserBean, so this parser depends only on that
            // constructor accepting the object it is given.
            return new UserBean(o);
        }
    }
}
