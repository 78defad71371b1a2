// Stand-in for the Umeng social SDK's UMShareAPI (the real SDK is not served): third-party sign-in is never granted on this host.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Signing in through WeChat, QQ or Weibo needs their client apps and Umeng's servers, neither of
 * which is here. isInstall() asks the package manager for the client app (none is installed on
 * this host), and authorisation or profile requests always end in the listener's onError, posted
 * to the main thread.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UMShareAPI(app != null ? app : context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = clientPackage(platform);
        if (pkg == null) {
            return false;
        }
        Context ctx = activity != null ? activity : context;
        try {
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** No client app hands a result back here, so there is nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void refuse(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Throwable error = new UnsupportedOperationException(
                "sign-in through " + platform + " is not available on this host");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, error);
            }
        });
    }

    private static String clientPackage(SHARE_MEDIA platform) {
        if (platform == null) {
            return null;
        }
        switch (platform) {
            case WEIXIN:
                return "com.tencent.mm";
            case QQ:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return null;
        }
    }
}
