/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (a service of the device): a message with its data.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> iData;

    public RemoteMessage(Map<String, String> pData) {
        iData = new HashMap<String, String>(pData);
    }

    public Map<String, String> getData() {
        return iData;
    }
}
