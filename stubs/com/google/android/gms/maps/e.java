// Stand-in for Play services' OnMapReadyCallback under its shortened name e.
package com.google.android.gms.maps;

public interface e {
    void a(c_2 map);
}
