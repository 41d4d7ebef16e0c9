/*
 * Free-form event payload: four strings fixed at construction go into the inherited JSON.
 */
package com.zalvotor.tracking.event.user.defined;

import com.zalvotor.tracking.event.TrackEventData;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackUserDefinedEventData extends TrackEventData {

    private String category;
    private String action;
    private String object;
    private String value;

    /**
     * Argument order is category, action, object, value; all are strings, so a swap still
     * compiles.
     */
    public TrackUserDefinedEventData(String category, String action, String object, String value){
        this.category = category;
        this.action = action;
        this.object = object;
        this.value = value;
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = super.getJsonObject();
        // A null argument makes put drop its key rather than write a JSON null.
        jsonObject.put("action", action);
        jsonObject.put("category", category);
        jsonObject.put("object", object);
        jsonObject.put("value", value);
        return jsonObject;
    }
}
