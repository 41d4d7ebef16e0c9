/*
 * Wraps the platform LocationManager so a Listener receives only non-null location fixes. The
 * constructor picks the best enabled provider for the given criteria, registers for updates with
 * the given minimum time and distance, then forwards the last known fix from a low-accuracy
 * provider at once. When any provider is disabled, updates are removed and a provider is chosen
 * again; stop() removes all updates for this object.
 */
package com.zalvotor.tracking;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

final class LocationClient implements LocationListener {
    private static final String LOG_TAG = BuildConfig.LOG_TAG;
    private final Criteria criteria;
    private final LocationManager locationManager;
    private final long minTime;
    private final float minDistance;
    private Listener listener;
    private String currentProvider;

    public LocationClient(Context context, Criteria criteria, long minTime, float minDistance, Listener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.criteria = criteria;
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;

        // The listener field is set before this, so any fix delivered from here on can reach it.
        updateCurrentProvider();

        Criteria lowPowerCriteria = new Criteria();
        lowPowerCriteria.setAccuracy(Criteria.ACCURACY_LOW);
        lowPowerCriteria.setAltitudeRequired(false);
        lowPowerCriteria.setBearingRequired(false);
        lowPowerCriteria.setCostAllowed(true);

        // Passing false lets a disabled provider be chosen; its cached fix may still exist, and a
        // null fix is dropped in onLocationChanged.
        String lowPowerProvider = locationManager.getBestProvider(lowPowerCriteria, false);
        if (lowPowerProvider != null) {
            onLocationChanged(locationManager.getLastKnownLocation(lowPowerProvider));
        }
    }

    public void stop() {
        this.locationManager.removeUpdates(this);
    }

    private void updateCurrentProvider() {
        // Passing true limits the choice to enabled providers; with none matching, nothing is
        // registered and only an error is logged.
        currentProvider = this.locationManager.getBestProvider(criteria, true);

        if (currentProvider != null) {
            this.locationManager.requestLocationUpdates(currentProvider, minTime, minDistance, this);
        } else {
            Log.e(LOG_TAG, "No location provider for the criteria found. Have you specified the ACCESS_COARSE_LOCATION," +
                " ACCESS_FINE_LOCATION in your android manifest?");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Covers both the null that getLastKnownLocation can return in the constructor and
        // platform callbacks.
        if (location != null) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Runs for any disabled provider, not only currentProvider, and drops every registration
        // of this listener before choosing again among enabled providers.
        locationManager.removeUpdates(this);

        updateCurrentProvider();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public interface Listener {
        void onLocationChanged(Location location);
    }
}
