/*
 * Sends analytics events with attribute maps to Umeng's MobclickAgent through a lazily created
 * single instance, skipping them whenever NewUtil.isApkDebugable reports the app as debuggable.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class StastisticUtil {

    private static StastisticUtil instance;

    private StastisticUtil(){
    }


    public static StastisticUtil getInstance(){
        if(instance==null){
            instance=new StastisticUtil();
        }

        return instance;
    }


    public void onEvent(Context mContext,String eventID, Map<String, String> map){
        if(!NewUtil.isApkDebugable(mContext)){
            MobclickAgent.onEvent(mContext,eventID,map);
        }
    }


}
