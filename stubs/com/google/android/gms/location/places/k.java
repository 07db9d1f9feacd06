// Stand-in for Play services' Places (shortened name k): the two places API tokens and the places client.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class k {
    public static final Api a = new Api();
    public static final Api b = new Api();

    // The client reads the place list, so it needs neither the context nor options.
    public static d_2 a(Context context, Object options) {
        return new d_2();
    }
}
