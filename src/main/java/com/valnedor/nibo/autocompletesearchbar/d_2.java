package com.valnedor.nibo.autocompletesearchbar;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place suggestion: its position (null when the search did not give one), its text and its
 * place id.
 */
public class d_2 implements SearchSuggestion {
    private final LatLng latLng;
    private final String text;
    private final String placeId;

    public d_2(LatLng latLng, String text, String placeId) {
        this.latLng = latLng;
        this.text = text;
        this.placeId = placeId;
    }

    /**
     * Always null for the suggestions SuggestionRepository builds.
     */
    public LatLng a() {
        return latLng;
    }

    @Override
    public String b() {
        return text;
    }

    public String d() {
        return placeId;
    }
}
