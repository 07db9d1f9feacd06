/*
 * Callbacks used by RouteRequests: the JSON answer, and a request's start and end.
 */
package com.selvoro.pelangitaxicustomer.utils.api;

import org.json.JSONObject;

public class RouteCallbacks {
    public interface JsonCallback {
        void onResult(JSONObject json);
    }

    public interface RouteStateCallback {
        void onStart();

        void onFinish();
    }
}
