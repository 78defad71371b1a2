package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * One choice of a selection dialog: key is the code sent to the server, value the text shown.
 * isSelected is the committed choice; isRemoveSelectedWhenCancel is the choice pending while a
 * multi-select dialog is open (DictMutlSelectUtil). Both start false.
 */
public class Dict implements Serializable {
    private String key;
    private String value;
    private boolean selected = false;
    private boolean removeSelectedWhenCancel = false;

    public Dict(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isRemoveSelectedWhenCancel() {
        return removeSelectedWhenCancel;
    }

    public void setRemoveSelectedWhenCancel(boolean removeSelectedWhenCancel) {
        this.removeSelectedWhenCancel = removeSelectedWhenCancel;
    }
}
