/*
 * Holds a snapshot of a trip in progress: the pick-up, destination and driver coordinates, three
 * status flags, the price and rating, and the driver's details. One constructor parses it from a
 * JSON object whose values are read as strings. The other rebuilds it from a Parcel written by
 * writeToParcel, and CREATOR sends Android's unparcelling to that constructor. After construction
 * the fields are only read through getters.
 */
package com.selvoro.pelangitaxicustomer.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import org.json.JSONObject;

public class ActiveTrip implements Parcelable {
    private LatLng pickUp;
    private LatLng driverPosition;
    private LatLng destination;
    /**
     * At most one of these three flags is true, because each compares the same Status string with
     * a different code; any other Status leaves all three false.
     */
    private boolean onTheWayToYou;
    private boolean onTheWayToDestination;
    private boolean arrived;
    private double price;
    private double rating;
    private String date;
    private String time;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String driverPlate;
    private String driverBase;
    private String driverPicture;

    /**
     * Reads fields in exactly the order writeToParcel writes them: three LatLngs, three flag
     * bytes, two doubles, then eight strings. Reordering either side alone shifts every later
     * value into the wrong field.
     */
    protected ActiveTrip(Parcel in) {
        pickUp = in.readParcelable(LatLng.class.getClassLoader());
        driverPosition = in.readParcelable(LatLng.class.getClassLoader());
        destination = in.readParcelable(LatLng.class.getClassLoader());
        onTheWayToYou = in.readByte() != 0;
        onTheWayToDestination = in.readByte() != 0;
        arrived = in.readByte() != 0;
        price = in.readDouble();
        rating = in.readDouble();
        date = in.readString();
        time = in.readString();
        driverId = in.readString();
        driverName = in.readString();
        driverPhone = in.readString();
        driverPlate = in.readString();
        driverBase = in.readString();
        driverPicture = in.readString();
    }

    /**
     * Every numeric field goes through Double.valueOf on optString, so a missing key or a
     * non-numeric value throws NumberFormatException out of the constructor instead of returning a
     * partly filled trip.
     */
    public ActiveTrip(JSONObject data) {
        this.pickUp = new LatLng(Double.valueOf(data.optString("Start_Latitude")),
                Double.valueOf(data.optString("Start_Longitude")));
        this.destination = new LatLng(Double.valueOf(data.optString("End_Latitude")),
                Double.valueOf(data.optString("End_Longitude")));
        this.driverPosition = new LatLng(Double.valueOf(data.optString("Driver_Latitude")),
                Double.valueOf(data.optString("Driver_Longitude")));
        // Status is compared as text, so an integer 11 in the JSON still matches because optString
        // converts it; for example Status "13" sets only onTheWayToDestination.
        this.onTheWayToYou = Objects.equals(data.optString("Status"), "11");
        this.onTheWayToDestination = Objects.equals(data.optString("Status"), "13");
        this.arrived = Objects.equals(data.optString("Status"), "14");
        // Price and rating arrive as text and are parsed to doubles, so "15000" becomes 15000.0.
        this.price = Double.valueOf(data.optString("Price"));
        this.date = data.optString("Date");
        this.time = data.optString("Time");
        this.driverId = data.optString("Driver_ID");
        this.driverName = data.optString("Driver_Name");
        this.driverPhone = data.optString("Driver_Telp");
        this.driverPlate = data.optString("NOPOL");
        this.driverBase = data.optString("No_Lambung");
        this.driverPicture = data.optString("Driver_Picture");
        this.rating = Double.valueOf(data.optString("Rating"));
    }

    public LatLng getPickUp() {
        return pickUp;
    }

    public LatLng getDriverPosition() {
        return driverPosition;
    }

    public LatLng getDestination() {
        return destination;
    }

    public boolean isOnTheWayToYou() {
        return onTheWayToYou;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOnTheWayToDestination() {
        return onTheWayToDestination;
    }

    public boolean isArrived() {
        return arrived;
    }

    public double getPrice() {
        return price;
    }

    public double getRating() {
        return rating;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverPlate() {
        return driverPlate;
    }

    public String getDriverBase() {
        return driverBase;
    }

    public String getDriverPicture() {
        return driverPicture;
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel, for example when an ActiveTrip
     * travels in an Intent or Bundle; it only delegates to the protected Parcel constructor.
     */
    public static final Creator<ActiveTrip> CREATOR = new Creator<ActiveTrip>() {
        @Override
        public ActiveTrip createFromParcel(Parcel in) {
            return new ActiveTrip(in);
        }

        @Override
        public ActiveTrip[] newArray(int size) {
            return new ActiveTrip[size];
        }
    };

    /**
     * The label TransactionOrder and the printed field names differ from this class and its
     * fields, so log searches must use these strings.
     */
    @Override
    public String toString() {
        return "TransactionOrder{" +
                "pickUpArea=" + pickUp +
                ", driverPosition=" + driverPosition +
                ", destination=" + destination +
                ", isOnTheWayToYou=" + onTheWayToYou +
                ", isOnTheWayToDestination=" + onTheWayToDestination +
                ", isArrived=" + arrived +
                ", price=" + price +
                ", rating=" + rating +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", driverId='" + driverId + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", driverPlate='" + driverPlate + '\'' +
                ", driverBase='" + driverBase + '\'' +
                ", driverPicture='" + driverPicture + '\'' +
                '}';
    }

    /**
     * Must keep the order the Parcel constructor reads; each boolean is stored as a byte of 1 or
     * 0, which the reader turns back with != 0, and the flags argument is passed on to each nested
     * LatLng.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(pickUp, i);
        parcel.writeParcelable(driverPosition, i);
        parcel.writeParcelable(destination, i);
        parcel.writeByte((byte) (onTheWayToYou ? 1 : 0));
        parcel.writeByte((byte) (onTheWayToDestination ? 1 : 0));
        parcel.writeByte((byte) (arrived ? 1 : 0));
        parcel.writeDouble(price);
        parcel.writeDouble(rating);
        parcel.writeString(date);
        parcel.writeString(time);
        parcel.writeString(driverId);
        parcel.writeString(driverName);
        parcel.writeString(driverPhone);
        parcel.writeString(driverPlate);
        parcel.writeString(driverBase);
        parcel.writeString(driverPicture);
    }
}
