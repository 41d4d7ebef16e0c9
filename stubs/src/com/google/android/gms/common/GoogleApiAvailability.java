/*
 * Stand-in for Google Play services' GoogleApiAvailability (a service of the device): Play services are
 * available when their package is installed on the device.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {

    private static final String cGMS_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability cInstance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return cInstance;
    }

    public int isGooglePlayServicesAvailable(Context pContext) {
        try {
            pContext.getPackageManager().getPackageInfo(cGMS_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
