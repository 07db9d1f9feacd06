/*
 * Fetches the user's orders through TransactionApi, parses the answer's info text as a JSON array
 * and shows one row per order in a vertical list. onCreate sets up the list and then starts the
 * request. onSuccess hands the array to showHistory, which pairs each order's transaction with its
 * driver and sets the adapter. A failed answer shows the no-trips toast.
 */
package com.selvoro.pelangitaxicustomer.Activities.History;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.TransactionApi;
import com.selvoro.pelangitaxicustomer.adapter.HistoryAdapter;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.trip.DriverHistory;
import com.selvoro.pelangitaxicustomer.trip.HistoryEntry;
import com.selvoro.pelangitaxicustomer.trip.TransactHistory;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the past trips of the user whose id arrives under IntentKeys.USER.
 */
public class HistoryActivity extends AppCompatActivity {

    /**
     * Set in onCreate before the request starts, so showHistory finds it assigned.
     */
    private RecyclerView historyRecycler;

    /**
     * getJSONObject throws when an order lacks "Transaksi" or "Driver", so one bad order stops the
     * whole list: the exception reaches onSuccess and no adapter is set.
     */
    private void showHistory(JSONArray orderList) throws JSONException {
        List<HistoryEntry> entries = new ArrayList<>();

        for (int i = 0; i < orderList.length(); i++) {
            TransactHistory transactHistory = new TransactHistory(orderList.getJSONObject(i).getJSONObject("Transaksi"));
            DriverHistory driverHistory = new DriverHistory(orderList.getJSONObject(i).getJSONObject("Driver"));

            entries.add(new HistoryEntry(transactHistory, driverHistory));
        }

        // An empty array still sets an empty adapter after the toast.
        if (entries.isEmpty()) {
            Toast.makeText(this, R.string.no_trips, Toast.LENGTH_SHORT).show();
        }
        historyRecycler.setAdapter(new HistoryAdapter(entries, this, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        historyRecycler = findViewById(R.id.history_recycler);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        TransactionApi.getOrderByUser(this, getIntent().getStringExtra(IntentKeys.USER),
                new TransactionApi.ResultCallback() {
                    @Override
                    public void onSuccess(ApiResponse response, JSONObject rawResponse) {
                        try {
                            // ApiResponse keeps info as text, so the array is parsed here. Info
                            // that is not array text throws into the catch below; that includes
                            // the empty text optString gives for a missing key.
                            showHistory(new JSONArray(response.getInfo()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response, JSONObject rawResponse) {
                        Toast.makeText(HistoryActivity.this, R.string.no_trips, Toast.LENGTH_SHORT).show();
                    }
                }, new TransactionApi.ErrorCallback() {
                    @Override
                    public void onError(com.b.c.a_2 anError) {
                    }
                });
    }
}
