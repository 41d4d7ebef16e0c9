/*
 * Declares the screen view event, tagged TrackEventType.SCREEN_VIEW, whose payload type is
 * TrackScreenViewEventData.
 */
package com.zalvotor.tracking.event.screen.view;

import com.zalvotor.tracking.event.TrackEvent;
import com.zalvotor.tracking.event.TrackEventType;

public class TrackScreenViewEvent extends TrackEvent<TrackScreenViewEventData>{

    public TrackScreenViewEvent(int version){
        super(TrackEventType.SCREEN_VIEW, version);
    }
}
