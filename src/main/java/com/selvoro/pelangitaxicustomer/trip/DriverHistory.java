/*
 * Holds one driver's details from a trip-history record, copying each value as raw text from its
 * JSON key with no parsing, so a missing key does not throw. Only picture, No_Lambung, NOPOL and
 * name have getters; ID and telp are kept for toString.
 */
package com.selvoro.pelangitaxicustomer.trip;

import org.json.JSONObject;

public class DriverHistory {
    private String telp;
    private String picture;
    private String ID;
    private String no_Lambung;
    private String NOPOL;
    private String name;

    public DriverHistory(JSONObject jsonObject){
        ID = jsonObject.optString("ID");
        name = jsonObject.optString("Name");
        telp = jsonObject.optString("Telp");
        no_Lambung = jsonObject.optString("No_Lambung");
        NOPOL = jsonObject.optString("NOPOL");
        picture = jsonObject.optString("Picture");
    }

    public String getPicture() {
        return picture;
    }

    public String getNoLambung() {
        return no_Lambung;
    }

    public String getNopol() {
        return NOPOL;
    }

    public String getName() {
        return name;
    }

    /**
     * Prints every field, including ID and telp, which have no getter.
     */
    @Override
    public String toString() {
        return "HistoryDriverPOJO{" +
                "telp = '" + telp + '\'' +
                ",picture = '" + picture + '\'' +
                ",iD = '" + ID + '\'' +
                ",no_Lambung = '" + no_Lambung + '\'' +
                ",nOPOL = '" + NOPOL + '\'' +
                ",name = '" + name + '\'' +
                "}";
    }
}
