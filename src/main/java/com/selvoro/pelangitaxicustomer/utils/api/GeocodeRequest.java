/*
 * Builds one reverse geocoding request for a position and priority, and sends it when fetchAddress
 * runs.
 */
package com.selvoro.pelangitaxicustomer.utils.api;

import com.selvoro.pelangitaxicustomer.util.geocode.GeocodeTask;
import com.b.a.e;
import com.google.android.gms.maps.model.LatLng;

/**
 * Reverse geocoding of one position through the map web services.
 */
public class GeocodeRequest {
    private final LatLng position;
    private final e priority;

    public GeocodeRequest(LatLng position, e priority) {
        this.position = position;
        this.priority = priority;
    }

    /**
     * The position goes in as latitude,longitude, for example -6.2,106.8. A GeocodeTask reads the
     * answer and calls the callback.
     */
    public void fetchAddress(GeocodeTask.GeocodeCallback callback) {
        com.b.a_2.a("https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + position.latitude + "," + position.longitude)
                .a(priority)
                .a()
                .a(new GeocodeTask(callback));
    }
}
