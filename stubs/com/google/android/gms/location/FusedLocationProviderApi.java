// Stand-in for Play services' FusedLocationProviderApi: the last location and updates come from the platform's
// LocationManager (GPS, then network), so the device's location is the host's.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Locations come from the platform's GPS and network providers, tried in that order; the request's
 * priority is ignored.
 */
public final class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Map<Object, android.location.LocationListener> listening = new HashMap<>();

    static LocationManager manager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static Location last(Context context) {
        LocationManager manager = manager(context);
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    static void listen(Context context, LocationRequest request, Object key,
                       android.location.LocationListener listener, Looper looper) {
        remove(context, key);
        LocationManager manager = manager(context);
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                // Every provider the device has is asked for updates at the smaller of the two
                // intervals, with no minimum distance.
                manager.requestLocationUpdates(provider, request.minTime(), 0, listener, looper);
            }
        }
        listening.put(key, listener);
    }

    static void remove(Context context, Object key) {
        android.location.LocationListener listener = listening.remove(key);
        if (listener != null) {
            manager(context).removeUpdates(listener);
        }
    }

    public Location a(GoogleApiClient client) {
        return last(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final f listener) {
        listen(client.getContext(), request, listener, location -> listener.a(location), Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, f listener) {
        remove(client.getContext(), listener);
    }

    public void a(GoogleApiClient client, LocationRequest request, e callback, Looper looper) {
        new FusedLocationProviderClient(client.getContext()).a(request, callback, looper);
    }

    public void a(GoogleApiClient client, e callback) {
        remove(client.getContext(), callback);
    }
}
