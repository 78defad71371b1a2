package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * A server dictionary entry, filled by Gson from {"label": shown text, "value": code}.
 */
public class DictionaryBean implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
