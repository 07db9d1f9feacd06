// Stand-in for Play services' autocomplete prediction buffer (shortened name b).
package com.google.android.gms.location.places;

import java.util.List;

public final class b {
    private final List<a> predictions;

    b(List<a> predictions) {
        this.predictions = predictions;
    }

    public int a() {
        return predictions.size();
    }

    public a a(int index) {
        return predictions.get(index);
    }
}
