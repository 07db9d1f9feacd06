// Stand-in for Play services' PolylineOptions (shortened name l).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class l {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;
    float width = 10;

    public List<LatLng> a() {
        return points;
    }

    public l a(Iterable<LatLng> more) {
        for (LatLng point : more) {
            points.add(point);
        }
        return this;
    }

    public l a(float width) {
        this.width = width;
        return this;
    }

    public l a(int color) {
        this.color = color;
        return this;
    }
}
