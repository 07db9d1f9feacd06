package com.selvoro.pelangitaxicustomer.util.geocode;

import com.b.e.g;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a reverse geocoding answer: the first result's formatted address, or an empty text when
 * there is no result.
 */
public class GeocodeTask implements g {
    private final GeocodeCallback callback;

    public GeocodeTask(GeocodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(JSONObject response) {
        JSONArray results = response.optJSONArray("results");
        // Only the first result is read. A missing or empty "results" gives an empty text. The raw
        // answer is passed on as well.
        callback.onAddressFound(response, results == null || results.length() == 0 ? ""
                : results.optJSONObject(0).optString("formatted_address"));
    }

    @Override
    public void a(com.b.c.a_2 anError) {
        callback.onError(anError);
    }

    public interface GeocodeCallback {
        void onError(com.b.c.a_2 anError);

        void onAddressFound(JSONObject response, String address);
    }
}
