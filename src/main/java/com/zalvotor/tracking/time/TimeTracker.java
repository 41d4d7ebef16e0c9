package com.zalvotor.tracking.time;

public abstract class TimeTracker {

    private long startTime;
    private long duration;

    public TimeTracker(){
    }

    /**
     * Starts the time tracking
     */
    public void start(){
       // Clears the previous duration, so getDuration reads 0 until stop is called.
       reset();
       startTime = System.currentTimeMillis();
    }

    /**
     * Stops the time tracking
     */
    public void stop(){
       // Each call measures from the last start, so a later second stop overwrites the duration
       // with a longer one.
       duration = System.currentTimeMillis() - startTime;
    }

    /**
     * Delets a current time tracking and start a new one
     */
    public  void restart(){
        start();
    }

    /**
     * Delets a current time tracking
     */
    private void reset(){
        duration = 0;
    }

    /**
     * Gets the duration of the stop watch in ms
     * @return = duration in ms
     */
    public long getDuration(){
        return duration;
    }
}
