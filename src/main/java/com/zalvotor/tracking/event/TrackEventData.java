/*
 * Base payload for events, holding the client info that every payload writes under "client_info".
 */
package com.zalvotor.tracking.event;

import com.zalvotor.tracking.client.ClientInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrackEventData {
    private ClientInfo clientInfo;

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /**
     * Client info must be set before this; subclasses can add keys to the returned object.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("client_info", clientInfo.getJSONObject());

        return jsonObject;
    }
}
