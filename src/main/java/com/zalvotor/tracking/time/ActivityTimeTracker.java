package com.zalvotor.tracking.time;

/**
 * A stopwatch labelled with the activity id that ActivityWatcher looks it up by.
 */
public class ActivityTimeTracker extends TimeTracker {

    private String id;

    public ActivityTimeTracker(String id){
        this.id = id;
    }

    /**
     * Get the activity´s id which this time tracker belongs to
     */
    public String getId(){
        return id;
    }
}
