// Stand-in for Play services' LocationRequest: priority and update intervals.
package com.google.android.gms.location;

/**
 * Only the priority and the smaller interval are read, by the settings check and the updates.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;
    private long fastest = 3600000L;

    public static LocationRequest a() {
        return new LocationRequest();
    }

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest a(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest b(long fastest) {
        this.fastest = fastest;
        return this;
    }

    long minTime() {
        return Math.min(interval, fastest);
    }
}
