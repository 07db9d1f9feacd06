// Stand-in for Play services' LocationServices (also under the shortened name g): the location API token, the
// fused location API, the settings API and the fused location client.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api a = new Api();
    public static final Api API = a;
    public static final FusedLocationProviderApi b = new FusedLocationProviderApi();
    public static final FusedLocationProviderApi FusedLocationApi = b;
    public static final SettingsApi d = new SettingsApi();

    public static FusedLocationProviderClient a(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
