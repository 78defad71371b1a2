/*
 * Handles callbacks from the push SDK. The client id is saved to private preferences. Each
 * pass-through payload is decoded as UTF-8 JSON into a GTMsgBean, turned into a PushMessageBean
 * and saved through PushMessageUtil into the greenDAO push-message table. A message is dropped
 * when it has no payload, its JSON is invalid, or the application or its DAO session is
 * unavailable.
 */
package com.synenex.JZKFcanjiren.service;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.synenex.JZKFcanjiren.Bean.GTMsgBean;
import com.synenex.JZKFcanjiren.Bean.PushMessageBean;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.Utils.PushMessageUtil;
import com.synenex.JZKFcanjiren.config.NewHYConfig;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收个推的回调（clientid、透传消息等），由 PushManager.registerPushIntentService 注册。
 */
public class GeTuiIntentSeivice extends GTIntentService {

    /**
     * 服务端没有上报 clientid 的接口，只保存在本地（NewHYConfig.GETUI_INFO_NAME 文件，键 "clientid"）
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        NewLogUtil.debug("onReceiveClientId -> clientid = " + clientid);
        // apply writes asynchronously and overwrites any earlier client id under the same key.
        context.getSharedPreferences(NewHYConfig.GETUI_INFO_NAME, Context.MODE_PRIVATE)
                .edit().putString("clientid", clientid).apply();
    }

    /**
     * 透传消息：payload 为 JSON 格式的 GTMsgBean，按消息 id 记入推送消息表
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        // The charset is given explicitly, so the result does not depend on the platform default.
        String data = new String(payload, StandardCharsets.UTF_8);
        NewLogUtil.debug("onReceiveMessageData -> " + data);
        GTMsgBean gtMsgBean;
        try {
            gtMsgBean = new GTMsgBean(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        PushMessageBean pushMessageBean = new PushMessageBean();
        // 消息自带 id 时按它去重，否则用个推的消息 id
        pushMessageBean.setMessageid(TextUtils.isEmpty(gtMsgBean.getId()) ? msg.getMessageId() : gtMsgBean.getId());
        // Example: " 3 " parses to 3, while null or "abc" become 0.
        pushMessageBean.setType(parseType(gtMsgBean.getType()));
        MyApplication application = MyApplication.getInstance();
        // Without an application instance or session there is nowhere to save, and the message is
        // dropped.
        if (application != null && application.getmDaoSession() != null) {
            PushMessageUtil.savePushMessage(application.getmDaoSession().getPushMessageBeanDao(), pushMessageBean);
        }
    }

    private static int parseType(String type) {
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
