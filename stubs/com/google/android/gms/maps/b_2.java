// Stand-in for Play services' CameraUpdateFactory under its shortened name b_2.
package com.google.android.gms.maps;

public class b_2 extends CameraUpdateFactory {
}
