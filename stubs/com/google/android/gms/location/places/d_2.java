// Stand-in for Play services' GeoDataClient (shortened name d_2): autocomplete and place details over the place list
// in /data/places.json (the one the server stand-in uses).
package com.google.android.gms.location.places;

import com.google.android.gms.e.f;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Every call reads the bundled place list again and returns a task that is already complete.
 */
public final class d_2 {
    d_2() {
    }

    private static List<e> places() throws Exception {
        try (InputStream in = d_2.class.getResourceAsStream("/data/places.json")) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<e> places = new ArrayList<>();
            for (int n = 0; n < array.length(); n++) {
                JSONObject o = array.getJSONObject(n);
                places.add(new e(o.getString("id"), o.getString("name"), o.getString("address"),
                        new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
            }
            return places;
        }
    }

    public f<g> a(String placeId) {
        try {
            for (e place : places()) {
                if (place.id.equals(placeId)) {
                    return new f<>(new g(Collections.singletonList(place)), null);
                }
            }
            return new f<>(null, new IllegalArgumentException("unknown place id " + placeId));
        } catch (Exception error) {
            return new f<>(null, error);
        }
    }

    // The bounds only bias the real search; the small place list is searched whole.
    public f<b> a(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        try {
            String text = query.toLowerCase(Locale.ROOT);
            List<a> found = new ArrayList<>();
            for (e place : places()) {
                // Matching is a case-insensitive substring test on name or address, so an empty
                // query matches every place.
                if (place.name.toLowerCase(Locale.ROOT).contains(text) || place.address.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(new a(place));
                }
            }
            return new f<>(new b(found), null);
        } catch (Exception error) {
            return new f<>(null, error);
        }
    }
}
