package com.selvoro.pelangitaxicustomer.task;

/**
 * onResult gets the raw answer text, or null when the request failed.
 */
public interface TaskCallback {
    /**
     * Called before the request is sent.
     */
    void onStart();

    void onResult(String result);
}
