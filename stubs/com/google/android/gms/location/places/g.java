// Stand-in for Play services' PlaceBuffer (shortened name g): the places a details lookup found.
package com.google.android.gms.location.places;

import java.util.List;

public final class g {
    private final List<e> places;

    g(List<e> places) {
        this.places = places;
    }

    public e a(int index) {
        return places.get(index);
    }
}
