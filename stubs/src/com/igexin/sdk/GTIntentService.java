// Stand-in for the Getui SDK's GTIntentService (the real SDK is not served): the app's service receiving push events; PushManager starts it with the event in the extras.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Each start carries one event (see the EXTRA_* keys); onStartCommand hands it to the matching
 * callback and then stops this start, as the real IntentService-based class does.
 */
public abstract class GTIntentService extends Service {

    static final String EXTRA_KIND = "com.igexin.sdk.extra.KIND";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    static final String EXTRA_MESSAGE_ID = "com.igexin.sdk.extra.MESSAGE_ID";
    static final String EXTRA_TASK_ID = "com.igexin.sdk.extra.TASK_ID";
    static final String EXTRA_PAYLOAD = "com.igexin.sdk.extra.PAYLOAD";

    static final int KIND_CLIENT_ID = 2;
    static final int KIND_MESSAGE_DATA = 3;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        switch (intent.getIntExtra(EXTRA_KIND, 0)) {
            case KIND_CLIENT_ID:
                onReceiveClientId(this, clientId);
                break;
            case KIND_MESSAGE_DATA:
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                        intent.getStringExtra(EXTRA_TASK_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD),
                        clientId, getPackageName()));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
