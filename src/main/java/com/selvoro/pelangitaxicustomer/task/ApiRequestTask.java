/*
 * The constructor builds the form fields of one driver offer, and execute sends them. The answer
 * reaches TaskCallback as text: onStart is called first, then onResult when a reply or error comes
 * back.
 */
package com.selvoro.pelangitaxicustomer.task;

import android.content.Context;

import com.b.a.e;
import com.b.e.g;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Offers one order to one driver. Without isUpdate it is a new order and the server gives it a
 * code; with it, the order under code is offered again. hasNextDriver tells the server whether
 * another driver is left to try.
 */
public class ApiRequestTask {
    /**
     * Filled once by the constructor; execute only reads it, so calling execute twice sends the
     * same offer twice.
     */
    private final Map<String, String> params = new HashMap<>();
    private final TaskCallback callback;

    public ApiRequestTask(Context context, String pickUpNotes, String destinationNotes,
                          LatLng start, LatLng end, double price, String user, String driver,
                          boolean isUpdate, String code, boolean cancel, boolean hasNextDriver,
                          TaskCallback callback) {
        this.callback = callback;
        params.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        params.put("start_latitude", String.valueOf(start.latitude));
        params.put("start_longitude", String.valueOf(start.longitude));
        params.put("end_latitude", String.valueOf(end.latitude));
        params.put("end_longitude", String.valueOf(end.longitude));
        // Numbers and flags go as Java's text forms: a price of 25000 is sent as "25000.0", and
        // hasNextDriver as "true" or "false".
        params.put("price", String.valueOf(price));
        params.put("user", user);
        params.put("driver", driver);
        params.put("next", String.valueOf(hasNextDriver));
        params.put("cancel", String.valueOf(cancel));
        params.put("memo_pickup", pickUpNotes);
        params.put("memo_destination", destinationNotes);
        // code is ignored unless isUpdate is set, so a new order sends no kode field.
        if (isUpdate) params.put("kode", code);
    }

    public void execute() {
        callback.onStart();
        com.b.a_2.b("https://api.rideapp.example")
                .a(params)
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        // String.valueOf turns a null response into the text "null", never into
                        // null, so only the error branch below gives onResult a null.
                        callback.onResult(String.valueOf(response));
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        callback.onResult(null);
                    }
                });
    }
}
