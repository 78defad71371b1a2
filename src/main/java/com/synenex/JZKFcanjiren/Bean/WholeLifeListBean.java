/*
 * Holds one citizen's basic record, a UserBean, together with five lists of WholeLifeSevererBean
 * entries. Each list can be reached both through its public field and through a getter and setter
 * pair. Nothing here builds or checks the data: callers fill the fields and read them back, and
 * any field left unset stays null.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as are UserBean and WholeLifeSevererBean; the lists set here must be serializable
 * too, otherwise writing this bean throws NotSerializableException.
 */
public class WholeLifeListBean implements Serializable{
    private UserBean cdpfCitizen;//	object	基本信息对象

    public List<WholeLifeSevererBean> getJiaoyuList() {
        return jiaoyuList;
    }

    public void setJiaoyuList(List<WholeLifeSevererBean> jiaoyuList) {
        this.jiaoyuList = jiaoyuList;
    }

    public List<WholeLifeSevererBean> getJiuyeList() {
        return jiuyeList;
    }

    public void setJiuyeList(List<WholeLifeSevererBean> jiuyeList) {
        this.jiuyeList = jiuyeList;
    }

    public List<WholeLifeSevererBean> getKangfuList() {
        return kangfuList;
    }

    public void setKangfuList(List<WholeLifeSevererBean> kangfuList) {
        this.kangfuList = kangfuList;
    }

    public List<WholeLifeSevererBean> getShbzList() {
        return shbzList;
    }

    public void setShbzList(List<WholeLifeSevererBean> shbzList) {
        this.shbzList = shbzList;
    }

    public List<WholeLifeSevererBean> getTyList() {
        return tyList;
    }

    public void setTyList(List<WholeLifeSevererBean> tyList) {
        this.tyList = tyList;
    }

    /**
     * These list fields are public, so they can be read or replaced directly as well as through
     * the accessors above. The getters return the stored reference itself, so changing a returned
     * list changes this bean's contents.
     */
    public List<WholeLifeSevererBean> jiaoyuList;

    public List<WholeLifeSevererBean> jiuyeList;

    public List<WholeLifeSevererBean> kangfuList;

    public List<WholeLifeSevererBean> shbzList;

    public List<WholeLifeSevererBean> tyList;

    public UserBean getCdpfCitizen() {
        return cdpfCitizen;
    }

    public void setCdpfCitizen(UserBean cdpfCitizen) {
        this.cdpfCitizen = cdpfCitizen;
    }
}
