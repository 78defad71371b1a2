/*
 * Returns the token saved under the key "token" through SharedPreferencedUtils. It only reads a
 * stored value and never creates one.
 */
package com.synenex.JZKFcanjiren.Utils;

import com.synenex.JZKFcanjiren.MyApplication;

/**
 * 请求头 Authorization 使用的令牌（HttpUtil.createBuilder）。
 */
public class JwtTokenUtil {

    /**
     * 返回登录时保存的令牌，未登录或应用尚未初始化时为 ""
     */
    public static String createToken() {
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            return "";
        }
        return SharedPreferencedUtils.getInstance(app).getString("token", "");
    }
}
