/*
 * Builds map web service URLs from two positions and sends them as GET requests through one shared
 * helper, passing the answer's JSON to the caller.
 */
package com.selvoro.pelangitaxicustomer.utils.api;

import android.content.Context;

import com.selvoro.pelangitaxicustomer.utils.api.RouteCallbacks.JsonCallback;
import com.selvoro.pelangitaxicustomer.utils.api.RouteCallbacks.RouteStateCallback;
import com.b.a.e;
import com.b.e.g;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

/**
 * Directions and distance matrix requests to the map web services. The state callback, when
 * given, hears when a request starts and when it ends; a failed request calls back nothing else.
 */
public class RouteRequests {
    private static final String baseUrl = "https://maps.googleapis.com/maps/api/";

    /**
     * Always sent at HIGH priority.
     */
    public static void getDirections(Context context, LatLng origin, LatLng destination,
                                     RouteStateCallback stateCallback, JsonCallback callback) {
        get(baseUrl + "directions/json?origin=" + point(origin) + "&destination=" + point(destination),
                e.HIGH, stateCallback, callback);
    }

    /**
     * Here the result callback comes before the state callback, the reverse of getDirections. A
     * null priority means HIGH.
     */
    public static void getDistanceMatrix(Context context, LatLng origin, LatLng destination,
                                         JsonCallback callback, RouteStateCallback stateCallback, e priority) {
        get(baseUrl + "distancematrix/json?origins=" + point(origin) + "&destinations=" + point(destination),
                priority == null ? e.HIGH : priority, stateCallback, callback);
    }

    /**
     * Joins the coordinates without encoding: LatLng(-6.2, 106.8) gives "-6.2,106.8".
     */
    private static String point(LatLng position) {
        return position.latitude + "," + position.longitude;
    }

    private static void get(String url, e priority, final RouteStateCallback stateCallback,
                            final JsonCallback callback) {
        // onStart runs on the calling thread before the request is sent.
        if (stateCallback != null) stateCallback.onStart();
        com.b.a_2.a(url)
                .a(priority)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        // onFinish comes before onResult, so the state has already ended when the
                        // result is handled.
                        if (stateCallback != null) stateCallback.onFinish();
                        callback.onResult(response);
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        // Like the success branch, this one calls onFinish, so a failure also ends
                        // the state that onStart began.
                        if (stateCallback != null) stateCallback.onFinish();
                    }
                });
    }
}
