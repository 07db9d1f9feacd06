/*
 * Chooses the first screen after launch. It checks that GPS is on and that the fine-location
 * permission is granted, then whether a session exists, then what booking state the server reports
 * for the user at the current position. onCreate starts these checks after a 100 ms delay. Missing
 * GPS leads to requestLocationSettings, and a missing location permission leads to a request whose
 * grant chains to the phone-call permission in onRequestPermissionsResult before routeByLoginState
 * runs. A logged-in user's position goes to fetchBookingStatus, which opens AcceptedActivity,
 * BookSearch through loadNearbyTaxis, or MainActivity; a user without a session goes to
 * LoginActivity. Several branches restart SplashScreen itself so all checks run again.
 */
package com.selvoro.pelangitaxicustomer.Activities.Splash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.selvoro.pelangitaxicustomer.Activities.Accepted.AcceptedActivity;
import com.selvoro.pelangitaxicustomer.Activities.BookSearch.BookSearch;
import com.selvoro.pelangitaxicustomer.Activities.Login.LoginActivity;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.PermissionRequester;
import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.TransactionApi;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;
import com.selvoro.pelangitaxicustomer.utils.LocationHelper;
import com.selvoro.pelangitaxicustomer.utils.LocationStatus;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.model.PlaceInfo;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.DriverInfo;
import com.selvoro.pelangitaxicustomer.trip.OrderAcceptance;
import com.selvoro.pelangitaxicustomer.trip.OrderDetail;
import com.selvoro.pelangitaxicustomer.trip.TripInfo;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selvoro.pelangitaxicustomer.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a SplashScreen that requests Location Settings
 * and will fetch the location in the background
 * finally show different screens based on the application state.
 */
public class SplashScreen extends AppCompatActivity {

    private String tag = SplashScreen.class.getSimpleName();

    /**
     * Set only in routeByLoginState; loadNearbyTaxis and fetchBookingStatus build their own
     * SessionStore instead of reading this field.
     */
    private SessionStore session;

    /**
     * Builds a location client and a LocationRequest with PRIORITY_HIGH_ACCURACY, wraps the
     * request in a settings request and checks it asynchronously. The outcome picks one of three
     * actions: show a resolution dialog whose answer comes back in onActivityResult under request
     * code 5, only log, or restart this splash so the checks run again.
     */
    private void requestLocationSettings(final Context context) {
        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .a(LocationServices.a)
                .b();
        mGoogleApiClient.e();

        LocationRequest mLocationRequest = LocationRequest.a();
        mLocationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.a(10000L);
        mLocationRequest.b(5000L);

        LocationSettingsRequest.Builder mLocationSettingsRequestBuilder = new LocationSettingsRequest.Builder()
                .a(mLocationRequest);

        mLocationSettingsRequestBuilder.a(true);

        LocationServices.d.a(mGoogleApiClient, mLocationSettingsRequestBuilder.a()).a(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                // The client exists only for this one check, so it is disconnected before the
                // outcome is handled.
                mGoogleApiClient.disconnect();
                final Status status = locationSettingsResult.b();
                // The cases follow their log text: 6 can be fixed with a dialog, 8502 cannot, and
                // 0 means satisfied. Any other value matches no case and nothing happens.
                switch (status.e()) {
                    case 6:
                        // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                        Log.i(tag, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                        try {
                            // Show the dialog and check the result in onActivityResult().
                            status.a(SplashScreen.this, 5);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(tag, "PendingIntent unable to execute request.");
                        }
                        break;
                    case 8502:
                        Log.i(tag, "Location settings are inadequate, and cannot be fixed here. Dialog " + "not created.");
                        break;
                    case 0:
                        Log.i(tag, "All location settings are satisfied.");
                        // finish comes before starting a new SplashScreen, so this instance is
                        // replaced and the new onCreate repeats the GPS and permission checks.
                        finish();
                        startActivity(new Intent(context, SplashScreen.class));
                        break;
                }
            }
        });
    }

    /**
     * Used while the booking is still looking for a driver. It fetches orders at position and
     * turns each element of the returned array into a DriverInfo. It then rebuilds the trip from
     * mResp, the earlier booking status response, and opens BookSearch with pickup, destination,
     * price, memo, user id and the driver list. A JSON parse error or onFailure falls back to
     * MainActivity; onError only logs.
     */
    private void loadNearbyTaxis(final ApiResponse mResp, LatLng position) {
        Log.d(tag, "whenOrderIsJustLookingFor");
        TransactionApi.getOrderAtLocation(getApplicationContext(), position,
                new TransactionApi.ResultCallback() {
                    @Override
                    public void onSuccess(ApiResponse response, JSONObject resp) {
                        Log.d(tag, "taxi -> " + resp);
                        JSONArray jsArray;
                        try {
                            // response.getInfo() has to be a JSON array; an object or other text
                            // throws and goes to the catch branch, which opens MainActivity.
                            jsArray = new JSONArray(response.getInfo());

                            int n = jsArray.length();
                            ArrayList<DriverInfo> drivers = new ArrayList<>();


                            for (int i = 0 ; i < n ; i++){
                                // optJSONObject gives null for an element that is not an object,
                                // and that null is passed to DriverInfo as it is.
                                final JSONObject driverObj = jsArray.optJSONObject(i);
                                DriverInfo driver = new DriverInfo(driverObj);
                                drivers.add(driver);
                            }

                            // Trip details come from mResp, the booking status response, not from
                            // this call's response.
                            OrderDetail orderDetail = new OrderDetail(new JSONObject(mResp.getInfo()));
                            final TripInfo mTripInfo = orderDetail.getTransact();


                            Intent myIntent = new Intent(getApplicationContext(), BookSearch.class);

                            PlaceInfo mMeet = new PlaceInfo(getApplicationContext(), mTripInfo.getPickUp(), null);
                            PlaceInfo mDest = new PlaceInfo(getApplicationContext(), mTripInfo.getDestination(), null);

                            SessionStore session = new SessionStore(getApplicationContext());
                            // Stored user info is parsed again here; if it is not a JSON object,
                            // it throws into the same MainActivity fallback as a bad response.
                            UserProfile user = new UserProfile(new JSONObject(session.getUserInfo()));

                            myIntent.putExtra(IntentKeys.singleMeetKey, mMeet);
                            myIntent.putExtra(IntentKeys.singleDestinationKey, mDest);
                            myIntent.putExtra(IntentKeys.priceKey, mTripInfo.getPrice());
                            myIntent.putExtra(IntentKeys.userKey, user.getId());
                            myIntent.putExtra(IntentKeys.driverKey, drivers);
                            myIntent.putExtra(IntentKeys.n1Key, mTripInfo.getMemo());
                            // n2Key is always sent as an empty string, while n1Key carries the
                            // trip memo.
                            myIntent.putExtra(IntentKeys.n2Key, "");

                            startActivity(myIntent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response, JSONObject resp) {
                        Log.d(tag, "taxi -> " + resp);
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }, new TransactionApi.ErrorCallback() {
                    @Override
                    public void onError(com.b.c.a_2 error) {
                        Log.d(tag, "taxi -> error");
                    }
                }
        );
    }

    /**
     * Passes the parsed OrderAcceptance to AcceptedActivity under orderKey and finishes the splash
     * so Back does not return to it.
     */
    private void openAcceptedActivity(OrderAcceptance mAccept) {
        Intent intent = new Intent(getApplicationContext(), AcceptedActivity.class);
        intent.putExtra(IntentKeys.orderKey, mAccept);
        startActivity(intent);
        finish();
    }

    /**
     * Asks for the user's order at position, using the user id parsed from the stored session
     * info. If building that UserProfile throws JSONException, the outer catch runs and no request
     * is sent. An object response becomes an OrderAcceptance, and its flags pick AcceptedActivity,
     * loadNearbyTaxis with this same response, or MainActivity.
     */
    private void fetchBookingStatus(final LatLng position) {
        try {
            TransactionApi.getOrderByUserAt(this,
                    new UserProfile(new JSONObject(new SessionStore(this).getUserInfo())).getId(), position,
                    new TransactionApi.ResultCallback() {
                        @Override
                        public void onSuccess(ApiResponse response, JSONObject resp) {
                            Log.d(tag, String.valueOf(resp));

                            try {
                                JSONObject json = new JSONObject(response.getInfo());
                                OrderAcceptance mAccept = new OrderAcceptance(json);

                                // isAccepted is checked before isLookingFor, so a response where
                                // both are true opens AcceptedActivity.
                                if (mAccept.isAccepted()) {
                                    Log.d(tag, "acc");
                                    openAcceptedActivity(mAccept);
                                } else {
                                    if (mAccept.isLookingFor()) {
                                        Log.d(tag, "look for");
                                        loadNearbyTaxis(response, position);
                                    } else {
                                        Log.d(tag, "main");
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                try {
                                    // Fall back to the main screen when the response is an array.
                                    new JSONArray(response.getInfo());
                                    // Reached only when the info parsed as a JSON array; the array
                                    // itself is thrown away. Text that is neither an object nor an
                                    // array is only logged, and the splash stays open.
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiResponse response, JSONObject resp) {
                            Log.d(tag, String.valueOf(resp));
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    },
                    new TransactionApi.ErrorCallback() {
                        @Override
                        public void onError(com.b.c.a_2 error) {
                            // Shows the value of error.c() as a toast, or the text "null" when it
                            // is null; no screen change follows.
                            Toast.makeText(getApplicationContext(),
                                    error.c() != null ?
                                            error.c() :
                                            "null", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the all_format_permission text with permissionType filled in. On OK it opens this
     * app's system details page through a package URI built from getPackageName. requestCode goes
     * to startActivityForResult, but onActivityResult here acts only on request code 5, so codes 4
     * and 6 lead to no action there.
     */
    private void showPermissionRationale(String permissionType, final int requestCode) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.all_format_permission), permissionType))
                .setPositiveButton(R.string.all_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, requestCode);
                    }
                })
                .show();
    }

    /**
     * Last gate of the startup checks: a stored login leads to a location lookup; otherwise
     * LoginActivity opens and the splash finishes.
     */
    private void routeByLoginState() {
        session = new SessionStore(getApplicationContext());
        if (session.isLoggedIn()) {
            fetchCurrentLocation();
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    /**
     * Each Location the helper delivers is turned into a LatLng of its latitude and longitude and
     * passed to fetchBookingStatus.
     */
    private void fetchCurrentLocation() {
        Log.d(tag, "whenUserAlreadyLoggedIn");
        LocationHelper.requestLocation(getApplicationContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
                fetchBookingStatus(position);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 5 is the request code of the settings dialog started in requestLocationSettings. If GPS
        // is on now, the splash restarts; if not, the settings check runs again.
        if (requestCode == 5) {
            LocationStatus checker = new LocationStatus(getApplicationContext());
            if (checker.isGpsEnabled()) {
                finish();
                startActivity(new Intent(getApplicationContext(), SplashScreen.class));
            } else {
                requestLocationSettings(getApplicationContext());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The checks run after 100 ms in the order GPS, fine-location permission, then routing,
        // and each failed step returns before the next one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationStatus checker = new LocationStatus(SplashScreen.this);

                if (!checker.isGpsEnabled()) {
                    requestLocationSettings(SplashScreen.this);
                    return;
                }

                // request location permission
                boolean isPermissionRequested =
                        android.support.v4.a.a_2.a(SplashScreen.this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED;
                // A missing fine-location permission is requested with code 4, and routing then
                // continues from onRequestPermissionsResult instead of here.
                if (isPermissionRequested) {
                    PermissionRequester.requestLocationPermission(
                            SplashScreen.this, 4);
                    return;
                }
                routeByLoginState();
            }
        }, 100L);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array counts as denied, as does a first result other than
        // PERMISSION_GRANTED.
        final boolean isGranted = grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED;

        // The permissions are chained: granting location (4) requests the phone-call permission
        // (6), and granting that routes by login state. A denial at either step shows the settings
        // dialog for that permission, and any other request code is ignored.
        switch (requestCode) {
            case 4:
                if (isGranted) {
                    PermissionRequester.requestCallPermission(this, 6);
                } else {
                    showPermissionRationale("location", 4);
                }
                break;
            case 6:
                if (isGranted) {
                    routeByLoginState();
                } else {
                    showPermissionRationale("phone call", 6);
                }
                break;
        }
    }
}
