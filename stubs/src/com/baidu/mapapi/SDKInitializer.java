// Stand-in for the Baidu Map SDK's SDKInitializer (the real SDK is not served): only records that initialisation happened.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The real SDK loads its native engine and checks the app key here. The stand-in has no engine,
 * so it only remembers that the app called it.
 */
public class SDKInitializer {

    private static volatile boolean initialized;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        initialized = true;
    }
}
