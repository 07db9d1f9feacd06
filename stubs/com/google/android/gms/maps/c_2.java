// Stand-in for Play services' GoogleMap under its shortened name c_2: the map object every map fragment hands out.
package com.google.android.gms.maps;

import android.content.Context;

public class c_2 extends GoogleMap {
    c_2(Context context) {
        super(context);
    }
}
