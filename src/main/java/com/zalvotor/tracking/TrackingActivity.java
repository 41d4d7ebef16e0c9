/*
 * Base activity whose subclasses supply a name for tracking.
 */
package com.zalvotor.tracking;

import android.app.Activity;

public abstract class TrackingActivity extends Activity {
    public abstract String getTrackingName();
}
