/*
 * Checks that showing the home screen starts the push service, which stores a client id, and that
 * a pushed message is saved in the database. The test builds the home screen through
 * MineTest.home. Robolectric only records started services, so runStartedServices replays them by
 * building each one. The test drains the queue once after start-up and again after sending a
 * message.
 */
package com.synenex.JZKFcanjiren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Bean.PushMessageBean;
import com.synenex.JZKFcanjiren.Fragment.MineTest;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.Utils.PushMessageUtil;
import com.synenex.JZKFcanjiren.config.NewHYConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A15: the home screen starts push; the client id is kept, and a pushed message is stored. */
public class GeTuiIntentSeiviceTest extends AppTest {

    /** Runs the services the app has started since the last call, as the system would (only the intent service matters). */
    private static void runStartedServices(Application app) {
        // getNextStartedService removes each intent from the queue, so a later call only sees
        // services started after this one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (GeTuiIntentSeivice.class.getName().equals(i.getComponent().getClassName())) {
                // Only GeTuiIntentSeivice is created and given one start command. Any other
                // started service is dropped unrun.
                Robolectric.buildService(GeTuiIntentSeivice.class, i).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void pushClientIdAndMessagesAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MineTest.home(ZHANG_ID);
        runStartedServices(app);
        String clientId = PushManager.getInstance().getClientid(app);
        assertEquals(32, clientId.length());
        assertEquals(clientId, app.getSharedPreferences(NewHYConfig.GETUI_INFO_NAME, Context.MODE_PRIVATE).getString("clientid", null));

        // The JSON carries id and type as strings. The stored bean reads type back as the int 2,
        // and the message can be found by id "9001".
        String payload = "{\"id\":\"9001\",\"type\":\"2\",\"content\":\"您的康复服务申请已审核通过\",\"sender_id\":\"1\"}";
        assertTrue(PushManager.sendMessage(app, "gt-1", "task-1", payload.getBytes(StandardCharsets.UTF_8)));
        // The message is delivered to the service through a new start command, so the queue must
        // be drained again.
        runStartedServices(app);
        PushMessageBean kept = PushMessageUtil.getPushMessageByMsgID(MyApplication.getInstance().getmDaoSession().getPushMessageBeanDao(), "9001");
        assertEquals(2, kept.getType());
        // Exactly one stored message means the earlier start-up run stored none.
        assertEquals(1, PushMessageUtil.getPushMessageList(MyApplication.getInstance().getmDaoSession().getPushMessageBeanDao()).size());
    }
}
