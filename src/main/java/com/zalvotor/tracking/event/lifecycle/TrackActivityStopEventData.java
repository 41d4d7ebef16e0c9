/*
 * Stop-event payload that writes the setDuration value into the inherited JSON as app_time.
 */
package com.zalvotor.tracking.event.lifecycle;

import com.zalvotor.tracking.event.TrackEventData;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackActivityStopEventData extends TrackEventData{

    private Long duration;

    public void setDuration(Long duration){
        this.duration = duration;
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = super.getJsonObject();
        // Left unset, duration is null and put then omits app_time.
        jsonObject.put("app_time", duration);
        return jsonObject;
    }
}
