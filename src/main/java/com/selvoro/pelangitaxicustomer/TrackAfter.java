/*
 * Shows a live view of a booked ride. Once location permission is settled, startTracking sets up
 * the map and buttons and starts a Handler loop. Each pass posts the booking code to the server,
 * reacts to the reply, and schedules the next poll 4 seconds after that reply. Each successful
 * reply becomes an ActiveTrip whose status picks one of three states: driver heading to pickup,
 * ride heading to destination, or arrived, which stops the loop and opens TransactionDone. Route
 * and ETA requests go through RouteRequests callbacks that write the shared fields routePolyline
 * and eta. The polling flag and pollCount coordinate the loop with onDestroy and with setup that
 * happens only on the first reply.
 */
package com.selvoro.pelangitaxicustomer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvoro.pelangitaxicustomer.util.MarkerFactory;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.model.DistanceMatrix;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.ActiveTrip;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.selvoro.pelangitaxicustomer.utils.LocationStatus;
import com.selvoro.pelangitaxicustomer.utils.api.RouteCallbacks.JsonCallback;
import com.selvoro.pelangitaxicustomer.utils.api.RouteCallbacks.RouteStateCallback;
import com.selvoro.pelangitaxicustomer.utils.api.RouteRequests;
import com.selvoro.pelangitaxicustomer.utils.polyline.PolylineSimplifier;
import com.selvoro.pelangitaxicustomer.utils.polyline.RouteParserTask;
import com.selvoro.pelangitaxicustomer.utils.polyline.RouteParserTask.RouteReadyCallback;
import com.b.e.g;
import com.d.a.t;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map, API-client and location listener. onLocationChanged, onConnectionSuspended
 * and onConnectionFailed are empty, so location fixes and connection loss change nothing on
 * screen.
 */
public class TrackAfter extends AppCompatActivity implements GoogleApiClient.b_2, GoogleApiClient.c_2, LocationListener, OnMapReadyCallback {

    /**
     * Used as the log tag when the cancel request's parameters are logged.
     */
    private final String tag = TrackAfter.class.getSimpleName();
    /**
     * Request code for the location request made in onCreate. onRequestPermissionsResult handles
     * only this code, so a grant under any other code does not start tracking.
     */
    private final int permissionRequestCode = 1;
    protected SupportMapFragment mapFragment;
    @BindView(R.id.tr_top_wrapper) LinearLayout priceAndDistanceWrapper;
    @BindView(R.id.tr_oninit) CardView cardInfo;
    @BindView(R.id.tr_rating) RatingBar ratingBar;
    @BindView(R.id.tr_picture) CircleImageView picture;
    @BindView(R.id.tr_name) TextView name;
    @BindView(R.id.tr_top_price) TextView price;
    @BindView(R.id.tr_top_time) TextView time;
    @BindView(R.id.tr_plate) TextView plate;
    @BindView(R.id.tr_call_wrapper) LinearLayout callAndCancelWrapper;
    @BindView(R.id.tr_call_driver) Button callDriver;
    @BindView(R.id.tr_cancel_book) Button cancelBook;
    /**
     * Latest ActiveTrip parsed by the poll loop. It is null until the first successful reply,
     * which is why the call button checks it.
     */
    ActiveTrip order;
    private GoogleApiClient apiClient;
    private Location lastLocation;
    private DistanceMatrix eta;
    private LocationRequest locationRequest;
    private GoogleMap map;
    /**
     * Route handed back by the last onRouteReady. drawRoute's onStart acts on it before each new
     * directions request.
     */
    private k routePolyline;
    private SessionStore sessionStore;
    private Handler handler;
    /**
     * Cleared on arrival and in onDestroy. Replies still in flight check it before rescheduling,
     * and that check is what ends the loop.
     */
    private boolean polling = true;
    private Runnable pollRunnable;
    /**
     * Counts replies that parsed into an ActiveTrip. At 0 it allows the one-time driver header
     * fill; values above 1 turn off the camera fit in drawRoute.
     */
    private int pollCount = 0;

    /**
     * Shows the trip price at once and the ETA when the distance-matrix reply arrives. The ETA
     * runs from the driver's current position to the destination when fromDriver is true,
     * otherwise to the pickup point; for example, the pickup leg passes (driverPosition, pickUp).
     * enteringNearby decides whether cardInfo is shown; both callers pass true.
     */
    private void updateOrderInfo(ActiveTrip order, final boolean enteringNearby, boolean fromDriver) {
        // Language "in" with country "ID" selects the Indonesian currency format for the price.
        Locale indonesia = new Locale("in", "ID");
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(indonesia);

        price.setText(currencyFormat.format(order.getPrice()));

        LatLng origin = order.getDriverPosition();
        LatLng destination = fromDriver ? order.getDestination() : order.getPickUp();

        requestRoute(origin, destination, new JsonCallback() {
            @Override
            public void onResult(JSONObject json) {
                // Runs only when the reply arrives, so the time view keeps its old text until
                // then; eta is replaced on every reply.
                time.setVisibility(View.VISIBLE);
                eta = new DistanceMatrix(json);
                time.setText(eta.getDurationText());

                cardInfo.setVisibility(enteringNearby ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Every ETA query goes through getDistanceMatrix with the same two trailing null arguments.
     */
    private void requestRoute(LatLng origin, LatLng destination, JsonCallback callback) {
        RouteRequests.getDistanceMatrix(this, origin, destination, callback, null, null);
    }

    /**
     * Requests directions, hands the JSON to RouteParserTask, and stores the resulting route in
     * routePolyline. The camera is fitted to the origin, the destination and the route's
     * simplified points only when moveCamera is false. Callers pass pollCount > 1, so the fit
     * happens on the replies counted 0 and 1 only.
     */
    private void drawRoute(final LatLng origin, final LatLng destination, final boolean moveCamera) {
        RouteRequests.getDirections(this, origin, destination, new RouteStateCallback() {
            @Override
            public void onStart() {
                // routePolyline is null until the first onRouteReady, hence the check; only the
                // previous reply's route is acted on.
                if (routePolyline != null) {
                    routePolyline.a();
                }
            }

            @Override
            public void onFinish() {

            }
        }, new JsonCallback() {
            @Override
            public void onResult(JSONObject json) {

                RouteParserTask task = new RouteParserTask(map, TrackAfter.this
                        , new RouteReadyCallback() {
                    @Override
                    public void onRouteReady(ArrayList<LatLng> routePoints, l polylineOptions, k routePolyline) {
                        // Stored in the field so the next drawRoute's onStart can reach it.
                        TrackAfter.this.routePolyline = routePolyline;

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        // The two endpoints are always included, so the bounds have points even
                        // when no route came back.
                        builder.include(origin).include(destination);

                        if (TrackAfter.this.routePolyline != null) {
                            // The simplified point list, not the full route, widens the bounds;
                            // each point can only enlarge the box.
                            l simple = PolylineSimplifier.simplify(TrackAfter.this.routePolyline);

                            for (int i = 0; i < simple.a().size(); i++) {
                                builder.include(simple.a().get(i));
                            }
                        }

                        LatLngBounds bounds = builder.build();

                        // Padding in pixels (left 260, top 24, right 400, bottom 24) narrows the
                        // map area the bounds are fitted into. It is set on every reply, whether
                        // or not the camera moves.
                        map.setPadding(260, 24, 400, 24);
                        if (!moveCamera) {
                            // The 15 is the pixel margin newLatLngBounds leaves around the bounds.
                            map.b(CameraUpdateFactory.newLatLngBounds(bounds, 15));
                        }
                    }
                }
                        , 6
                        , true);
                // The directions JSON is handed over as a string for RouteParserTask to parse.
                task.execute(String.valueOf(json));
            }
        });
    }

    /**
     * Runs after permission is settled, from onCreate or from the permission result. The order
     * matters: sessionStore and the map request come first, then button handlers and UI defaults,
     * then the Handler and Runnable, and last the first poll, posted 4 seconds later. The reply
     * handler uses map, which is only set in onMapReady.
     */
    private void startTracking() {
        sessionStore = new SessionStore(this);
        mapFragment = (SupportMapFragment) f().a(R.id.tr_map);
        mapFragment.getMapAsync(this);

        setupButtons();
        hidePriceWrapper();

        // Created on the thread that runs startTracking (the UI thread, through onCreate or the
        // permission callback), so each poll starts on that thread.
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // Rebuilt on each poll. kode carries the booking code from the launching intent's
                // "code" extra; the other two entries are fixed values.
                Map<String, String> tx = new HashMap<>();
                tx.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
                tx.put("gembok", "QWxrY3FhUGFPenJUQ0xyN1FhaTlGQT09");
                tx.put("kode", getIntent().getStringExtra("code"));

                com.b.a_2.b("https://api.cityride.example").a(tx).a(com.b.a.e.HIGH).a().a(new g() {
                    @Override
                    public void a(JSONObject json) {

                        Log.e("aaaa", String.valueOf(json));
                        ApiResponse response = new ApiResponse(json);

                        // A non-success reply updates nothing and leaves pollCount unchanged, but
                        // the loop still reschedules below.
                        if (response.isSuccess()) {
                            JSONObject info;

                            try {
                                // The info payload is itself a JSON string, so it is parsed a
                                // second time before ActiveTrip is built. A JSONException skips
                                // the rest of this reply, including pollCount++.
                                info = new JSONObject(response.getInfo());
                                order = new ActiveTrip(info);

                                String pictureUrl;
                                // Objects.equals needs API 19, so older devices use the equivalent
                                // "null".equals; both branches give the same result. An empty
                                // picture value or the literal text "null" falls back to the
                                // placeholder image path.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    if(TextUtils.isEmpty(order.getDriverPicture()) || Objects.equals(order.getDriverPicture(), "null")){
                                        pictureUrl = "http://admin.cityride.example/upload/files/noimage.png";
                                    } else {
                                        pictureUrl = "http://admin.cityride.example/upload/files/" + order.getDriverPicture();
                                    }
                                } else {
                                    if(TextUtils.isEmpty(order.getDriverPicture()) || "null".equals(order.getDriverPicture())){
                                        pictureUrl = "http://admin.cityride.example/upload/files/noimage.png";
                                    } else {
                                        pictureUrl = "http://admin.cityride.example/upload/files/" + order.getDriverPicture();
                                    }
                                }

                                // Photo, name, plate and rating are set only from the first
                                // successful reply; later replies never refresh them.
                                if (pollCount == 0) {
                                    t.a(TrackAfter.this).a(pictureUrl).a(picture);
                                    // format_dash is filled with the driver's name and base, in
                                    // that order.
                                    name.setText(String.format(getString(R.string.format_dash), order.getDriverName(), order.getDriverBase()));
                                    plate.setText(order.getDriverPlate());
                                    ratingBar.setRating((float) order.getRating());
                                }

                                // Called on every parsed reply, before the branches below add this
                                // reply's markers.
                                map.b();

                                // The status picks one branch. Any other status leaves only the
                                // map call above and the counter increment.
                                if (order.isOnTheWayToYou()) {

                                    // Route from the driver to the pickup point. pollCount > 1
                                    // turns the camera fit off from the third reply on.
                                    drawRoute(order.getDriverPosition(), order.getPickUp(), pollCount > 1);

                                    map.a(MarkerFactory.createDestinationMarker(TrackAfter.this, order.getPickUp(), null));
                                    map.a(MarkerFactory.createCarMarker(TrackAfter.this, order.getDriverPosition()));

                                    showCallAndCancel();
                                    // ETA from driver to pickup, with the info card shown.
                                    updateOrderInfo(order, true, false);

                                } else if (order.isOnTheWayToDestination()) {
                                    // During the ride the route is drawn between destination and
                                    // pickup, with markers on both ends, while the ETA below runs
                                    // from driver to destination.
                                    drawRoute(order.getDestination(), order.getPickUp(), pollCount > 1);

                                    map.a(MarkerFactory.createDestinationMarker(TrackAfter.this, order.getPickUp(), null));
                                    map.a(MarkerFactory.createOriginMarker(TrackAfter.this, order.getDestination(), null));

                                    // Hides the plate and the call/cancel row; the price/ETA row
                                    // stays visible.
                                    showArrivedState();

                                    updateOrderInfo(order, true, true);

                                } else if (order.isArrived()) {

                                    // Parsed before polling is stopped. If the stored user info is
                                    // not valid JSON, the catch below runs and polling stays on.
                                    UserProfile user = new UserProfile(
                                            new JSONObject(sessionStore.getUserInfo())
                                    );

                                    // Cleared before the reschedule check at the end of this
                                    // handler, so no further poll is posted.
                                    polling = false;

                                    Intent intent = new Intent(TrackAfter.this, TransactionDone.class);
                                    intent.putExtra("code", getIntent().getStringExtra("code"));
                                    intent.putExtra("order", order);
                                    // The intent's "user" extra takes priority; the session user's
                                    // id is only the fallback.
                                    intent.putExtra("user", getIntent().getStringExtra("user") == null? user.getId(): getIntent().getStringExtra("user"));
                                    startActivity(intent);

                                    // Finishing leads to onDestroy, which also drops any poll that
                                    // is still pending.
                                    finish();
                                }

                                // Reached only after a reply parsed fully, whichever branch ran.
                                pollCount++;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        // Each reply, successful or not, schedules exactly one next poll, so the
                        // polls form a single chain; the gap is 4 seconds plus the request's own
                        // time.
                        if (polling) {
                            schedulePoll();
                        }
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        // Errors show a toast built from anError.c() and leave the loop running.
                        Toast.makeText(TrackAfter.this, anError.c(), Toast.LENGTH_LONG).show();
                        if (polling) {
                            schedulePoll();
                        }
                    }
                });
            }
        };

        if (polling) {
            schedulePoll();
        }
    }

    /**
     * Layout for the ride-in-progress branch: hides the plate and the call/cancel row, and shows
     * rating, picture and the price/ETA row.
     */
    private void showArrivedState() {
        plate.setVisibility(View.GONE);
        ratingBar.setVisibility(View.VISIBLE);
        picture.setVisibility(View.VISIBLE);
        callAndCancelWrapper.setVisibility(View.GONE);
        priceAndDistanceWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches handlers to both buttons. Each handler reads order, which only a successful poll
     * sets.
     */
    private void setupButtons() {

        callDriver.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(android.view.View v) {
                // Without CALL_PHONE the tap only requests it, under code 6, which
                // onRequestPermissionsResult does not handle; the user must tap again after
                // granting.
                if (ActivityCompat.checkSelfPermission(TrackAfter.this,
                        android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestCallPermission(TrackAfter.this, 6);
                    return;
                }
                // Before the first successful poll there is no phone number, so the tap does
                // nothing.
                if (order != null) {
                    Intent callDriver = new Intent(
                            Intent.ACTION_CALL
                            , Uri.parse("tel:" + order.getDriverPhone()));
                    startActivity(callDriver);
                }
            }
        });

        cancelBook.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The positive button carries the "no" label and only dismisses; the negative
                // button carries "yes" and sends the cancel request.
                new AlertDialog.Builder(TrackAfter.this)
                        .setMessage("Are you sure to cancel the transaction?")
                        .setPositiveButton(R.string.all_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.all_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indeterminate and not cancelable, so the user waits for the request;
                        // both network callbacks dismiss it.
                        final ProgressDialog loading =
                                ProgressDialog.show(TrackAfter.this, null, getString(R.string.all_loading), true, false);

                        try {
                            UserProfile user = new UserProfile(
                                    new JSONObject(sessionStore.getUserInfo())
                            );

                            Map<String, String> param = new HashMap<>();
                            param.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
                            param.put("gembok", "L2JwdkNWODNKcHc2L2R1dStENjJ3QT09");
                            param.put("driver", order.getDriverId());
                            param.put("kode", getIntent().getStringExtra("code"));
                            // Same user fallback as on arrival: the intent extra first, then the
                            // session user's id.
                            param.put("user", getIntent().getStringExtra("user") == null? user.getId(): getIntent().getStringExtra("user"));

                            // access keys are left out of the log
                            Map<String, String> loggedParam = new HashMap<>(param);
                            loggedParam.remove("kunci");
                            loggedParam.remove("gembok");
                            Log.e(tag, String.valueOf(loggedParam));

                            com.b.a_2.b("https://api.cityride.example")
                                    .a(param).a(com.b.a.e.HIGH).a()
                                    .a(new g() {
                                        @Override
                                        public void a(JSONObject json) {
                                            ApiResponse response = new ApiResponse(json);

                                            // Only a toast reports the outcome; polling is not
                                            // stopped here.
                                            if (response.isSuccess()) {
                                                Toast.makeText(TrackAfter.this, "Transaction Canceled", Toast
                                                        .LENGTH_SHORT).show();
                                            }
                                            else {
                                                Toast.makeText(TrackAfter.this, "Error occurred", Toast.LENGTH_SHORT).show();
                                            }

                                            loading.dismiss();
                                        }
                                        @Override
                                        public void a(com.b.c.a_2 anError) {
                                            Toast.makeText(TrackAfter.this, "Error while canceling", Toast
                                                    .LENGTH_LONG).show();
                                            loading.dismiss();
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                        .show();
            }
        });
    }

    /**
     * Posts pollRunnable 4000 ms later on handler. Callers check polling first, and onDestroy
     * removes a post that is still pending.
     */
    private void schedulePoll(){
            handler.postDelayed(pollRunnable, 4000);
            Log.e("loop", String.valueOf(polling));
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for the poll reply handler and drawRoute, which both call into it.
        map = googleMap;

        // With neither location permission granted, the map keeps its defaults and no API client
        // is built.
        if (ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.a(false);

        /**
         * Pengaturan tampilan peta
         */
        map.c().a(false);

        if (ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w("map", getString(R.string.all_permission_denied));

            if (Build.VERSION.SDK_INT >= 23) {
                if (android.support.v4.b.b_2.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    connectGoogleApi();
                } else {
                    requestLocationPermission();
                }
            }
        } else {
            // The client is built first because apiClient stays null until connectGoogleApi runs,
            // and e() is called on it.
            connectGoogleApi();
            apiClient.e();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without either location permission, only a toast is shown and no location updates are
        // requested.
        if (ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(TrackAfter.this, R.string.permission_denied, Toast.LENGTH_SHORT).show();

            return;
        }

        lastLocation = LocationServices.FusedLocationApi.a(apiClient);

        // The last known location may be null; map.b() is called only when it is not.
        if (lastLocation != null) {
            map.b();
        }

        locationRequest = new LocationRequest();
        locationRequest.a(5000L);
        locationRequest.b(3000L);
        // High accuracy when GPS is on, otherwise balanced-power accuracy.
        int priority = new LocationStatus(this).isGpsEnabled() ?
                LocationRequest.PRIORITY_HIGH_ACCURACY: LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        locationRequest.a(priority);
        /**
         * Location updates di-request setiap waktu tertentu
         */
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Builds a new GoogleApiClient on each call, replacing any earlier one. It passes this
     * activity to the builder's a() as c_2, b_2 and c_2 again, and adds the location services API.
     * synchronized locks on the activity instance.
     */
    protected synchronized void connectGoogleApi() {
        apiClient = new GoogleApiClient.Builder(this)
                .a((GoogleApiClient.c_2) this)
                .a((GoogleApiClient.b_2) this)
                .a((GoogleApiClient.c_2) this)
                .addApi(LocationServices.API)
                .b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_after);
        // Binding must come before startTracking, which uses the bound buttons and wrappers.
        ButterKnife.bind(this);

        // Runtime permissions exist from API 23; below that, tracking starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Tracking waits for onRequestPermissionsResult to come back with this code.
                PermissionRequester.requestLocationPermission(this, permissionRequestCode);
            } else {
                startTracking();
            }
        } else {
            startTracking();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // polling is cleared as well as the pending post removed, so a reply still in flight will
        // not reschedule.
        polling = false;
        // handler is null when startTracking never ran, for example when permission was denied.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        // apiClient exists only if onMapReady found a location permission.
        if (apiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Only the onCreate request code is handled; results for codes 4 and 6 fall through
            // with no action.
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startTracking();
                } else {
                    String permission = String.format(getString(R.string.all_format_permission), "LOCATION");

                    new AlertDialog.Builder(this)
                            .setMessage(permission)
                            .setPositiveButton(R.string.all_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }

                return;
            }
        }
    }

    /**
     * Asks for fine location under request code 4, first showing an explanation dialog when the
     * platform says a rationale is due. It does nothing when the b_2.a check returns
     * PERMISSION_GRANTED.
     */
    private void requestLocationPermission() {
        if (android.support.v4.b.b_2.a(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                new AlertDialog.Builder(this)
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(TrackAfter.this, new String[]{
                                        android.Manifest.permission.ACCESS_FINE_LOCATION
                                }, 4);
                            }
                        }).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                }, 4);
            }
        }
    }

    /**
     * The price/ETA row starts hidden until a status branch shows it.
     */
    private void hidePriceWrapper(){
        priceAndDistanceWrapper.setVisibility(View.GONE);
    }

    /**
     * Pickup-leg layout: shows the call/cancel row together with the price/ETA row.
     */
    private void showCallAndCancel(){
        callAndCancelWrapper.setVisibility(View.VISIBLE);
        priceAndDistanceWrapper.setVisibility(View.VISIBLE);
    }
}
