package com.selvoro.pelangitaxicustomer.utils.api;

import org.json.JSONObject;

public class RouteCallbacks {
    /**
     * Gets the answer in onResult; a caller may name it onResponse instead, which onResult hands
     * on to.
     */
    public abstract static class JsonCallback {
        public void onResult(JSONObject json) {
            onResponse(json);
        }

        public void onResponse(JSONObject json) {
        }
    }

    public interface RouteStateCallback {
        void onStart();

        void onFinish();
    }
}
