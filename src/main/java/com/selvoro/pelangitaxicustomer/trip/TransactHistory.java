/*
 * Holds one past transaction as plain text: code, date, time, start and end coordinates, total,
 * both addresses, rating and status. Nothing is parsed, so malformed or missing values do not
 * throw here, and any use of the coordinates or total as numbers needs parsing by the caller.
 */
package com.selvoro.pelangitaxicustomer.trip;

import org.json.JSONObject;

public class TransactHistory {
    private String destination_Address;
    private String status;
    private String end_Latitude;
    private String address;
    private String end_Longitude;
    private String kode;
    private String total;
    private String rating;
    private String start_Latitude;
    private String time;
    private String start_Longitude;
    private String date;

    /**
     * optString returns the value's text form, so a JSON number such as 4.5 for Rating comes back
     * as "4.5" and a JSON null as "null".
     */
    public TransactHistory(JSONObject jsonObject){
        kode = jsonObject.optString("Kode");
        date = jsonObject.optString("Date");
        time = jsonObject.optString("Time");
        start_Latitude = jsonObject.optString("Start_Latitude");
        start_Longitude = jsonObject.optString("Start_Longitude");
        end_Latitude = jsonObject.optString("End_Latitude");
        end_Longitude = jsonObject.optString("End_Longitude");
        total = jsonObject.optString("Total");
        address = jsonObject.optString("Address");
        destination_Address = jsonObject.optString("Destination_Address");
        rating = jsonObject.optString("Rating");
        status = jsonObject.optString("Status");
    }

    /**
     * Coordinates stay text; building a LatLng needs Double.valueOf on both latitude and
     * longitude.
     */
    public String getEndLatitude() {
        return end_Latitude;
    }

    public String getEndLongitude() {
        return end_Longitude;
    }

    public String getCode() {
        return kode;
    }

    public String getTotal() {
        return total;
    }

    public String getRating() {
        return rating;
    }

    public String getStartLatitude() {
        return start_Latitude;
    }

    public String getTime() {
        return time;
    }

    public String getStartLongitude() {
        return start_Longitude;
    }

    public String getDate() {
        return date;
    }

    /**
     * Lists every field, including address, destination_Address and status, which have no getters.
     */
    @Override
    public String toString() {
        return "HistoryTransactPOJO{" +
                "destination_Address = '" + destination_Address + '\'' +
                ",status = '" + status + '\'' +
                ",end_Latitude = '" + end_Latitude + '\'' +
                ",address = '" + address + '\'' +
                ",end_Longitude = '" + end_Longitude + '\'' +
                ",kode = '" + kode + '\'' +
                ",total = '" + total + '\'' +
                ",rating = '" + rating + '\'' +
                ",start_Latitude = '" + start_Latitude + '\'' +
                ",time = '" + time + '\'' +
                ",start_Longitude = '" + start_Longitude + '\'' +
                ",date = '" + date + '\'' +
                "}";
    }
}
