// Stand-in for Play services' Place (shortened name e): one entry of the place list.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class e {
    final String id;
    final String name;
    final String address;
    private final LatLng position;

    e(String id, String name, String address, LatLng position) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.position = position;
    }

    public LatLng b() {
        return position;
    }
}
