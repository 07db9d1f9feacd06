// Stand-in for Play services' LocationListener under its plain name: the same listener as f.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener extends f {
    void onLocationChanged(Location location);

    @Override
    default void a(Location location) {
        onLocationChanged(location);
    }
}
