// Stand-in for Play services' ConnectionResult (also under the shortened name a_2); the stand-in client never fails.
package com.google.android.gms.common;

public class ConnectionResult {
}
