/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (a service of the device): the service
 * that Firebase hands new tokens and received messages to.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent pIntent) {
        return null;
    }

    public void onNewToken(String pToken) {
    }

    public void onMessageReceived(RemoteMessage pMessage) {
    }
}
