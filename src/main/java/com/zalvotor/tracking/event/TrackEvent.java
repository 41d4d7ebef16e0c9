/*
 * Generic base for tracked events that pairs a type, client timestamp, version and typed payload,
 * which toJsonString turns into one JSON string.
 */
package com.zalvotor.tracking.event;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrackEvent<T extends TrackEventData> {
    private long time;
    private TrackEventType type;
    private int version;
    private T eventData;

    /**
     * Version and time stay 0 until setVersion and setTime are called.
     */
    public TrackEvent(TrackEventType type) {
        this.type = type;
    }

    public TrackEvent(TrackEventType type, int version) {
        this.type = type;
        this.version = version;
    }

    public long getTime() {
        return time;
    }

    public TrackEventType getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public T getEventData() {
        return eventData;
    }

    public void setEventData(T eventData) {
        this.eventData = eventData;
    }

    public boolean hasEventData() {
        return eventData != null;
    }

    /**
     * The payload is nested under the type's name, e.g. SCREEN_VIEW yields
     * {"clientTm":…,"eventType":"screen_view","eventVersion":…,"screen_view":{…}}; event data must
     * be set first, which hasEventData lets callers check.
     */
    public String toJsonString() throws JSONException {
        final T eventData = getEventData();

        JSONObject jsonObject = new JSONObject();

        final String eventType = getType().getName();

        jsonObject.put("clientTm", getTime());
        jsonObject.put("eventType", eventType);
        jsonObject.put("eventVersion", getVersion());
        jsonObject.put(eventType, eventData.getJsonObject());

        return jsonObject.toString();
    }
}
