/*
 * Describes a driver offered for an order, with ID, IMEI, phone, position and distance, read from
 * JSON and passed between Android components as a Parcelable. The JSON constructor turns a literal
 * "null" latitude or distance into zero, while longitude must parse as a number.
 */
package com.selvoro.pelangitaxicustomer.trip;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import org.json.JSONObject;

public class DriverInfo implements Parcelable {
    private String id;
    private String imei;
    private String telp;
    private LatLng location;
    private double distance;
    /**
     * Stays false for instances built from JSON; only the Parcel constructor can set it.
     */
    private boolean available = false;

    /**
     * Order must mirror writeToParcel: three strings, the distance, the location, then the
     * availability byte.
     */
    protected DriverInfo(Parcel in) {
        id = in.readString();
        imei = in.readString();
        telp = in.readString();
        distance = in.readDouble();
        location = in.readParcelable(LatLng.class.getClassLoader());
        available = in.readByte() != 0;
    }

    public DriverInfo(JSONObject driver) {
        id = driver.optString("ID");
        // Both branches behave alike and differ only in using Objects.equals, which needs API 19;
        // a latitude of "null", which optString returns for a JSON null, becomes "0", so the
        // driver sits at latitude 0 instead of the parse throwing.
        if (Build.VERSION.SDK_INT >= 19)
            this.location = new LatLng(Double.valueOf(Objects.equals(driver.optString("Latitude"), "null") || driver.optString("Latitude")==null ? "0" : driver.optString("Latitude")),
                    Double.valueOf(driver.optString("Longitude")));
        else this.location = new LatLng(Double.valueOf(!"null".equals(driver.optString("Latitude")) && driver.optString("Latitude")!=null ? driver.optString("Latitude") : "0"),
                Double.valueOf(driver.optString("Longitude")));
        imei = driver.optString("IMEI");
        telp = driver.optString("Telp");
        // Same API split: a "null" distance becomes 0, and any other text is parsed, throwing
        // NumberFormatException if it is not numeric.
        if (Build.VERSION.SDK_INT >= 19)
            distance = Objects.equals(driver.optString("Distance"), "null") ? 0 : Double.valueOf(driver.optString("Distance"));
        else distance = "null".equals(driver.optString("Distance")) ? 0 : Double.valueOf(driver.optString("Distance"));
    }

    public String getId() {
        return id;
    }

    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel in) {
            return new DriverInfo(in);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(imei);
        parcel.writeString(telp);
        parcel.writeDouble(distance);
        parcel.writeParcelable(location, i);
        parcel.writeByte((byte) (available ? 1 : 0));
    }
}
