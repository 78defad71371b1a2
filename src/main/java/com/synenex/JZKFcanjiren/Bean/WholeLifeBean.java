package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * A whole-life demand record as the server sends it, with the survey answers in data2. Filled by
 * Gson; Serializable because it is passed as a fragment argument.
 */
public class WholeLifeBean implements Serializable {
    private WholeLifeBaseBean data2;

    public WholeLifeBaseBean getData2() {
        return data2;
    }
}
