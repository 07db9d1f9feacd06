// Stand-in for Play services' LocationServices under its shortened name g.
package com.google.android.gms.location;

public class g extends LocationServices {
}
