/*
 * Combines the acceptance status, the assigned driver and the trip details of one order. It is
 * built from a single JSON object with the status keys at the top level and Driver and Transact as
 * nested objects. As a Parcelable, each part is written and read as a nested Parcelable in the
 * same order.
 */
package com.selvoro.pelangitaxicustomer.trip;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail implements Parcelable {

    private final String tag = OrderDetail.class.getSimpleName();
    private OrderAcceptance orderStatus;
    private DriverInfo driver;
    private TripInfo transact;

    /**
     * writeParcelable records a marker for a null part, so a missing driver or trip comes back as
     * null here instead of failing.
     */
    protected OrderDetail(Parcel in) {
        orderStatus = in.readParcelable(OrderAcceptance.class.getClassLoader());
        driver = in.readParcelable(DriverInfo.class.getClassLoader());
        transact = in.readParcelable(TripInfo.class.getClassLoader());
    }

    public OrderDetail(JSONObject jsonObject) {
        try {
            // Copies only the three top-level status keys into a new JSONObject, so
            // OrderAcceptance sees just those fields; JSONObject.put declares JSONException, which
            // is why the block is wrapped in try.
            this.orderStatus = new OrderAcceptance(new JSONObject()
                    .put("Kode", jsonObject.optString("Kode"))
                    .put("Accepted", jsonObject.optInt("Accepted"))
                    .put("Ket", jsonObject.optString("Ket")));
            // optJSONObject returns null for a missing key, which leaves that part null.
            if (jsonObject.optJSONObject("Driver") != null)
                this.driver = new DriverInfo(jsonObject.optJSONObject("Driver"));
            if (jsonObject.optJSONObject("Transact") != null)
                this.transact = new TripInfo(jsonObject.optJSONObject("Transact"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public TripInfo getTransact() {
        return transact;
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(orderStatus, i);
        parcel.writeParcelable(driver, i);
        parcel.writeParcelable(transact, i);
    }
}
