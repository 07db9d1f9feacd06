/*
 * Wraps PermissionHelper with the permission sets for location and for phone calls, passing the
 * caller's request code through unchanged.
 */
package com.selvoro.pelangitaxicustomer;

import android.Manifest;
import android.app.Activity;

import com.selvoro.pelangitaxicustomer.utils.PermissionHelper;

public class PermissionRequester {
    public static void requestLocationPermission(Activity activity, int code) {
        // Fine location is passed as the single permission argument, while both fine and coarse
        // location are listed in the array.
        PermissionHelper.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, code
        );
    }

    public static void requestCallPermission(Activity activity, int code) {
        PermissionHelper.requestPermission(activity, Manifest.permission.CALL_PHONE,
                new String[] {
                        Manifest.permission.CALL_PHONE
                }, code
        );
    }
}
