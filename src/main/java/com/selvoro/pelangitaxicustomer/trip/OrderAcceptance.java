/*
 * Represents the server's answer to an order request: a code, an integer acceptance state and a
 * description. The JSON constructor turns the state into three mutually exclusive flags. The
 * Parcel constructor and writeToParcel carry both the integer and the flags, so the flags survive
 * unchanged.
 */
package com.selvoro.pelangitaxicustomer.trip;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderAcceptance implements Parcelable {
    private String code;
    private int acceptedCode;
    private boolean accepted = false;
    private boolean rejected = false;
    private boolean lookingFor = false;
    private String description;

    /**
     * Reads the same sequence writeToParcel writes: code, acceptedCode, three flag bytes, then
     * description.
     */
    protected OrderAcceptance(Parcel in) {
        code = in.readString();
        acceptedCode = in.readInt();
        accepted = in.readByte() != 0;
        rejected = in.readByte() != 0;
        lookingFor = in.readByte() != 0;
        description = in.readString();
    }

    /**
     * optInt returns 0 for a missing or non-numeric Accepted value, so such input counts as
     * lookingFor. For example Accepted 2 sets only rejected, and a value such as 3 leaves all
     * three flags false.
     */
    public OrderAcceptance(JSONObject jsonObject) {
        this.code = jsonObject.optString("Kode");
        this.acceptedCode = jsonObject.optInt("Accepted");
        this.lookingFor = this.acceptedCode==0;
        this.accepted = this.acceptedCode==1;
        this.rejected = this.acceptedCode==2;
        this.description = jsonObject.optString("Ket");
    }

    public String getCode() {
        return code;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isRejected() {
        return rejected;
    }

    public boolean isLookingFor() {
        return lookingFor;
    }

    public static final Creator<OrderAcceptance> CREATOR = new Creator<OrderAcceptance>() {
        @Override
        public OrderAcceptance createFromParcel(Parcel in) {
            return new OrderAcceptance(in);
        }

        @Override
        public OrderAcceptance[] newArray(int size) {
            return new OrderAcceptance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The label OrderNew differs from the class name, and accepted here prints the integer code.
     */
    @Override
    public String toString() {
        return "OrderNew{" +
                "code=\'" + code + '\'' +
                ", accepted=" + acceptedCode +
                ", isAccepted=" + accepted +
                ", isRejected=" + rejected +
                ", isLookingFor=" + lookingFor +
                ", desc=\'" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeInt(acceptedCode);
        parcel.writeByte((byte) (accepted ? 1 : 0));
        parcel.writeByte((byte) (rejected ? 1 : 0));
        parcel.writeByte((byte) (lookingFor ? 1 : 0));
        parcel.writeString(description);
    }
}
