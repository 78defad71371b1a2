/*
 * Carries an upload request that may include image files and extra attachment parameters. The
 * server's JSON reply is wrapped as a plain BaseResult, with no typed payload parsed.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.model.BaseResult;

import java.util.HashMap;

import org.json.JSONObject;

public class AttachUploadTask extends NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;
    public AttachUploadTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        super(service, paramsMap);
    }

    public AttachUploadTask(RequestServiceList service, HashMap<String, String> paramsMap, HashMap<String, String> imgFileMap) {
        super(service, paramsMap, imgFileMap);
    }

    /**
     * Passes the file map and attachment parameters through to NewHYTask, which stores them and
     * exposes them through getImgFileMap and getAttachParams.
     */
    public AttachUploadTask(RequestServiceList service, HashMap<String, String> paramsMap, HashMap<String, String> imgFileMap, HashMap<String, String> attachParams) {
        super(service, paramsMap, imgFileMap, attachParams);
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new BaseResult(jsonObject);
    }
}
