/*
 * Screen-view payload that adds screen_name to the inherited JSON and will not serialise without
 * one.
 */
package com.zalvotor.tracking.event.screen.view;

import android.text.TextUtils;

import com.zalvotor.tracking.event.TrackEventData;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackScreenViewEventData extends TrackEventData{

    private String screenName;

    public TrackScreenViewEventData(String screenName){
        this.screenName = screenName;
    }

    @Override
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = super.getJsonObject();

        // Null or zero-length names pass the constructor but fail here, so the error only surfaces
        // when the JSON is built.
        if (TextUtils.isEmpty(screenName)){
            throw new JSONException("screen_name is empty");
        }
        else{
            jsonObject.put("screen_name", screenName);
        }
        return jsonObject;
    }
}
