package com.synenex.JZKFcanjiren.Bean;

import android.text.TextUtils;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service a person is enrolled in (data2 of the service-record reply): teacher, class and the
 * service period. Text that is not a JSON object leaves every field "".
 */
public class RehabilitationBean extends NYDObject {
    private String servicePerson = "";
    private String serviceClass = "";
    private String startApplyDate = "";
    private String endApplyDate = "";

    public RehabilitationBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            servicePerson = text(jsonObject, "servicePerson");
            serviceClass = text(jsonObject, "serviceClass");
            startApplyDate = text(jsonObject, "startApplyDate");
            endApplyDate = text(jsonObject, "endApplyDate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String text(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
    }

    public String getServicePerson() {
        return servicePerson;
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public String getStartApplyDate() {
        return startApplyDate;
    }

    public String getEndApplyDate() {
        return endApplyDate;
    }
}
