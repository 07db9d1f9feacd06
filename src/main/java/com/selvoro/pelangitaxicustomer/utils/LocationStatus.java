/*
 * Reports whether the GPS and network location providers are switched on; LocationHelper picks GPS
 * when it is on, and network otherwise.
 */
package com.selvoro.pelangitaxicustomer.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationStatus {
    private final LocationManager manager;

    /**
     * Looks up the manager once per instance.
     */
    public LocationStatus(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkEnabled() {
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
