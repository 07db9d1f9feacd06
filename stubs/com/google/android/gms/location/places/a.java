// Stand-in for Play services' AutocompletePrediction (shortened name a): a place that matches the typed text.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class a {
    private final e place;

    a(e place) {
        this.place = place;
    }

    public String a() {
        return place.id;
    }

    // The matched text is not styled, so the style is not applied.
    public CharSequence b(CharacterStyle style) {
        return place.name;
    }
}
