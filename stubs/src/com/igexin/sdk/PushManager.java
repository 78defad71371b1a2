// Stand-in for the Getui SDK's PushManager (the real SDK is not served): hands out a local client id and delivers push events to the app's intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * There is no push server here. The client id is 32 random hex digits, fixed for the process.
 * Once both initialize() and registerPushIntentService() have been called, the client id is
 * delivered by starting the registered intent service (once per application instance).
 * {@link #sendMessage} pushes a pass-through message the same way.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final String clientId;
    private Context appContext;
    private boolean initialized;
    private Class<? extends GTIntentService> intentService;
    private Class<? extends GTIntentService> clientIdDeliveredTo;

    private PushManager() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        clientId = sb.toString();
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        bind(context);
        initialized = true;
        if (userServiceClass != null) {
            appContext.startService(new Intent(appContext, userServiceClass));
        }
        deliverClientIdIfReady();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        bind(context);
        intentService = userIntentService;
        deliverClientIdIfReady();
    }

    /** The client id, or null before initialize(). */
    public synchronized String getClientid(Context context) {
        bind(context);
        return initialized ? clientId : null;
    }

    /**
     * Pushes a pass-through message to the registered intent service. Returns false when no
     * intent service is registered or initialize() has not run.
     */
    public static boolean sendMessage(Context context, String messageId, String taskId, byte[] payload) {
        PushManager manager = getInstance();
        synchronized (manager) {
            manager.bind(context);
            if (!manager.initialized || manager.intentService == null) {
                return false;
            }
            manager.appContext.startService(new Intent(manager.appContext, manager.intentService)
                    .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_MESSAGE_DATA)
                    .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                    .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, payload)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, manager.clientId));
            return true;
        }
    }

    /** A new application instance starts from a clean state (the client id stays). */
    private void bind(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (app != appContext) {
            appContext = app;
            initialized = false;
            intentService = null;
            clientIdDeliveredTo = null;
        }
    }

    private void deliverClientIdIfReady() {
        if (!initialized || intentService == null || intentService == clientIdDeliveredTo) {
            return;
        }
        clientIdDeliveredTo = intentService;
        appContext.startService(new Intent(appContext, intentService)
                .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
