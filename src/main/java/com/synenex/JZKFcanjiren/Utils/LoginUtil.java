/*
 * Runs an action only for a logged-in user: when MyApplication holds a UserInfo, the callback's
 * onLogin is called at once; otherwise LoginActivity is started and the callback is neither kept
 * nor called.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;
import android.content.Intent;

import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;

public class LoginUtil {

    public static void getInstance(Context context, LoginCallBack callBack) {

        UserInfo user = MyApplication.getInstance().getUserInfo();

        if (user != null) {
            if (callBack != null) {
                callBack.onLogin();
            }
        } else {
            Intent it = new Intent(context, LoginActivity.class);
            context.startActivity(it);
        }

    }


    public interface LoginCallBack {
        void onLogin();
    }
}
