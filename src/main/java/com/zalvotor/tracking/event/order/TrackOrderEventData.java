/*
 * Order payload: the order's string, parsed as JSON, with client_info copied in from the inherited
 * JSON.
 */
package com.zalvotor.tracking.event.order;

import com.zalvotor.tracking.event.TrackEventData;
import com.zalvotor.tracking.order.Order;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackOrderEventData extends TrackEventData {

    private String order;

    public TrackOrderEventData(Order order){
        this.order = order.getOrder();
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        // Throws JSONException if the string isn't a JSON object or client_info is missing.
        return new JSONObject(order).put("client_info", super.getJsonObject().get("client_info"));
    }
}
