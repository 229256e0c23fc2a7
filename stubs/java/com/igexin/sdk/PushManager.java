// Stand-in for the Getui push SDK (not served by any registry): no push server. The client id is a
// random id made once per install (kept in SharedPreferences "getui_standin").
// - initialize(context, pushServiceClass) and registerPushIntentService(context, intentServiceClass)
//   turn push on; once an intent service is registered, it gets onReceiveClientId(context, cid).
// - deliver(context, payload) is the hook a run or test calls to push a message: the registered
//   intent service gets onReceiveMessageData(context, new GTTransmitMessage(payload)), as the Getui
//   push service would hand it a pass-through message. Example:
//   PushManager.getInstance().deliver(app, "{\"msgType\":\"1\",...}".getBytes());
// - clickNotification(context, intentUri) is the hook for a tap on a notification that the push service
//   showed: it opens the screen that the notification's intent (an intent: URI, as a push template
//   names it) points to, then the registered intent service gets onNotificationMessageClicked.
// - stopService(context) stops deliveries (and client ids) until initialize is called again.
// Callbacks run on the main thread (posted), each on a new instance of the registered class.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.net.URISyntaxException;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentServiceClass;
    private boolean on;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> pushServiceClass) {
        on = true;
        sendClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
        sendClientId(context);
    }

    public void stopService(Context context) {
        on = false;
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /** Hands payload to the registered GTIntentService as a pass-through message. */
    public void deliver(final Context context, final byte[] payload) {
        if (!on || intentServiceClass == null) {
            return;
        }
        final Class<? extends GTIntentService> target = intentServiceClass;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                newService(target).onReceiveMessageData(context, new GTTransmitMessage(payload));
            }
        });
    }

    /** A tap on a notification: starts the screen its intent names, then tells the intent service. */
    public void clickNotification(final Context context, String intentUri) {
        if (!on || intentServiceClass == null) {
            return;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(intentUri, 0);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        final Class<? extends GTIntentService> target = intentServiceClass;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                newService(target).onNotificationMessageClicked(context, new GTNotificationMessage());
            }
        });
    }

    private void sendClientId(final Context context) {
        if (!on || intentServiceClass == null) {
            return;
        }
        final Class<? extends GTIntentService> target = intentServiceClass;
        final String cid = getClientid(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                newService(target).onReceiveClientId(context, cid);
            }
        });
    }

    private static GTIntentService newService(Class<? extends GTIntentService> serviceClass) {
        try {
            return serviceClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
