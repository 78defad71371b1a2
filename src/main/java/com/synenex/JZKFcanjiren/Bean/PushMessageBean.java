/*
 * Maps one received push message onto a greenDAO row holding a database key, the message id and
 * its type, with plain constructors and accessors for moving the values in and out.
 */
package com.synenex.JZKFcanjiren.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 收到的推送消息记录（greenDAO 实体，表 PUSH_MESSAGE_BEAN），由 PushMessageUtil 读写。
 * messageid 唯一：同一条消息再次收到时 insertOrReplace 覆盖原记录。
 */
@Entity
public class PushMessageBean {

    /**
     * Kept null for a new message, so the insert generates the key.
     */
    @Id(autoincrement = true)
    private Long id;

    /** 消息 id */
    @Unique
    private String messageid;

    /** 消息类型 */
    private int type;

    /**
     * Takes every column; a null id here still lets the database assign one on insert.
     */
    public PushMessageBean(Long id, String messageid, int type) {
        this.id = id;
        this.messageid = messageid;
        this.type = type;
    }

    public PushMessageBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageid() {
        return this.messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
