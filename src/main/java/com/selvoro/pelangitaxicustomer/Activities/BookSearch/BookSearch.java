package com.selvoro.pelangitaxicustomer.Activities.BookSearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.Service.LookForTaxi;

/**
 * Waits while LookForTaxi offers the order to the drivers; the service opens the next screen and
 * tells this one to close with the "exitBookSearch" broadcast.
 */
public class BookSearch extends AppCompatActivity {

    /**
     * The broadcast carries nothing that is read. Receiving it is the only way this screen closes
     * itself.
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);

        IntentFilter filter = new IntentFilter("exitBookSearch");
        // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED lets only this app's
        // own broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, filter);
        }

        // The places, price, user, drivers and notes go on under the names they came with, which
        // are the names LookForTaxi reads (IntentKeys).
        if (savedInstanceState == null) {
            // This runs only on the first creation, so a screen recreated after rotation does not
            // start the search a second time.
            startService(new Intent(this, LookForTaxi.class).putExtras(getIntent()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate.
        unregisterReceiver(exitReceiver);
    }
}
