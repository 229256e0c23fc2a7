// Stand-in for the Getui push SDK (not served by any registry): the SDK's push service; it does
// nothing (the stand-in PushManager delivers directly to the GTIntentService).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
