// Stand-in for the iFlytek MSC SDK's SpeechUtility (the real SDK is not served): keeps the initialisation parameters; there is no speech engine.
package com.iflytek.cloud;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    private SpeechUtility(String params) {
        if (params == null) {
            return;
        }
        for (String pair : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                this.params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    /** Parameters are "key=value" pairs joined by commas, e.g. "appid=...,engine_mode=msc". */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        utility = new SpeechUtility(params);
        return utility;
    }
}
