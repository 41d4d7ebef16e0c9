/*
 * Declares the event for an app start, tagged TrackEventType.APP_START and carrying
 * TrackActivityStartEventData as its payload type.
 */
package com.zalvotor.tracking.event.lifecycle;

import com.zalvotor.tracking.event.TrackEvent;
import com.zalvotor.tracking.event.TrackEventType;

public class TrackActivityStartEvent extends TrackEvent<TrackActivityStartEventData> {

    public TrackActivityStartEvent(int version){
        super(TrackEventType.APP_START, version);
    }
}
