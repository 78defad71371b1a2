/*
 * Carries one message record built from a JSON object, with read-only getters and a toString used
 * for debug logging. The JSON constructor copies nine keys into private fields and logs the
 * result; the no-argument constructor leaves every field null, and since the class has no setters,
 * those fields stay null.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.model.NYDObject;

import java.io.Serializable;

import org.json.JSONObject;

public class GTMsgBean extends NYDObject implements Serializable{
    /**id*/
    private String id;
    /**发送人*/
    private String sender_id;
    /**接收人*/
    private String receive_id;
    /**发送时间*/
    private String time;
    /**发送内容*/
    private String content;
    /**消息类型*/
    private String type;
    /**阅读状态*/
    private String state;
    /**消息关联id*/
    private String relation_id;
    /**操作状态*/
    private String sys_type;

    public GTMsgBean() {
    }

    /**
     * Needs a non-null object: there is no null check, so a null argument throws
     * NullPointerException at the first optString call. Keys missing from the JSON become empty
     * strings.
     */
    public GTMsgBean(JSONObject jo) {
        id = jo.optString("id");
        sender_id = jo.optString("sender_id");
        receive_id = jo.optString("receive_id");
        time = jo.optString("time");
        content = jo.optString("content");
        type = jo.optString("type");
        state = jo.optString("state");
        relation_id = jo.optString("relation_id");
        sys_type = jo.optString("sys_type");
        // Logging runs after every field is set, so the logged text shows the full parsed record.
        NewLogUtil.debug(toString());
    }

    public String getId() {
        return id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getSys_type() {
        return sys_type;
    }

    @Override
    public String toString() {
        // Lists all nine fields, quoting each value; a null field prints as null.
        return "GTMsgBean{" +
                "id='" + id + '\'' +
                ", sender_id='" + sender_id + '\'' +
                ", receive_id='" + receive_id + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", state='" + state + '\'' +
                ", relation_id='" + relation_id + '\'' +
                ", sys_type='" + sys_type + '\'' +
                '}';
    }
}
