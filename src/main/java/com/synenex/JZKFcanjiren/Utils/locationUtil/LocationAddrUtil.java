/*
 * Turns the location that BaseLocation saved into parameters for statistics events. The singleton
 * holds no state and reads the preferences again on every call, so a map always reflects the
 * latest stored fix.
 */
package com.synenex.JZKFcanjiren.Utils.locationUtil;

import android.content.Context;
import android.text.TextUtils;

import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;

import java.util.HashMap;

/**
 * 统计事件附带的位置参数，取自 BaseLocation 保存的定位结果。
 */
public class LocationAddrUtil {

    private static LocationAddrUtil instance = null;

    private LocationAddrUtil() {
    }

    public static synchronized LocationAddrUtil getInstance() {
        if (instance == null) {
            instance = new LocationAddrUtil();
        }
        return instance;
    }

    /**
     * 返回 city、district、street 中已定位到的项；尚未定位时为空 Map
     */
    public HashMap<String, String> getLocationParam(Context context) {
        HashMap<String, String> map = new HashMap<>();
        SharedPreferencedUtils spUtils = SharedPreferencedUtils.getInstance(context);
        // Empty values are skipped, so after a fix with no street the map holds only city and
        // district; each call returns a new map the caller may change.
        for (String key : new String[]{"city", "district", "street"}) {
            String value = spUtils.getString(key);
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }
}
