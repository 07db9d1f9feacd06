package com.selvoro.pelangitaxicustomer.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {
    /**
     * Asks for permissions unless permission is already granted; then the activity gets its
     * result at once, all granted, as the system would answer.
     */
    public static void requestPermission(Activity activity, String permission, String[] permissions, int code) {
        // Only permission is checked. When it is granted, the others in permissions are reported
        // as granted too.
        if (android.support.v4.a.a_2.a(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, permissions, code);
        } else {
            // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so every entry reads as
            // granted.
            activity.onRequestPermissionsResult(code, permissions, new int[permissions.length]);
        }
    }
}
