// Stand-in for Play services' map UiSettings.
package com.google.android.gms.maps;

public final class UiSettings {
    // The plain map area has no my-location button to show or hide.
    public void a(boolean enabled) {
    }
}
