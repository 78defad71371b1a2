package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * A basic rehabilitation service application, filled by Gson (RehabilitationApplicationListTask),
 * so the field names are the JSON keys. sex, idtKind and idtLevel are dictionary keys (parts O18,
 * O15, O16), projectType a kf_xiangmu_type number and state a "State" number. localId is the row
 * number set by the list, never read from JSON.
 */
public class RehabilitationApplicationBean implements Serializable {
    private long localId;
    private String id;
    private String name;
    private String sex;
    private String year;
    private String idcard;
    private String idtKind;
    private String idtLevel;
    private String projectType;
    private String state;

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getYear() {
        return year;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdtKind() {
        return idtKind;
    }

    public String getIdtLevel() {
        return idtLevel;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getState() {
        return state;
    }
}
