// Stand-in for Play services' OnMapReadyCallback: the same callback as e under its plain name.
package com.google.android.gms.maps;

public interface OnMapReadyCallback extends e {
    void onMapReady(GoogleMap map);

    @Override
    default void a(c_2 map) {
        onMapReady(map);
    }
}
