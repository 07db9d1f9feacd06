package com.selvoro.pelangitaxicustomer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.selvoro.pelangitaxicustomer.util.geocode.GeocodeTask;
import com.selvoro.pelangitaxicustomer.utils.api.GeocodeRequest;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

public class LocationHelper {
    /**
     * This is true only while a callback runs. requestLocation reads it so that a request made
     * from inside a callback skips the cached fix.
     */
    private static boolean delivering;

    /**
     * Hands over one location: the device's last fix (GPS, then network) at once, or else the next
     * fix. A request made from inside a callback waits for the next fix, so a caller that asks
     * again on every location follows the device instead of looping on the same fix.
     */
    @SuppressLint("MissingPermission")
    public static void requestLocation(Context context, final LocationCallback callback) {
        // The caller must already hold location permission, or the LocationManager calls throw a
        // SecurityException.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix is preferred, and network is used only when GPS has none. Either fix may be
        // old.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null && !delivering) {
            deliver(callback, location);
            return;
        }
        // A fresh fix comes from GPS when it is switched on, else from network. It is delivered on
        // the main thread.
        String provider = new LocationStatus(context).isGpsEnabled() ?
                LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(callback, location);
            }
        }, Looper.getMainLooper());
    }

    private static void deliver(LocationCallback callback, Location location) {
        // The finally resets the flag even if the callback throws. Otherwise every later request
        // would skip the cached fix.
        delivering = true;
        try {
            callback.onLocation(location);
        } finally {
            delivering = false;
        }
    }

    /**
     * The address of a position, by the same reverse geocoding as GeocodeRequest; a failed lookup
     * calls nothing back.
     */
    public static void reverseGeocode(Context context, LatLng position, final AddressCallback callback) {
        new GeocodeRequest(position, com.b.a.e.HIGH).fetchAddress(new GeocodeTask.GeocodeCallback() {
            @Override
            public void onError(com.b.c.a_2 anError) {
            }

            @Override
            public void onAddressFound(JSONObject response, String address) {
                // The address is an empty text when the lookup found no result.
                callback.onAddress(address);
            }
        });
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }

    public interface AddressCallback {
        void onAddress(String address);
    }
}
