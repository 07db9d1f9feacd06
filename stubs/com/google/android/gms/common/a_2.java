// Stand-in for Play services' ConnectionResult under its shortened name a_2.
package com.google.android.gms.common;

public class a_2 extends ConnectionResult {
}
