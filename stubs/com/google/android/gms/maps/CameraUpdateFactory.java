// Stand-in for Play services' CameraUpdateFactory (also under the shortened name b_2).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, null, 0);
    }

    /**
     * The zoom is left at 0 here, and GoogleMap works it out from the bounds at each draw.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), 0, bounds, padding);
    }

    public static CameraUpdate a(LatLng target, float zoom) {
        return newLatLngZoom(target, zoom);
    }

    public static CameraUpdate a(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding);
    }
}
