/*
 * Payload for the start event; getJsonObject adds no fields and returns the JSON built by
 * TrackEventData unchanged.
 */
package com.zalvotor.tracking.event.lifecycle;

import com.zalvotor.tracking.event.TrackEventData;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackActivityStartEventData extends TrackEventData{

    @Override
    public JSONObject getJsonObject() throws JSONException {
        return super.getJsonObject();
    }
}
