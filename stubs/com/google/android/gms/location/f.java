// Stand-in for Play services' LocationListener under its shortened name f.
package com.google.android.gms.location;

import android.location.Location;

public interface f {
    void a(Location location);
}
