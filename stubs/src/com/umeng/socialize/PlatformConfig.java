// Stand-in for the Umeng social SDK's PlatformConfig (the real SDK is not served): keeps each platform's app keys.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    /** The keys an app registered for one platform. */
    public static final class Platform {
        public final SHARE_MEDIA media;
        public final String appId;
        public final String appSecret;

        Platform(SHARE_MEDIA media, String appId, String appSecret) {
            this.media = media;
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<SHARE_MEDIA, Platform>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        configs.put(SHARE_MEDIA.WEIXIN, new Platform(SHARE_MEDIA.WEIXIN, appId, appSecret));
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        configs.put(SHARE_MEDIA.QQ, new Platform(SHARE_MEDIA.QQ, appId, appKey));
    }
}
