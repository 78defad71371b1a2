/*
 * Base class of the request tasks. It holds the service to call, the text parameters and the
 * optional image-file and attachment maps, and it has setters for per-request state: the response
 * text, a temp file path and a retry count. getParams2Json turns the parameters into a single JSON
 * body. Each subclass supplies parse, which turns the reply JSON into a BaseResult or into a typed
 * DataParser. Tasks are passed back to RequestCallBackIterFace callbacks, which can then read this
 * state.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.model.BaseResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
*RequestService 接口类
*本次请求传递的参数Map；
* 如果是有文件的请求，需要此参数 imgFileMap key，二维码时的文件的文件名 value 为文件路径+文件名

 */
public abstract class  NewHYTask {
    private RequestServiceList service = null;
    private HashMap<String,String> paramsMap = null;
    private HashMap<String, String> imgFileMap = null;
    private HashMap<String, String> attachParams = null;
    /**
     * This class only stores the path; it is set and read through setTempFile and getTempFile.
     */
    private String tempFile;
    private String result;// 本次请求的响应文本
    /**
     * Starts at zero and is never changed inside this class, so any retry logic must update it
     * through setTryTimes.
     */
    private int tryTimes = 0;// 重连次数

    /**
     * The other constructors delegate here and pass null for the maps they leave out, so
     * imgFileMap and attachParams may be null and callers must check before using them.
     */
    public NewHYTask(RequestServiceList service, HashMap<String, String> paramsMap, HashMap<String, String> imgFileMap, HashMap<String, String> attachParams) {
        super();
        this.service = service;
        this.paramsMap = paramsMap;
        this.imgFileMap = imgFileMap;
        this.attachParams = attachParams;
    }

    public NewHYTask(RequestServiceList service, HashMap<String, String> paramsMap) {
        this(service, paramsMap, null, null);
    }

    public NewHYTask(RequestServiceList service, HashMap<String, String> paramsMap, HashMap<String, String> imgFileMap) {
        this(service, paramsMap, imgFileMap, null);
    }


    public RequestServiceList getService() {
        return service;
    }

    public void setService(RequestServiceList service) {
        this.service = service;
    }

    public HashMap<String,String> getParamsMap() {
        return paramsMap;
    }

    /**
     * Replaces the whole map. getParams2Json reads whichever map is current at the moment it is
     * called.
     */
    public void setParamsMap(HashMap<String,String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public HashMap<String, String> getImgFileMap() {
        return imgFileMap;
    }

    public HashMap<String, String> getAttachParams() {
        return attachParams;
    }

    /**
     * Builds the request body. Each non-empty value is tried as JSON text: arrays and objects are
     * embedded as nested JSON, and anything else stays a string. For example,
     * {"ids":"[1,2]","name":"abc"} gives {"ids":[1,2],"name":"abc"}. Null or empty values are
     * dropped, and a null or empty map yields "{}".
     */
    public String getParams2Json() {
        JSONObject paramsJson = new JSONObject();
        String result = "";
        if (paramsMap != null && !paramsMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
            Iterator<Map.Entry<String, String>> iterable = entries.iterator();
            Map.Entry<String, String> entry = null;
            while (iterable.hasNext()) {
                entry = iterable.next();
                if (!TextUtil.isEmpty(entry.getValue())) {
                    try {
                        //Json的解析类对象
                        JSONTokener parser = new JSONTokener(entry.getValue());
                        //将JSON的String 解析为对应的值对象
                        Object json = parser.nextValue();

                        if (json instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) json;
                            paramsJson.put(entry.getKey(), jsonArray);
                        } else if (json instanceof JSONObject) {
                            JSONObject obj = (JSONObject) json;
                            paramsJson.put(entry.getKey(), obj);
                        } else {
                            paramsJson.put(entry.getKey(), entry.getValue());
                        }
                    } catch (JSONException e) {
                        try {
                            paramsJson.put(entry.getKey(), entry.getValue());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            if (imgFileMap == null || imgFileMap.isEmpty()) {
                result = paramsJson.toString();
            } else {
                result = paramsJson.toString();
            }
        } else {
            result = paramsJson.toString();
        }
        return result;
    }

    /**
     * 解析返回的结果
     *
     * @param jsonObject json数据
     * @return 解析后的返回对象
     */
    public abstract BaseResult parse(JSONObject jsonObject);
    public String getTempFile() {
        return tempFile;
    }

    public void setTempFile(String temp) {
        this.tempFile = temp;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

}
