// Stand-in for Play services' MarkerOptions (shortened name i).
package com.google.android.gms.maps.model;

public final class i {
    LatLng position;
    b_2 icon;
    float anchorU = 0.5f, anchorV = 1f, rotation;

    public i a(LatLng position) {
        this.position = position;
        return this;
    }

    public i a(b_2 icon) {
        this.icon = icon;
        return this;
    }

    public i a(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public i a(float rotation) {
        this.rotation = rotation;
        return this;
    }

    // A title shows only in an info window, which the plain map area does not open.
    public i a(String title) {
        return this;
    }

    // Flat markers turn with the map; this map never turns, so the flag changes nothing.
    public i b(boolean flat) {
        return this;
    }
}
