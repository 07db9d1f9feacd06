/*
 * Carries a picked position and its optional name between screens as a Parcelable.
 */
package com.selvoro.pelangitaxicustomer.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A chosen place: its position and, when known, its name or address (null otherwise).
 */
public class PlaceInfo implements Parcelable {
    private LatLng latLng;
    private String name;

    /**
     * Reads in the order writeToParcel writes, position and then name, so the two must change
     * together.
     */
    protected PlaceInfo(Parcel in) {
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        name = in.readString();
    }

    public PlaceInfo(Context context, LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    /**
     * CREATOR is the field Android looks up to rebuild a PlaceInfo from a Parcel, through the
     * protected constructor.
     */
    public static final Creator<PlaceInfo> CREATOR = new Creator<PlaceInfo>() {
        @Override
        public PlaceInfo createFromParcel(Parcel in) {
            return new PlaceInfo(in);
        }

        @Override
        public PlaceInfo[] newArray(int size) {
            return new PlaceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name may be null; writeString and readString carry null through unchanged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(latLng, i);
        parcel.writeString(name);
    }
}
