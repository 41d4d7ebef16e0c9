/*
 * Declares the order event, tagged TrackEventType.ORDER, whose payload type is
 * TrackOrderEventData.
 */
package com.zalvotor.tracking.event.order;

import com.zalvotor.tracking.event.TrackEvent;
import com.zalvotor.tracking.event.TrackEventType;

public class TrackOrderEvent extends TrackEvent<TrackOrderEventData> {

    public TrackOrderEvent(int version){
        super(TrackEventType.ORDER, version);
    }
}
