// Stand-in for Play services' LocationSettingsRequest: the location requests whose settings are checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder a(LocationRequest request) {
            requests.add(request);
            return this;
        }

        // The stand-in always offers the settings screen, so "always show" changes nothing.
        public Builder a(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest a() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
