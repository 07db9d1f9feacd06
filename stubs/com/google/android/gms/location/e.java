// Stand-in for Play services' LocationCallback (shortened name e).
package com.google.android.gms.location;

public class e {
    public void a(LocationResult result) {
    }
}
