// Stand-in for Play services' FusedLocationProviderClient: location updates from the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

/**
 * Updates come from the platform providers, with the request's priority ignored.
 */
public final class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void a(LocationRequest request, final e callback, Looper looper) {
        FusedLocationProviderApi.listen(context, request, callback,
                location -> callback.a(new LocationResult(location)), looper);
    }

    public void a(e callback) {
        FusedLocationProviderApi.remove(context, callback);
    }
}
