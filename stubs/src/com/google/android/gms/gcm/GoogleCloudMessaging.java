/*
 * Stand-in for Google Cloud Messaging (a service of the device): the type of a received GCM message.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging cInstance;

    public static synchronized GoogleCloudMessaging getInstance(Context pContext) {
        if (cInstance == null) {
            cInstance = new GoogleCloudMessaging();
        }
        return cInstance;
    }

    public String getMessageType(Intent pIntent) {
        String tType = pIntent.getStringExtra("message_type");
        return tType != null ? tType : MESSAGE_TYPE_MESSAGE;
    }
}
