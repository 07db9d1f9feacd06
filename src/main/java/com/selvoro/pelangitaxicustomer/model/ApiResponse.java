package com.selvoro.pelangitaxicustomer.model;

import org.json.JSONObject;

/**
 * An API answer: {"success": true|false, "info": ...}. The info comes back as text, so an object
 * or array arrives as its JSON text.
 */
public class ApiResponse {
    private boolean success;
    private String info;

    public ApiResponse(JSONObject response) {
        // A missing "success" reads as false, and a missing "info" reads as an empty text.
        success = response.optBoolean("success");
        info = response.optString("info");
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }
}
