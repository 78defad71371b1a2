/*
 * Holds one photo path, either read from JSON or passed in directly, plus an isLocal flag. Neither
 * constructor sets the flag, so it stays false until setLocal is called.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarBean extends NYDObject implements Serializable {
    private boolean isLocal;
    private String photoPath;

    public AvatarBean(JSONObject jsonOject) {
        if (jsonOject != null) {
            try {
                // getString from NYDObject can throw JSONException; the error is only printed and
                // photoPath stays null, the same result as a null argument.
                photoPath=getString(jsonOject,"photoPath");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public AvatarBean(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
