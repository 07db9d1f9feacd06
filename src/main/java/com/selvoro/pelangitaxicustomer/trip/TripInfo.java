/*
 * Carries the route and price of an order: pick-up and destination coordinates, a pick-up memo and
 * a price. It is parsed from the Transact object of an order's JSON and passed on as a Parcelable.
 */
package com.selvoro.pelangitaxicustomer.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

public class TripInfo implements Parcelable {
    private LatLng end;
    private LatLng start;
    private String memo;
    private double price;

    /**
     * Reads end before start because writeToParcel writes them in that order; changing one side
     * alone would swap pick-up and destination.
     */
    protected TripInfo(Parcel in) {
        end = in.readParcelable(LatLng.class.getClassLoader());
        start = in.readParcelable(LatLng.class.getClassLoader());
        memo = in.readString();
        price = in.readDouble();
    }

    /**
     * Coordinates and price go through Double.valueOf, so a missing key or non-numeric text throws
     * NumberFormatException, while a missing Memo_PickUp does not throw.
     */
    public TripInfo(JSONObject transact) {
        this.start = new LatLng(Double.valueOf(transact.optString("Start_Latitude")),
                Double.valueOf(transact.optString("Start_Longitude")));
        this.end = new LatLng(Double.valueOf(transact.optString("End_Latitude")),
                Double.valueOf(transact.optString("End_Longitude")));
        memo = transact.optString("Memo_PickUp");
        price = Double.valueOf(transact.optString("Price"));
    }

    public double getPrice() {
        return price;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The field named end holds the destination, and start holds the pick-up.
     */
    public LatLng getDestination() {
        return end;
    }

    public LatLng getPickUp() {
        return start;
    }

    public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {
        @Override
        public TripInfo createFromParcel(Parcel in) {
            return new TripInfo(in);
        }

        @Override
        public TripInfo[] newArray(int size) {
            return new TripInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Transact{" +
                "destination=" + end +
                ", pickup=" + start +
                ", memoMeet='" + memo + '\'' +
                ", price=" + price +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(end, i);
        parcel.writeParcelable(start, i);
        parcel.writeString(memo);
        parcel.writeDouble(price);
    }
}
