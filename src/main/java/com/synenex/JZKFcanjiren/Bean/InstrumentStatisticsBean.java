/*
 * Holds one statistics record read from JSON through reader helpers inherited from NYDObject;
 * idtkind and isNewRecord can also be changed later through setters.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: InstrumentStatisticsBean</p>
 * <p>Description:仪器后台服务统计数据 </p>
 *
 */
public class InstrumentStatisticsBean extends NYDObject {

    private String idtkind; //仪器类型编码
    private String idlevel;  //类型编码
    private String value;    // 值
    private int num;   // 数量

    private boolean isNewRecord;

    /**
     * The five reads run in order inside one try; if any throws JSONException the stack trace is
     * printed and the fields after it keep their defaults (null, 0 or false), while earlier ones
     * keep their parsed values. A null argument leaves all defaults.
     */
    public InstrumentStatisticsBean(JSONObject jo) {
        if (jo != null) {
            try {
                idtkind = getString(jo, "idtkind");
                idlevel = getString(jo, "idlevel");
                value = getString(jo, "value");
                num = getInt(jo, "num");
                isNewRecord = getBoolean(jo, "isNewRecord");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getValue() {
        return value;
    }



    public String getIdlevel() {
        return idlevel;
    }


    public int getNum() {
        return num;
    }


    public String getIdtkind() {
        return idtkind;
    }

    public void setIdtkind(String idtkind) {
        this.idtkind = idtkind;
    }

    public boolean getIsNewRecord() {
        return isNewRecord;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }
}
