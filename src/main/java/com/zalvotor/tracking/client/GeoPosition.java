/*
 * Keeps a fixed latitude and longitude and writes them into a new JSON object on each call;
 * org.json's put throws JSONException when either value is NaN or infinite.
 */
package com.zalvotor.tracking.client;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoPosition {
  private final double latitude;
  private final double longitude;

  public GeoPosition(final double latitude, final double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public JSONObject getJSONObject() throws JSONException {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("latitude", latitude);
    jsonObject.put("longitude", longitude);

    return jsonObject;
  }
}
