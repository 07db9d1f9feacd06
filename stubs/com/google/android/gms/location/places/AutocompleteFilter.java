// Stand-in for Play services' AutocompleteFilter and its builder (a_2); the place list holds one country's places,
// so a country filter keeps them all.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    public static final class a_2 {
        public a_2 a(String country) {
            return this;
        }

        public AutocompleteFilter a() {
            return new AutocompleteFilter();
        }
    }
}
