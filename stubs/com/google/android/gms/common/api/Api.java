// Stand-in for Play services' Api under its plain name; the same type as a_2.
package com.google.android.gms.common.api;

public class Api extends a_2 {
}
