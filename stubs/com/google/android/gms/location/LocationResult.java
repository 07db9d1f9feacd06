// Stand-in for Play services' LocationResult: the newest device location.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location a() {
        return location;
    }
}
