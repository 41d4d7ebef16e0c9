/*
 * Times activities by id: watchActivity starts a fresh tracker per call and stores it,
 * unwatchActivity stops it, getActivityDuration reads the stopped time and removeActivity discards
 * it. Every lookup scans the set for the first tracker whose id matches.
 */
package com.zalvotor.tracking.time;

import java.util.HashSet;
import java.util.Set;

public class ActivityWatcher {

    private Set<ActivityTimeTracker> timeTrackers;

    public ActivityWatcher(){
        timeTrackers = new HashSet<ActivityTimeTracker>();
    }

    /**
     * Starts the time tracking for an new activity
     * @param activityID
     */
    public void watchActivity(String activityID){
        // Each call adds a new tracker even for an id already watched, because trackers compare by
        // identity; later lookups then return whichever the set yields first.
        ActivityTimeTracker timeTracker = new ActivityTimeTracker(activityID);
        timeTracker.start();
        timeTrackers.add(timeTracker);
    }

    /**
     * Stop the time tracking for an activity
     * @param activityId
     */
    public void unwatchActivity(String activityId){
        ActivityTimeTracker timeTracker = findTimeTrackerById(activityId);
        if (timeTracker != null){
            timeTracker.stop();
        }
    }

    /**
     * Returns -1 for an unknown id and 0 for a watched one not yet unwatched, since start resets
     * the duration and only stop sets it.
     */
    public long getActivityDuration(String activityId){
        ActivityTimeTracker timeTracker = findTimeTrackerById(activityId);
        if(timeTracker != null){
            return timeTracker.getDuration();
        }
        else{
            return -1;
        }
    }

    public void removeActivity(String activityId){
        ActivityTimeTracker removeTimeTraker = findTimeTrackerById(activityId);
        if (removeTimeTraker != null){
            timeTrackers.remove(removeTimeTraker);
        }
    }

    private ActivityTimeTracker findTimeTrackerById(String id){
        for (ActivityTimeTracker timeTracker : timeTrackers){
            if (timeTracker.getId().equals(id)){
                return timeTracker;
            }
        }
        return null;
    }
}
