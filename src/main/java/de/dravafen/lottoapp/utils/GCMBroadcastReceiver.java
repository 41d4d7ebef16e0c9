package de.dravafen.lottoapp.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This class implements the listener that receives messages from Google Cloud Messaging.
 * It designates GCMIntentService to handle messages asynchronously. In addition to calling
 * startWakefulService, it also sets the result code for the intent to Activity.RESULT_OK.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "GCMBroadcastReceiver";

    /**
     * Is called, when a Broadcast-event from GCM is received.
     *
     * @param context Context from which it is called.
     * @param intent Intent containing additional information.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "received a broadcast.");
        Bundle extras = intent.getExtras();
        String from = extras.getString("from");
        // Messages without sender or from the instance-id service are not handled.
        if (from != null && !"google.com/iid".equals(from)) {
            // Explicitly specify that GCMIntentService will handle the intent.
            ComponentName comp = new ComponentName(context.getPackageName(),
                    GCMIntentService.class.getName());
            Log.d(TAG, "starting service: " + comp.toString());
            // Start the service, keeping the device awake while it is launching.
            startWakefulService(context, (intent.setComponent(comp)));
            // The result code is set only for forwarded messages; other broadcasts leave it
            // untouched.
            setResultCode(Activity.RESULT_OK);
        }
    }
}
