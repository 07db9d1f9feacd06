// Stand-in for Firebase crash reporting: log and a (its shortened name) write the message to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void log(String message) {
        // Writes to logcat only; Firebase's log keeps the message for a later crash report
        // instead.
        Log.w("FirebaseCrash", message);
    }

    public static void a(String message) {
        log(message);
    }
}
