package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * A code and the text shown for it, e.g. one option of CheckDialog.
 */
public class KeyValueBean implements Serializable {
    private String key;
    private String value;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
