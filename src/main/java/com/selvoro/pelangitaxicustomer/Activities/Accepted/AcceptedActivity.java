/*
 * Shows a customer their trip after a driver has accepted it: a map with driver, pickup and
 * destination markers and a route, and a bottom sheet with driver details, an arrival estimate,
 * and call and cancel buttons. onCreate binds views, restores or creates a state Bundle, builds a
 * Google API client and starts a poll that runs 4000 ms after each response and sends the order
 * code from the launching intent. Each successful poll fills the sheet, places markers and calls
 * drawRoute, whose distance matrix response stores a duration text in state for the next poll's
 * wording. The state Bundle is shared by the poll, the location callback, both buttons and
 * onSaveInstanceState. Polling ends on arrival, when the activity hands off to TransactionDone, or
 * in onDestroy.
 */
package com.selvoro.pelangitaxicustomer.Activities.Accepted;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvoro.pelangitaxicustomer.ApiParams;
import com.selvoro.pelangitaxicustomer.AvatarLoader;
import com.selvoro.pelangitaxicustomer.PermissionRequester;
import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.TransactionApi;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.TransactionDone;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;
import com.selvoro.pelangitaxicustomer.util.MarkerFactory;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.model.DistanceMatrix;
import com.selvoro.pelangitaxicustomer.model.PlaceInfo;
import com.selvoro.pelangitaxicustomer.utils.LocationHelper;
import com.selvoro.pelangitaxicustomer.utils.api.RouteCallbacks;
import com.selvoro.pelangitaxicustomer.utils.api.RouteRequests;
import com.selvoro.pelangitaxicustomer.utils.polyline.PolylineSimplifier;
import com.selvoro.pelangitaxicustomer.utils.polyline.RouteParserTask;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.ActiveTrip;
import com.selvoro.pelangitaxicustomer.trip.OrderAcceptance;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.g;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is an activity where users left to wait for their driver, or know how far away the driver
 */

public class AcceptedActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    SupportMapFragment mapFragment;

    //googlemap variables
    private GoogleMap googleMap;
    /**
     * Built in buildGoogleApiClient; once it connects, onConnected asks for the device location.
     * It is disconnected in onDestroy.
     */
    GoogleApiClient googleApiClient;
    /**
     * Replaced only when a distance matrix response has status OK; the rest of the class reads
     * only its duration text, and reads that copy from state.
     */
    DistanceMatrix routeResult;

    //the local storage
    private SessionStore localStorage;
    /**
     * Parsed from the stored user info in onCreate and stays null if that parse fails; it is read
     * only on arrival, as the fallback user id when the intent carries none.
     */
    private UserProfile sessionData;

    //data variables
    private final String locationKey = "sc";

    private final String tag = AcceptedActivity.class.getSimpleName();
    /**
     * Keys into the state Bundle. The phone, transaction ID and transaction code entries are
     * written once, on the second successful poll, and read at click time by the call and cancel
     * buttons.
     */
    private final String driverPhoneKey = "adp";
    private final String transactionIdKey = "adi";
    private final String transactionCodeKey = "atc";
    /**
     * Key for the duration text written by drawRoute's distance matrix callback and read by the
     * following poll to fill the arrival wording.
     */
    private final String arrivalTimeKey = "ad";

    //bundle instance
    private Bundle state;

    //for the polyline
    private k routePolyline;

    //markers
    private h pickupMarker;
    private h destinationMarker;
    /**
     * Each marker field is created the first time its stage needs it and then moved on later
     * polls, so repeated polls do not stack duplicate markers.
     */
    private h driverMarker;

    //the materialwidgets
    private BottomSheetLayout bottomSheet;
    private FloatingActionButton showInfoButton;

    //the main view
    private View sheetView;

    //widgets from the expanded bottomsheet view
    private TextView driverPlateView;
    /**
     * loadingBar stays visible and sheetWrapper hidden until the one-time binding on the second
     * successful poll swaps them.
     */
    private ProgressBar loadingBar;
    private View sheetWrapper;
    private TextView meetNameView;
    private TextView destinationNameView;
    private TextView driverNameView;
    private ImageView driverImage;
    private CircleImageView driverPicture;
    private TextView driverRatingView;
    private TextView timeWordingView;
    private Button driverLocationButton;
    private FloatingActionButton cancelButton;
    private FloatingActionButton callButton;

    //for polling
    private Handler handler;
    private Runnable pollRunnable;
    /**
     * Counts poll responses that succeeded and parsed. At 0 only the map and wording are updated;
     * at 1 the sheet is bound once; from 1 on, the driver details are refreshed each time.
     */
    private int loopCount;
    /**
     * Checked before every reschedule; set false on arrival and in onDestroy, which ends the loop
     * after the response in flight.
     */
    private boolean isPolling;

    /**
     * isPolling starts true so that onCreate schedules the first poll.
     */
    public AcceptedActivity() {
        this.loopCount = 0;
        this.isPolling = true;
    }

    /**
     * Requests the route between both points, draws it in place of the previous polyline and
     * stores the estimated travel duration
     *
     * @param origin This is where the route will start
     * @param destination This is where the route will stop/end
     */
    private void drawRoute(final LatLng origin, final LatLng destination) {
        // Three asynchronous steps are chained: fetch directions, parse them into a polyline on
        // the map, then fetch the distance matrix for the same two points. The camera fit and the
        // duration lookup run only after parsing finishes, so a failed directions request leaves
        // the old route and the old duration in place.
        RouteRequests.getDirections(this, origin, destination, null, new RouteCallbacks.JsonCallback() {
            @Override
            public void onResult(JSONObject result) {
                // The parser receives the map and the raw directions JSON as a string. In the
                // ready callback the previous routePolyline is cleared before the field is
                // overwritten; otherwise each poll would leave another route on the map.
                new RouteParserTask(googleMap, getApplicationContext(), new RouteParserTask.RouteReadyCallback() {
                    @Override
                    public void onRouteReady(ArrayList<LatLng> route, l options, k polyline) {
                        //remove old polyline if there is any
                        if (routePolyline != null)
                            routePolyline.a();

                        //replace the old route variable
                        routePolyline = polyline;

                        //set bounds when drawing the map
                        fitCameraToRoute(polyline, origin, destination);

                        //fetch the estimated duration of the route
                        RouteRequests.getDistanceMatrix(getApplicationContext(), origin, destination, new RouteCallbacks.JsonCallback() {
                            @Override
                            public void onResult(JSONObject result) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        // A non-OK status returns before routeResult or state are
                                        // touched, so the poll keeps showing the previous duration
                                        // text.
                                        if (!Objects.equals(result.getString("status"), "OK")) return;
                                        routeResult = new DistanceMatrix(result);
                                        // The duration goes into state rather than being read from
                                        // routeResult directly. The next poll reads it from there,
                                        // and onSaveInstanceState carries it across a restart.
                                        state.putString(arrivalTimeKey, routeResult.getDurationText());
                                    } else {
                                        if (!"OK".equals(result.getString("status"))) return;
                                        routeResult = new DistanceMatrix(result);
                                        state.putString(arrivalTimeKey, routeResult.getDurationText());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null, null);
                    }
                }, 10, true).execute(String.valueOf(result));
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onMapReady(GoogleMap googlemap) {
        // googleMap stays null until this callback runs. fitCameraToRoute and the location
        // callback return early while it is null.
        this.googleMap = googlemap;
    }

    /**
     * This will change the bounds and zoom level to highlight specific points on the route
     *
     * @param route This is the polyline of the route
     * @param pickup This is the start point of the route, included in the bounds
     * @param destination This is the end point of the route, included in the bounds
     */
    private void fitCameraToRoute(k route, LatLng pickup, LatLng destination) {
        // The bounds always contain at least pickup and destination, so build() always has points.
        // For example, a pickup at (1.0, 100.0) and a destination at (1.1, 100.2) give a box
        // spanning those corners before any route points are added.
        LatLngBounds.Builder locationBounds = new LatLngBounds.Builder();
        locationBounds.include(pickup).include(destination);

        // The simplified route's points are included one by one, so the bounds also cover bends of
        // the route that extend beyond the two end points.
        l simplifiedRoute = PolylineSimplifier.simplify(route);

        for (int i = 0; i < simplifiedRoute.a().size(); i++)
            locationBounds.include(simplifiedRoute.a().get(i));

        // The bounds are built even when the map is not ready; the null check only decides whether
        // the camera is moved.
        LatLngBounds bounds = locationBounds.build();
        if (googleMap == null) {
            return;
        } else {
            // setPadding takes left, top, right, bottom, so only the right and bottom edges get 24
            // px. The 15 passed to newLatLngBounds is an extra pixel margin around the bounds.
            googleMap.setPadding(0, 0, 24, 24);
            googleMap.b(CameraUpdateFactory.newLatLngBounds(bounds, 15));
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The location is saved into state under locationKey even while the map is still null. The
        // camera is centered on it at zoom 15 only when the map exists.
        LocationHelper.requestLocation(getApplicationContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
                state.putParcelable(locationKey, new PlaceInfo(getApplicationContext(), current, null));
                if (googleMap == null) return;
                googleMap.setPadding(0, 0, 24, 24);
                googleMap.b(CameraUpdateFactory.newLatLngZoom(current, 15));
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Must run before setupClickListeners, which attaches listeners to the views found here.
     * sheetView is inflated with bottomSheet only for layout parameters (attachToRoot is false)
     * and is handed to the sheet separately.
     */
    public void bindViews() {
        bottomSheet = findViewById(R.id.acc_bs);
        showInfoButton = findViewById(R.id.acc_show_info);

        //for the expanded view
        sheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sheet_accepted, bottomSheet, false);
        loadingBar = sheetView.findViewById(R.id.sheet_acc_loading);
        sheetWrapper = sheetView.findViewById(R.id.sheet_acc_wrapper);
        meetNameView = sheetView.findViewById(R.id.sheet_acc_meet_name);
        destinationNameView = sheetView.findViewById(R.id.sheet_acc_destination_name);
        driverPicture = sheetView.findViewById(R.id.sheet_acc_picture);
        driverImage = sheetView.findViewById(R.id.sheet_acc_image);
        driverNameView = sheetView.findViewById(R.id.sheet_acc_driver_name);
        driverRatingView = sheetView.findViewById(R.id.sheet_acc_driver_rating);
        timeWordingView = sheetView.findViewById(R.id.sheet_acc_time_wording);
        driverPlateView = sheetView.findViewById(R.id.sheet_acc_driver_plate);
        driverLocationButton = sheetView.findViewById(R.id.sheet_acc_driver_location);
        cancelButton = sheetView.findViewById(R.id.sheet_acc_cancel);
        callButton = sheetView.findViewById(R.id.sheet_acc_call);

        // getMapAsync(this) leads to onMapReady, which sets googleMap; until then the camera code
        // returns early.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.acc_map);
        mapFragment.getMapAsync(this);
    }

    public void setupSheetContent() {
    }

    /**
     * The listeners read state only when clicked, so state can safely be assigned later in
     * onCreate than this call.
     */
    public void setupClickListeners() {
        showInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.a(sheetView);
            }
        });

        driverLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.c();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE permission the tap only requests it, with request code 6, and
                // returns; a later tap places the call. The phone number exists only after the
                // second successful poll, or after a restore, so earlier taps do nothing.
                if (ActivityCompat.checkSelfPermission(AcceptedActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestCallPermission(AcceptedActivity.this, 6);
                    return;
                }
                //do some null checking
                if (state.containsKey(driverPhoneKey))
                    if (state.getString(driverPhoneKey) != null)
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + state.getString(driverPhoneKey))));
            }
        });

        // The cancel dialog appears only once both the transaction ID and the code are non-null in
        // state, which means after the second successful poll or a restored state.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if the driver ID and TransactionCode does not exist, DO not proceed
                if (state.containsKey(transactionIdKey) && state.containsKey(transactionCodeKey))
                    if (state.getString(transactionIdKey) != null && state.getString(transactionCodeKey) != null) {
                        // The no-labelled button is registered as positive and only dismisses. The
                        // yes-labelled button is registered as negative and runs the cancellation.
                        new AlertDialog.Builder(AcceptedActivity.this).setMessage(getString(R.string.sure_cancel_transaction))
                                .setPositiveButton(R.string.all_no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).setNegativeButton(R.string.all_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The progress dialog is indeterminate and not cancelable by the
                                // user; every callback path below dismisses it.
                                final ProgressDialog progress = ProgressDialog.show(AcceptedActivity.this,
                                        null,
                                        getString(R.string.all_loading),
                                        true,
                                        false);
                                // The code is passed before the ID. The ID entry in state holds
                                // order.getDriverId().
                                TransactionApi.cancelTransaction(AcceptedActivity.this,
                                        state.getString(transactionCodeKey),
                                        state.getString(transactionIdKey),
                                        new TransactionApi.ResultCallback() {
                                            @Override
                                            public void onSuccess(ApiResponse response, JSONObject rawResponse) {
                                                // A response that arrives but reports failure shows
                                                // the generic error toast and keeps the user on this
                                                // screen.
                                                if (response.isSuccess()) {
                                                    Toast.makeText(getApplicationContext(), "Transaction Canceled", Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                    startActivity(intent);
                                                    // Finishing after starting MainActivity keeps Back
                                                    // from returning to this cancelled trip.
                                                    finish();
                                                } else
                                                    Toast.makeText(getApplicationContext(), getString(R.string.all_error_occured), Toast.LENGTH_SHORT).show();
                                                progress.dismiss();
                                            }

                                            @Override
                                            public void onFailure(ApiResponse response, JSONObject rawResponse) {
                                                // A failed request shows the same generic error as a
                                                // response that reports failure.
                                                Toast.makeText(getApplicationContext(), getString(R.string.all_error_occured), Toast.LENGTH_SHORT).show();
                                                progress.dismiss();
                                            }
                                        },
                                        new TransactionApi.ProgressListener() {
                                            @Override
                                            public void onStart() {
                                                progress.dismiss();
                                            }

                                            @Override
                                            public void onFinish() {
                                                progress.dismiss();
                                            }
                                        },
                                        new TransactionApi.ErrorCallback() {
                                            @Override
                                            public void onError(com.b.c.a_2 anError) {
                                                progress.dismiss();
                                            }
                                        });
                            }
                        }).show();
                    }
            }
        });
    }

    /**
     * The activity is registered for both the connection and the failure callbacks; connecting
     * leads to onConnected and its location request.
     */
    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(g.a)
                .build();
        googleApiClient.e();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted);

        bindViews();
        setupSheetContent();
        setupClickListeners();
        // The sheet content is handed over once at start, as the show-info button does on each
        // tap.
        bottomSheet.a(sheetView);

        // Reusing the saved Bundle makes the stored phone, transaction keys and duration available
        // at once. loopCount still restarts at 0, so the one-time binding reruns on the second
        // poll.
        this.state = (savedInstanceState == null
                ? new Bundle() : savedInstanceState);

        this.localStorage = new SessionStore(this);
        try {
            // If the stored user info is not valid JSON, the stack trace is printed and
            // sessionData stays null.
            this.sessionData = new UserProfile(new JSONObject(localStorage.getUserInfo()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called after state is assigned, because onConnected writes the location into state.
        buildGoogleApiClient();

        //INITIALIZE THE handler and its runnable
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // The order is read from the intent on every run. If it is null, no request is
                // sent and nothing reschedules, so polling stops.
                OrderAcceptance intentOrder = getIntent().getParcelableExtra(IntentKeys.orderKey);
                if (intentOrder != null) {
                    final String code = intentOrder.getCode();
                    // The request carries only the parameters built from the order code. The two
                    // callbacks below handle an error and a JSON response.
                    com.b.a_2.b("https://api.taxi.example")
                            .a(ApiParams.buildCodeParams(code))
                            .a(com.b.a.e.HIGH)
                            .a()
                            .a(new com.b.e.g() {
                                @Override
                                public void a(com.b.c.a_2 anError) {
                                    // After an error, the message is shown and the next poll is
                                    // still scheduled while isPolling is true.
                                    Toast.makeText(getApplicationContext(), anError.c(), Toast.LENGTH_LONG).show();
                                    if (isPolling) schedulePoll();
                                }

                                @Override
                                public void a(JSONObject response) {
                                    // A response that parses but reports failure updates nothing;
                                    // the reschedule at the end of this callback still runs.
                                    ApiResponse parsedResponse = new ApiResponse(response);
                                    if (parsedResponse.isSuccess()) {
                                        // A JSONException anywhere in this block skips
                                        // loopCount++, so the next successful parse is treated as
                                        // the same stage.
                                        try {
                                            // The info field holds the trip JSON as a string and
                                            // is parsed again here. Example of stages: the first
                                            // response (loopCount 0) updates only the map and
                                            // wording. The second (1) binds the sheet and stores
                                            // the call and cancel keys. The third and later (2+)
                                            // refresh only the name, rating and plate.
                                            JSONObject info = new JSONObject(parsedResponse.getInfo());
                                            // For the avatar, a driver picture that is empty or
                                            // the literal "null" is passed unchanged; any other
                                            // value is prefixed with the server's upload path. The
                                            // first letter of the driver name is passed along with
                                            // it.
                                            final ActiveTrip order = new ActiveTrip(info);
                                            //from the second loop on, refresh the driver details in the views
                                            if (loopCount >= 1) {
                                                //set driver Image
                                                AvatarLoader.bindAvatar(getApplicationContext(),
                                                        driverPicture,
                                                        driverImage,
                                                        TextUtils.isEmpty(order.getDriverPicture()) || "null".equals(order.getDriverPicture())
                                                                ? order.getDriverPicture()
                                                                : "http://admin.rideapp.example/upload/files/" + order.getDriverPicture(),
                                                        order.getDriverName().substring(0, 1));

                                                // format_dash combines the driver name and the
                                                // driver base.
                                                driverNameView.setText(String.format(getString(R.string.format_dash),
                                                        order.getDriverName(),
                                                        order.getDriverBase()));
                                                driverRatingView.setText(String.valueOf(order.getRating()));
                                                driverPlateView.setText(String.valueOf(order.getDriverPlate()));
                                                // Runs only when loopCount is exactly 1, so the
                                                // geocoding and state writes happen once per
                                                // activity instance.
                                                if (loopCount == 1) {
                                                    //bind required data once
                                                    //change loading into the container
                                                    loadingBar.setVisibility(View.GONE);
                                                    sheetWrapper.setVisibility(View.VISIBLE);
                                                    //assign address and other data for the first time it will run
                                                    LocationHelper.reverseGeocode(getApplicationContext(), order.getPickUp(), new LocationHelper.AddressCallback() {
                                                        @Override
                                                        public void onAddress(final String pickupName) {
                                                            LocationHelper.reverseGeocode(getApplicationContext(), order.getDestination(), new LocationHelper.AddressCallback() {
                                                                @Override
                                                                public void onAddress(String destinationName) {
                                                                    meetNameView.setText(pickupName);
                                                                    destinationNameView.setText(destinationName);
                                                                }
                                                            });
                                                        }
                                                    });
                                                    // These entries enable the call and cancel buttons
                                                    // from now on, and they are saved across restarts.
                                                    state.putString(driverPhoneKey, order.getDriverPhone());
                                                    state.putString(transactionCodeKey, code);
                                                    state.putString(transactionIdKey, order.getDriverId());
                                                }
                                            }
                                            // The duration comes from a drawRoute call started by
                                            // an earlier poll. On the first poll it is absent
                                            // unless state was restored, so the wording stays
                                            // unchanged.
                                            if (state.containsKey(arrivalTimeKey)) {
                                                if (state.getString(arrivalTimeKey) != null) {
                                                    //update the wordings on the bottomsheet everytime
                                                    if (order.isOnTheWayToYou()) {
                                                        timeWordingView.setText(String.format(getString(R.string.your_driver_will_arrive_at_your_pick_up_location_in_s), state.getString(arrivalTimeKey)));
                                                    } else if (order.isOnTheWayToDestination()) {
                                                        timeWordingView.setText(String.format(getString(R.string.your_will_arrive_at_your_destination_in_s), state.getString(arrivalTimeKey)));
                                                    }
                                                }
                                            }

                                            //draw route / remove route based on the status
                                            if (order.isOnTheWayToYou()) {
                                                //markers are not cleared, they will just update
                                                drawRoute(order.getDriverPosition(), order.getPickUp());
                                                //setting the button
                                                cancelButton.setVisibility(View.VISIBLE);
                                                // While the driver heads to the pickup, the route
                                                // runs from the driver to the pickup, and both
                                                // buttons are shown.
                                                callButton.setVisibility(View.VISIBLE);
                                                // The pickup marker is placed at the pickup position
                                                // and moved there again on later polls.
                                                if (pickupMarker != null) {
                                                    pickupMarker.a(order.getPickUp());
                                                } else {
                                                    pickupMarker = googleMap.a(MarkerFactory.createPickUpMarker(getApplicationContext(), order.getPickUp()));
                                                }
                                                // The car marker is created the first time and moved
                                                // to the driver's new position on every later poll.
                                                if (driverMarker == null) {
                                                    driverMarker = googleMap.a(MarkerFactory.createCarMarker(getApplicationContext(), order.getDriverPosition()));
                                                } else {
                                                    driverMarker.a(order.getDriverPosition());
                                                }
                                            } else if (order.isOnTheWayToDestination()) {
                                                // Once the trip is heading to the destination,
                                                // cancel and call are hidden and the route runs from
                                                // the driver to the destination.
                                                cancelButton.setVisibility(View.INVISIBLE);
                                                callButton.setVisibility(View.INVISIBLE);
                                                drawRoute(order.getDriverPosition(), order.getDestination());
                                                if (pickupMarker != null) pickupMarker.a();
                                                if (driverMarker != null) {
                                                    driverMarker.a(order.getDriverPosition());
                                                } else {
                                                    driverMarker = googleMap.a(MarkerFactory.createCarMarker(getApplicationContext(), order.getDriverPosition()));
                                                }
                                                // The destination marker is added only in this stage
                                                // and moved on later polls.
                                                if (destinationMarker != null) {
                                                    destinationMarker.a(order.getDestination());
                                                } else {
                                                    destinationMarker = googleMap.a(MarkerFactory.createDestinationMarker(getApplicationContext(), order.getDestination()));
                                                }
                                            } else if (order.isArrived()) {
                                                //stop the polling and jump into the completion activity
                                                isPolling = false;
                                                // isPolling was cleared just above, so the
                                                // reschedule at the end of this callback is skipped
                                                // and no more polls follow.
                                                Intent intent = new Intent(getApplicationContext(), TransactionDone.class);
                                                // The order code and the parsed order are forwarded
                                                // to TransactionDone.
                                                intent.putExtra(IntentKeys.codeKey, code);
                                                intent.putExtra(IntentKeys.orderKey, order);

                                                //if an intent is still present, pick that first
                                                intent.putExtra(IntentKeys.userKey, getIntent().getStringExtra(IntentKeys.userKey) == null ? sessionData.getId() : getIntent().getStringExtra(IntentKeys.userKey));
                                                // The user id comes from the intent when present;
                                                // otherwise it falls back to sessionData.
                                                startActivity(intent);
                                                finish();
                                            }
                                            //regardless of state,add loop counter
                                            loopCount++;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The next poll is scheduled here and from the error callback.
                                    if (isPolling) schedulePoll();
                                }
                            });
                }
            }
        };

        //start polling
        if (isPolling) schedulePoll();
    }

    /**
     * The delay starts only after a response or an error, so the actual period is 4000 ms plus
     * request time. For example, a 1500 ms request gives about 5.5 s between polls.
     */
    private void schedulePoll() {
        long repeatAfter = 4000L; //in ms
        handler.postDelayed(pollRunnable, repeatAfter);
        Log.d("loop", String.valueOf(isPolling));
    }

    /**
     * isPolling is cleared as well as the pending callback being removed, so a response already in
     * flight does not schedule a new poll.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPolling = false;
        handler.removeCallbacks(pollRunnable);
        googleApiClient.disconnect();
    }

    /**
     * putAll copies every entry of state (location, phone, transaction keys, duration) into the
     * saved Bundle, and onCreate reuses it as state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(this.state);
    }


}
