// Stand-in for the Umeng social SDK's SHARE_MEDIA (the real SDK is not served): the sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    SINA,
    QQ
}
