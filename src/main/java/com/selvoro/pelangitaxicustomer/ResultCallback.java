package com.selvoro.pelangitaxicustomer;

/**
 * Play services' result callback, as SplashScreen receives the location settings result.
 */
public interface ResultCallback<R> extends com.google.android.gms.common.api.ResultCallback<R> {
}
