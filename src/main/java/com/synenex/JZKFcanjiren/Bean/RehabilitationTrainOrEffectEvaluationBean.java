/*
 * Turns one JSON object into a plan-or-evaluation record. Fifteen plain string fields are copied
 * directly, and the serviceDayList text is parsed a second time into a list of DayPlanRecordBean
 * items. When parsing finishes, the constructor passes its toString text to NewLogUtil.debug.
 * localId is never read from JSON and stays 0 until setLocalId is called. Apart from localId and
 * the list returned by getmServiceDayList, the bean offers only getters.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.model.NYDObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class RehabilitationTrainOrEffectEvaluationBean extends NYDObject {
    private long localId;
    private String serviceClass;
    private String name;
    private String serviceName;
    private String weekContent;
    private String scope;
    private String startDate;
    private String citizenId;
    private String monthDate;
    private String id;
    private String shortGoal;
    private String longGoal;
    private String endDate;
    private String serviceDayList;
    private String evaluateName;
    private String evaluateDate;
    private String evaluateContent;
    /**
     * Initialised at declaration, so it is an empty list rather than null even when the argument
     * is null or carries no day list.
     */
    private ArrayList<DayPlanRecordBean> mServiceDayList = new ArrayList<>();

    public RehabilitationTrainOrEffectEvaluationBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            citizenId = jsonObject.optString("citizenId");
            serviceClass = jsonObject.optString("serviceClass");
            scope = jsonObject.optString("scope");
            monthDate = jsonObject.optString("monthDate");
            longGoal = jsonObject.optString("longGoal");
            shortGoal = jsonObject.optString("shortGoal");
            serviceName = jsonObject.optString("serviceName");
            weekContent = jsonObject.optString("weekContent");
            startDate = jsonObject.optString("startDate");
            endDate = jsonObject.optString("endDate");
            evaluateName = jsonObject.optString("evaluateName");
            evaluateDate = jsonObject.optString("evaluateDate");
            evaluateContent = jsonObject.optString("evaluateContent");
            // The day list is read with optString, so a real JSON array arrives here as its JSON
            // text and is parsed back into a JSONArray below.
            serviceDayList = jsonObject.optString("serviceDayList");
            // Parsing happens only when the inherited isNull check passes for the raw text.
            if (!isNull(serviceDayList)) {
                try {
                    JSONArray serviceDayListObj = new JSONArray(serviceDayList);
                    // Items are added in array order. If the element at index 2 is not an object,
                    // getJSONObject throws and the catch runs, so the list keeps only the items
                    // from indexes 0 and 1.
                    for (int i = 0; i < serviceDayListObj.length(); i++) {
                        mServiceDayList.add(new DayPlanRecordBean(serviceDayListObj.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs only for a non-null argument, after every field and the list have been filled.
            NewLogUtil.debug(toString());
        }
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public String getId() {
        return id;
    }

    public long getLocalId() {
        return localId;
    }

    /**
     * The only writer of localId; nothing in this class links it to id.
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getName() {
        return name;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public String getScope() {
        return scope;
    }

    public String getMonthDate() {
        return monthDate;
    }

    public String getLongGoal() {
        return longGoal;
    }

    public String getShortGoal() {
        return shortGoal;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getWeekContent() {
        return weekContent;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEvaluateName() {
        return evaluateName;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    /**
     * Returns the bean's own list object, so items the caller adds or removes change this bean's
     * list too.
     */
    public ArrayList<DayPlanRecordBean> getmServiceDayList() {
        return mServiceDayList;
    }

    @Override
    public String toString() {
        // Leaves out id, serviceClass, localId and the day list, so the debug output built from
        // this string does not show them.
        return "RehabilitationTrainOrEffectEvaluationBean{" +
                "name='" + name + '\'' +
                ", citizenId='" + citizenId + '\'' +
                ", scope='" + scope + '\'' +
                ", monthDate='" + monthDate + '\'' +
                ", longGoal='" + longGoal + '\'' +
                ", shortGoal='" + shortGoal + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", weekContent='" + weekContent + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", evaluateName='" + evaluateName + '\'' +
                ", evaluateDate='" + evaluateDate + '\'' +
                ", evaluateContent='" + evaluateContent + '\'' +
                '}';
    }
}
