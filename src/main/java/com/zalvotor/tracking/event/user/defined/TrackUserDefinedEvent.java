/*
 * Declares the user-defined event, tagged TrackEventType.USER_DEFINED, whose payload type is
 * TrackUserDefinedEventData.
 */
package com.zalvotor.tracking.event.user.defined;

import com.zalvotor.tracking.event.TrackEvent;
import com.zalvotor.tracking.event.TrackEventType;

public class TrackUserDefinedEvent extends TrackEvent<TrackUserDefinedEventData> {

    public TrackUserDefinedEvent(int version){
        super(TrackEventType.USER_DEFINED, version);
    }
}
