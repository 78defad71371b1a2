package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import org.json.JSONObject;

/**
 * One node of the area tree from /treeCodeAsyncData: id is the area code, name its display name.
 * check marks the node tapped last in AreaSelectActivity; it is never read from JSON.
 */
public class AreaNode extends NYDObject {
    private String id = "";
    private String name = "";
    private boolean check = false;

    /**
     * Public, because CommonDataListTask builds items through this constructor by reflection.
     * Absent or JSON-null keys give "".
     */
    public AreaNode(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.isNull("id") ? "" : jsonObject.optString("id", "");
            name = jsonObject.isNull("name") ? "" : jsonObject.optString("name", "");
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
