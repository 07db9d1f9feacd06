package com.selvoro.pelangitaxicustomer.model;

import org.json.JSONObject;

/**
 * The first element of a distance matrix answer: the distance in metres and the travel time as
 * the service words it.
 */
public class DistanceMatrix {
    private double distance;
    private String duration;

    public DistanceMatrix(JSONObject json) {
        // The answer must hold at least one row with one element that carries both distance and
        // duration. Otherwise the chain reaches a null and throws.
        JSONObject element = json.optJSONArray("rows").optJSONObject(0)
                .optJSONArray("elements").optJSONObject(0);
        // The distance is in metres, for example 12345 for about 12.3 km. The duration is kept as
        // worded, for example "25 mins".
        distance = element.optJSONObject("distance").optDouble("value");
        duration = element.optJSONObject("duration").optString("text");
    }

    public double getDistance() {
        return distance;
    }

    public String getDurationText() {
        return duration;
    }
}
