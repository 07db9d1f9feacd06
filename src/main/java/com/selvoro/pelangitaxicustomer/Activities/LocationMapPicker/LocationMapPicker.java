package com.selvoro.pelangitaxicustomer.Activities.LocationMapPicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.selvoro.pelangitaxicustomer.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Shows the map at the "currentLatLng" extra; the point under the pin in the middle of the map is
 * returned as "currentLatLng" with result code 8.
 */
public class LocationMapPicker extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap googleMap;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map_picker);
        // When "isDestination" is missing, it reads as false and the pick-up title is shown.
        setTitle(getIntent().getBooleanExtra("isDestination", false) ? R.string.choose_destination : R.string.choose_pick_up_location);

        submitButton = findViewById(R.id.picker_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The camera target is the map's centre, which is where the pin sits. googleMap is
                // only set in onMapReady, which is also what enables this button.
                result.putExtra("currentLatLng", googleMap.getCameraPosition().target);
                // The result code is 8, not RESULT_OK (-1), so a caller must check for 8.
                setResult(8, result);
                finish();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.picker_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Zoom 15 is about street level.
        LatLng start = getIntent().getParcelableExtra("currentLatLng");
        googleMap.b(CameraUpdateFactory.newLatLngZoom(start, 15));
        // The button stays off until the map can tell where its centre is.
        submitButton.setEnabled(true);
    }
}
