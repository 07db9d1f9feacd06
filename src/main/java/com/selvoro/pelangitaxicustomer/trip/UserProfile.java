/*
 * Holds the six user fields read from the server's JSON and passes them between screens as a
 * Parcelable; ProfileEditDialog builds one from a save answer.
 */
package com.selvoro.pelangitaxicustomer.trip;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The signed-in user as the server returns it. A field the server leaves null reads as the text
 * "null". The ID is what every request sends as its user field.
 */
public class UserProfile implements Parcelable {
    private String id;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String picture;

    /**
     * Fields are read in the exact order writeToParcel writes them, id first and picture last. A
     * new field must be added at the same place in both.
     */
    protected UserProfile(Parcel in) {
        id = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        address = in.readString();
        picture = in.readString();
    }

    /**
     * The keys are the server's, and the phone comes from "Telp". optString gives empty text for a
     * missing key, unlike the "null" text of a JSON null.
     */
    public UserProfile(JSONObject user) {
        id = user.optString("ID");
        name = user.optString("Name");
        email = user.optString("Email");
        phone = user.optString("Telp");
        address = user.optString("Address");
        picture = user.optString("Picture");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The text under "Picture", used as it is; it may be empty or "null".
     */
    public String getPictureUrl() {
        return picture;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(address);
        parcel.writeString(picture);
    }
}
