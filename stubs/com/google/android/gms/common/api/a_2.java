// Stand-in for Play services' Api (shortened name a_2): names an API added to a client.
package com.google.android.gms.common.api;

public class a_2 {
}
