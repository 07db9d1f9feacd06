package com.valnedor.nibo.placepicker;

import com.valnedor.nibo.utils.PickerLocation;

/**
 * What the place picker screen shows: its title and subtitle, and the search bar's limits.
 */
public class PlacePickerConfig {
    private final String title;
    private final String subtitle;
    private final int minLength;
    private final int maxResults;

    /**
     * Private, so create is the only way to build a config.
     */
    private PlacePickerConfig(String title, String subtitle, int minLength, int maxResults) {
        this.title = title;
        this.subtitle = subtitle;
        this.minLength = minLength;
        this.maxResults = maxResults;
    }

    /**
     * The picker has no map, so the location is not kept.
     */
    public static PlacePickerConfig create(String title, String subtitle, PickerLocation location, int minLength, int maxResults) {
        return new PlacePickerConfig(title, subtitle, minLength, maxResults);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxResults() {
        return maxResults;
    }
}
