/*
 * Declares the event for an app stop, tagged TrackEventType.APP_STOP and carrying
 * TrackActivityStopEventData as its payload type.
 */
package com.zalvotor.tracking.event.lifecycle;

import com.zalvotor.tracking.event.TrackEvent;
import com.zalvotor.tracking.event.TrackEventType;

public class TrackActivityStopEvent extends TrackEvent<TrackActivityStopEventData> {

    public TrackActivityStopEvent(int version){
        super(TrackEventType.APP_STOP, version);
    }
}
