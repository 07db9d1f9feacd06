/*
 * Runs the customer's main booking screen: a map with pick-up and destination search bars, a fare
 * sheet, and nearby-driver markers that are polled on a timer. Nearly all screen state lives in
 * stateBundle under the key fields, so it survives recreation through onSaveInstanceState and
 * onCreate. Choosing a place by autocomplete, by order history or by the map picker stores it,
 * redraws its marker and calls fitBoundsToRoute, which calls showFareSheet. Once both places
 * exist, fetchRouteAndShowFare chains directions, distance-matrix and price requests and fills the
 * sheet. A Handler reruns refreshRunnable every 15 seconds to replace the driver markers, and the
 * search button hands the places, price, notes and drivers to BookSearch.
 */
package com.selvoro.pelangitaxicustomer.Activities.Main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.e;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnedor.nibo.autocompletesearchbar.NiboPlacesAutoCompleteSearchView;
import com.selvoro.pelangitaxicustomer.Activities.BookSearch.BookSearch;
import com.selvoro.pelangitaxicustomer.Activities.History.HistoryActivity;
import com.selvoro.pelangitaxicustomer.Activities.LocationMapPicker.LocationMapPicker;
import com.selvoro.pelangitaxicustomer.Activities.Login.LoginActivity;
import com.selvoro.pelangitaxicustomer.AvatarLoader;
import com.selvoro.pelangitaxicustomer.PermissionRequester;
import com.selvoro.pelangitaxicustomer.ProfileActivity;
import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.TransactionApi;
import com.selvoro.pelangitaxicustomer.WebActivity;
import com.selvoro.pelangitaxicustomer.adapter.LocationAdapter;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;
import com.selvoro.pelangitaxicustomer.util.MarkerFactory;
import com.selvoro.pelangitaxicustomer.util.ProfileEditDialog;
import com.selvoro.pelangitaxicustomer.task.ProfileCallback;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.model.DistanceMatrix;
import com.selvoro.pelangitaxicustomer.model.PlaceInfo;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.DriverHistory;
import com.selvoro.pelangitaxicustomer.trip.DriverInfo;
import com.selvoro.pelangitaxicustomer.trip.HistoryEntry;
import com.selvoro.pelangitaxicustomer.trip.TransactHistory;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.selvoro.pelangitaxicustomer.utils.CurrencyFormatter;
import com.selvoro.pelangitaxicustomer.utils.LocationHelper;
import com.selvoro.pelangitaxicustomer.utils.LocationStatus;
import com.selvoro.pelangitaxicustomer.utils.api.RouteCallbacks;
import com.selvoro.pelangitaxicustomer.utils.api.RouteRequests;
import com.selvoro.pelangitaxicustomer.utils.polyline.PolylineSimplifier;
import com.selvoro.pelangitaxicustomer.utils.polyline.RouteParserTask;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.common.api.f;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.d_2;
import com.google.android.gms.location.places.g;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to setNavigationItemSelectedListener, to meetSearchView.setmProvider and to the API
 * client builder, so it takes those callbacks itself. The destination bar gets
 * DestinationSearchProvider instead, because one class can implement the provider methods only
 * once.
 */
public class MainActivity extends e implements NavigationView.a_2, com.valnedor.nibo.autocompletesearchbar.a_2, f.b_2, f.c_2, com.google.android.gms.location.f, com.google.android.gms.maps.e {

    // region Properties

    private final String loopFlagKey = "IS_LOOP";
    /**
     * Keys for stateBundle. loopFlagKey, declared above, tells refreshRunnable whether to post
     * itself again. doubleBackKey marks a back press within the last 2000 ms. loopExecutedKey
     * marks a nearby-driver fetch that has not answered yet.
     */
    private final String doubleBackKey = "IS_DOUBLE_BACK";
    private final String loopExecutedKey = "IS_LOOP_EXECUTED";
    /**
     * Holds the current drivers as a DriverInfo list. It is null from clearTaxis until the next
     * successful fetch, and the search button treats null as no taxi.
     */
    private final String taxiListKey = "PARCEL_TAXI_LIST";
    /**
     * priceKey and distanceKey are written only when a price request succeeds. The search button
     * reads priceKey, and Bundle.getDouble gives 0.0 if no price has arrived yet.
     */
    private final String priceKey = "STATE_DOUBLE_PRICE";
    private final String distanceKey = "STATE_DOUBLE_DISTANCE";
    private final String logTag = MainActivity.class.getSimpleName();
    /**
     * currentKey, meetKey and destinationKey each hold a PlaceInfo: the latest device position,
     * the chosen pick-up place and the chosen destination. Positions stored under currentKey by
     * the location callbacks carry a null name.
     */
    private final String currentKey = "sc";
    private final String meetKey = "sm";
    private final String destinationKey = "sd";

    /**
     * Single store for screen state. onCreate either reuses savedInstanceState or builds a new
     * Bundle, and onSaveInstanceState copies everything back out. Values kept only in fields, such
     * as the markers and routePolyline, are not carried across recreation. c(Bundle) redraws the
     * two place markers from the stored places.
     */
    Bundle stateBundle;
    Geocoder geocoder;
    DrawerLayout drawerLayout;
    NiboPlacesAutoCompleteSearchView meetSearchView;
    NiboPlacesAutoCompleteSearchView dstSearchView;
    AutocompleteFilter autocompleteFilter;
    d_2 placesClient;
    com.google.android.gms.location.e locationCallback;
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    private BottomSheetLayout bottomSheet;
    private FloatingActionButton showCardButton;
    private View bottomSheetView;
    private TextView priceView;
    private TextView distanceView;
    private TextView timeView;
    private TextView meetOpenMapsView;
    private TextView dstOpenMapsView;
    private TextView meetHistoryView;
    private TextView dstHistoryView;
    private String permissionDeniedText;
    private String searchingDriverText;
    private String noTaxiText;
    private String okText;
    private String backTwiceToExitText;
    private String chooseDestinationText;
    private String choosePickUpText;
    private String locationErrorText;
    private String termsText;
    private String privacyText;
    protected SupportMapFragment mapFragment;
    FrameLayout mapWrapper;
    private Button searchButton;
    /**
     * At the start of each successful fetch, previousTaxiList receives a copy of the drivers from
     * the tick before. taxiList is then replaced by the new list stored under taxiListKey.
     */
    private List<DriverInfo> previousTaxiList;
    private List<DriverInfo> taxiList;
    private c_2 googleMap;
    private f apiClient;
    /**
     * Each of these is replaced whenever its place changes. a() is called on the old one first, so
     * the field only ever refers to the newest of each.
     */
    private h pickUpMarker;
    private h destinationMarker;
    private DistanceMatrix routeInfo;
    /**
     * Set from each onRouteReady. The previous value has a() called on it before it is
     * overwritten.
     */
    private k routePolyline;
    /**
     * Created in onCreate before polling starts. clearTaxis and clearTaxiMarkers empty it.
     */
    private List<h> taxiMarkers;
    private UserProfile userInfo;
    private EditText meetNotesField;
    private EditText destinationNotesField;
    private RecyclerView meetRecycler;
    private RecyclerView dstRecycler;
    private View cardView;
    private ProgressBar cardLoading;
    private View meetWrapper;
    private View dstWrapper;
    private LocationRequest locationRequest;
    /**
     * Created in onCreate. onBackPressed also uses it to reset the destination bar.
     */
    private MainActivity.DestinationSearchProvider destinationProvider;
    /**
     * Collects every driver marker added by a fetch. clearTaxis calls a() on each entry and
     * empties the list at the start of every polling tick.
     */
    List<h> driverMarkers = new ArrayList<>();

    // endregion

    // region Helper Methods

    private void bindDrawerHeader(View headerView, UserProfile userProfile) {
        // Fills the drawer header from a UserProfile that onCreate parses from the session JSON.
        // If that JSON fails to parse, the header stays as laid out.
        TextView name = headerView.findViewById(R.id.side_name);
        TextView email = headerView.findViewById(R.id.side_email);
        CircleImageView picture = headerView.findViewById(R.id.side_picture);
        ImageView defaultPicture = headerView.findViewById(R.id.side_image);
        name.setText(userProfile.getName());
        email.setText(userProfile.getEmail());

        // The first character of the name is passed as the fallback text for the avatar.
        // substring(0, 1) needs a name at least one character long.
        AvatarLoader.bindAvatar(getApplicationContext(), picture, defaultPicture, userProfile.getPictureUrl(), userProfile.getName().substring(0, 1));
    }

    /**
     * Chains four asynchronous steps: directions for the two points, RouteParserTask on the raw
     * JSON text, a distance-matrix request, then TransactionApi.getPrice. Each step starts from
     * the callback of the one before, so the chain ends at the first step that does not answer. Of
     * the callbacks shown here, only a price failure hides the spinner. A non-OK status or a
     * JSONException leaves the spinner showing and the card hidden.
     */
    private void fetchRouteAndShowFare(final LatLng firstPoint, final LatLng secondPoint) {
        // get route directions, and add polyline
        RouteRequests.getDirections(this, firstPoint, secondPoint, null,
                new RouteCallbacks.JsonCallback() {
                    @Override
                    public void onResult(final JSONObject res) {
                        // The directions JSON goes to the task as text through String.valueOf. The
                        // route comes back in onRouteReady together with the task's k object,
                        // which becomes routePolyline.
                        new RouteParserTask(googleMap, MainActivity.this,
                                new RouteParserTask.RouteReadyCallback() {
                                    @Override
                                    public void onRouteReady(ArrayList<LatLng> route, l polylineOptions, k polyline) {

                                        // remove previous route if necessary
                                        if (routePolyline != null) {
                                            // The old route is handled before the field is
                                            // overwritten. Once routePolyline points at the new
                                            // one, the old reference is lost.
                                            routePolyline.a();
                                        }
                                        routePolyline = polyline;

                                        // fitCameraToRoute reads meetKey and destinationKey from
                                        // stateBundle, not the two points passed to this method.
                                        // They hold the same places when showFareSheet started
                                        // this chain.
                                        fitCameraToRoute(polyline);

                                        // The distance and duration are requested only after the
                                        // route has been drawn and framed. A directions response
                                        // that never reaches onRouteReady therefore means no
                                        // price.
                                        RouteRequests.getDistanceMatrix(getApplicationContext(), firstPoint, secondPoint,
                                                new RouteCallbacks.JsonCallback() {
                                                    @Override
                                                    public void onResult(JSONObject json) {
                                                        try {
                                                            // java.util.Objects only exists from API 19
                                                            // (KITKAT), so older devices take the else branch.
                                                            // That branch does the same work with "OK".equals,
                                                            // and the two branches behave the same.
                                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                                                // Any status other than "OK" returns silently,
                                                                // before routeInfo is replaced. The card stays
                                                                // hidden behind the spinner.
                                                                if(!Objects.equals(json.getString("status"), "OK")){
                                                                    return;
                                                                }
                                                                routeInfo = new DistanceMatrix(json);
                                                                // The matrix distance is divided by 1000. That value
                                                                // is sent to getPrice, stored under distanceKey and
                                                                // shown through the format_km string.
                                                                final double distanceValue = routeInfo.getDistance() / 1000;

                                                                TransactionApi.getPrice(MainActivity.this, firstPoint, distanceValue,
                                                                        new TransactionApi.ResultCallback() {
                                                                            @Override
                                                                            public void onSuccess(ApiResponse response, JSONObject data) {
                                                                                // The price string from response.getInfo() is parsed
                                                                                // with Double.valueOf twice: once to store under
                                                                                // priceKey for BookSearch, and once for
                                                                                // CurrencyFormatter.
                                                                                stateBundle.putDouble(priceKey, Double.valueOf(response.getInfo()));
                                                                                stateBundle.putDouble(distanceKey, distanceValue);

                                                                                // The loading spinner set in showFareSheet is
                                                                                // swapped for the card here.
                                                                                cardLoading.setVisibility(View.GONE);
                                                                                cardView.setVisibility(View.VISIBLE);

                                                                                priceView.setText(CurrencyFormatter.formatCurrency(Double.valueOf(response.getInfo())));
                                                                                distanceView.setText(String.format(getString(R.string.format_km), String.valueOf(distanceValue)));
                                                                                timeView.setText(routeInfo.getDurationText());
                                                                            }

                                                                            @Override
                                                                            public void onFailure(ApiResponse response, JSONObject data) {
                                                                                cardLoading.setVisibility(View.GONE);
                                                                                Toast.makeText(getApplicationContext(), getString(R.string.all_error_occured), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }, null, null);

                                                            } else {
                                                                // Same status rule as the API 19 branch. Equals is
                                                                // called on the literal, so a null status reads as
                                                                // not OK rather than throwing.
                                                                if (!"OK".equals(json.getString("status"))) {
                                                                    return;
                                                                }
                                                                routeInfo = new DistanceMatrix(json);
                                                                final double distanceValue = routeInfo.getDistance() / 1000;

                                                                TransactionApi.getPrice(MainActivity.this, firstPoint, distanceValue,
                                                                        new TransactionApi.ResultCallback() {
                                                                            @Override
                                                                            public void onSuccess(ApiResponse response, JSONObject data) {
                                                                                stateBundle.putDouble(priceKey, Double.valueOf(response.getInfo()));
                                                                                stateBundle.putDouble(distanceKey, distanceValue);

                                                                                cardLoading.setVisibility(View.GONE);
                                                                                cardView.setVisibility(View.VISIBLE);

                                                                                priceView.setText(CurrencyFormatter.formatCurrency(Double.valueOf(response.getInfo())));
                                                                                distanceView.setText(String.format(getString(R.string.format_km), String.valueOf(distanceValue)));
                                                                                timeView.setText(routeInfo.getDurationText());
                                                                            }

                                                                            @Override
                                                                            public void onFailure(ApiResponse response, JSONObject data) {
                                                                                cardLoading.setVisibility(View.GONE);
                                                                                Toast.makeText(getApplicationContext(), getString(R.string.all_error_occured), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }, null, null);
                                                            }
                                                        } catch (JSONException e) {
                                                            // Reached when "status" is missing or the
                                                            // DistanceMatrix constructor throws. The spinner
                                                            // stays visible.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, null, null
                                        );
                                    }
                                }, 6, true
                        ).execute(String.valueOf(res));
                    }
                }
        );
    }

    private void fitCameraToRoute(k polyline) {
        // Frames the camera around both stored places plus every point of the simplified route.
        // Nothing happens unless both meetKey and destinationKey hold a place.
        PlaceInfo meetPlace = stateBundle.getParcelable(meetKey);
        PlaceInfo destinationPlace = stateBundle.getParcelable(destinationKey);

        if (meetPlace != null && destinationPlace != null) {
            LatLng meetLatLng = meetPlace.getLatLng();
            LatLng destinationLatLng = destinationPlace.getLatLng();

            // bounds that include both ends and every point of the route
            LatLngBounds.a_2 routeBounds = new LatLngBounds.a_2();
            routeBounds.a(meetLatLng).a(destinationLatLng);

            // The simplified points are only used to widen the bounds. A route whose curve leaves
            // the straight box between the two ends still fits on screen.
            l polylineOptions = PolylineSimplifier.simplify(polyline);
            for (int i = 0; i < polylineOptions.a().size(); i++) {
                routeBounds.a(polylineOptions.a().get(i));
            }

            LatLngBounds bounds = routeBounds.a();

            if (googleMap == null) {
                fitCameraToRoute(polyline);
                return;
            }

            // The same four values 24, 192, 24, 24 are passed to googleMap.a before each camera
            // move in this class.
            googleMap.a(24, 192, 24, 24);
            googleMap.b(com.google.android.gms.maps.b_2.a(bounds, 15));
        }
    }

    private void clearTaxiMarkers(List<DriverInfo> list) {
        // Acts only when taxiListKey holds a non-null list. It then calls a() on every entry of
        // taxiMarkers and empties that list. After clearTaxis has stored null, this does nothing
        // until a fetch stores a list again.
        if (stateBundle.containsKey(taxiListKey) && stateBundle.getParcelableArrayList(taxiListKey) != null) {
            for (h taxiMarker : taxiMarkers) {
                Log.d(logTag, "Ambil data berhasil : " + taxiMarkers);
                taxiMarker.a();
            }
            taxiMarkers.clear();
        }
    }

    private void toggleNotesField(boolean forDestination) {
        // false picks meetNotesField and true picks destinationNotesField. A VISIBLE field becomes
        // GONE. A GONE or INVISIBLE field becomes VISIBLE.
        int activeView = forDestination ? destinationNotesField.getVisibility() : meetNotesField.getVisibility();
        int newActiveValue = activeView == View.VISIBLE ? View.GONE : View.VISIBLE;

        if (forDestination) {
            destinationNotesField.setVisibility(newActiveValue);
        } else {
            meetNotesField.setVisibility(newActiveValue);
        }
    }

    private void loadHistoryList(final boolean forPickUp) {
        // Both history headers are hidden first, so a header only reappears once the request for
        // the bar being edited has answered.
        meetHistoryView.setVisibility(View.GONE);
        dstHistoryView.setVisibility(View.GONE);

        SessionStore sessionManager = new SessionStore(getApplicationContext());
        try {
            // The user id comes from the session JSON. If that JSON does not parse, no request is
            // made and both headers stay hidden.
            UserProfile userInfo = new UserProfile(new JSONObject(sessionManager.getUserInfo()));

            TransactionApi.getOrderByUser(getApplicationContext(), userInfo.getId(),
                    new TransactionApi.ResultCallback() {
                        @Override
                        public void onSuccess(ApiResponse response, JSONObject data) {
                            try {
                                // The response info must be a JSON array. Each element needs
                                // "Transaksi" and "Driver" objects; one missing throws
                                // JSONException, and the whole list is dropped.
                                JSONArray orderList = new JSONArray(response.getInfo());
                                List<HistoryEntry> allHistoryEntryList = new ArrayList<>();

                                for (int i = 0; i < orderList.length(); i++) {
                                    TransactHistory transactHistory = new TransactHistory(orderList.getJSONObject(i).getJSONObject("Transaksi"));
                                    DriverHistory driverHistory = new DriverHistory(orderList.getJSONObject(i).getJSONObject("Driver"));

                                    allHistoryEntryList.add(new HistoryEntry(transactHistory, driverHistory));
                                }


                                // The last argument reads this activity's own "isDestination"
                                // extra. When the extra is absent, it defaults to false for
                                // pick-up and true for destination.
                                LocationAdapter adapter = new LocationAdapter(getApplicationContext(), allHistoryEntryList,
                                        new LocationAdapter.OnLocationClickListener() {
                                            @Override
                                            public void onLocationClick(HistoryEntry locationEntry) {
                                                // A pick-up pick uses the order's start coordinates,
                                                // and a destination pick uses its end coordinates.
                                                // Both are parsed from strings with Double.valueOf.
                                                LatLng pickedPoint = forPickUp ?
                                                        new LatLng(Double.valueOf(locationEntry.getTransact().getStartLatitude()), Double.valueOf(locationEntry.getTransact().getStartLongitude()))
                                                        : new LatLng(Double.valueOf(locationEntry.getTransact().getEndLatitude()), Double.valueOf(locationEntry.getTransact().getEndLongitude()));

                                                // After reverse geocoding, the same steps as a
                                                // search pick run: store the PlaceInfo, reset the
                                                // bar, replace the marker, set the logo text and
                                                // refit the camera. Refitting opens the fare sheet
                                                // once both places exist.
                                                LocationHelper.reverseGeocode(getApplicationContext(), pickedPoint,
                                                        forPickUp ? new LocationHelper.AddressCallback() {
                                                            @Override
                                                            public void onAddress(String address) {
                                                                PlaceInfo placeInfo = new PlaceInfo(getApplicationContext(), pickedPoint, address);
                                                                stateBundle.putParcelable(meetKey, placeInfo);

                                                                meetSearchView.e();

                                                                if (pickUpMarker != null) {
                                                                    pickUpMarker.a();
                                                                }

                                                                pickUpMarker = googleMap.a(MarkerFactory.createPickUpMarker(getApplicationContext(), pickedPoint));

                                                                meetSearchView.setLogoText(address);
                                                                fitBoundsToRoute();
                                                            }
                                                        } : new LocationHelper.AddressCallback() {
                                                            @Override
                                                            public void onAddress(String address) {
                                                                PlaceInfo placeInfo = new PlaceInfo(getApplicationContext(), pickedPoint, address);
                                                                stateBundle.putParcelable(destinationKey, placeInfo);

                                                                dstSearchView.e();

                                                                if (destinationMarker != null) {
                                                                    destinationMarker.a();
                                                                }

                                                                destinationMarker = googleMap.a(MarkerFactory.createDestinationMarker(getApplicationContext(), pickedPoint));
                                                                dstSearchView.setLogoText(address);
                                                                fitBoundsToRoute();
                                                            }
                                                        });
                                            }
                                        }, forPickUp ? getIntent().getBooleanExtra("isDestination", false) : getIntent().getBooleanExtra("isDestination", true));

                                // Only the list for the bar being edited is filled and shown, and
                                // its header comes back with it.
                                if (forPickUp) {
                                    meetRecycler.setAdapter(adapter);
                                    meetRecycler.setVisibility(View.VISIBLE);
                                    meetHistoryView.setVisibility(View.VISIBLE);
                                } else {
                                    dstRecycler.setAdapter(adapter);
                                    dstRecycler.setVisibility(View.VISIBLE);
                                    dstHistoryView.setVisibility(View.VISIBLE);
                                }
                                adapter.e();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(ApiResponse response, JSONObject data) {
                            // On failure only the header is shown again, without a list. The error
                            // callback below shows nothing at all.
                            if (forPickUp) {
                                meetHistoryView.setVisibility(View.VISIBLE);
                            } else {
                                dstHistoryView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new TransactionApi.ErrorCallback() {
                        @Override
                        public void onError(com.b.c.a_2 error) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initMapAndPolling() {
        // Loads the profile, asks for missing details, hands the activity to the map fragment and
        // starts the driver polling. It writes to stateBundle and reads taxiMarkers through the
        // runnable, so onCreate calls it last, after both exist.
        try {
            userInfo = new UserProfile(new JSONObject(new SessionStore(MainActivity.this).getUserInfo()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A name or phone equal to the text "null" counts as missing and opens ProfileEditDialog.
        // The split on KITKAT is the same API 19 limit on Objects as in the fare chain.
        boolean isDataIncomplete = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                Objects.equals(userInfo.getName(), "null")
                        || Objects.equals(userInfo.getPhone(), "null") : "null".equals(userInfo.getName())
                || "null".equals(userInfo.getPhone());


        if (isDataIncomplete) {
            ProfileEditDialog.show(MainActivity.this, userInfo, new ProfileCallback() {
                @Override
                public void onProfileLoaded(UserProfile userProfile) {
                    // The dialog's callback swaps in the edited profile. openProfile, openHistory
                    // and the search button read it from userInfo afterwards.
                    userInfo = userProfile;
                }
            }, false);
        }

        // googleMap is assigned only in a(c_2). Any code reached before that finds it null.
        mapFragment = (SupportMapFragment) f().a(R.id.main_map);
        mapFragment.a(this);

        // The Handler is built on the thread running onCreate, so the ticks run there too. With
        // the 15000 ms delay, the first tick comes 15 s after onCreate. If a fetch started at 15 s
        // answers at 40 s, the tick at 30 s only posts the next one, and the tick at 45 s fetches
        // again.
        refreshHandler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // loopExecutedKey keeps two nearby-taxi fetches from overlapping. It is set here
                // and cleared again in the success, failure and error callbacks, or at once when no
                // current place is stored yet. While it stays true, later ticks skip the fetch and
                // only reschedule.
                if (!stateBundle.getBoolean(loopExecutedKey)) {
                    stateBundle.putBoolean(loopExecutedKey, true);
                    Log.d(logTag, "Ambil data berhasil : Looping");
                    // clearTaxis runs before the location request. The old markers go at once, and
                    // taxiListKey reads null for as long as the fetch is in flight.
                    clearTaxis();

                    // Request location, then load nearby taxis
                    LocationHelper.requestLocation(
                            getApplicationContext(),
                            new LocationHelper.LocationCallback() {
                                @Override
                                public void onLocation(Location location) {
                                    // The fetch is centered on the PlaceInfo under currentKey,
                                    // which the location callbacks keep updating. Until one of
                                    // them has stored a position, the tick frees loopExecutedKey
                                    // and fetches nothing.
                                    PlaceInfo placeInfo = stateBundle.getParcelable(currentKey);

                                    if (placeInfo != null) {
                                        LatLng latLngLocation = placeInfo.getLatLng();

                                        TransactionApi.getOrderAtLocation(getApplicationContext(), latLngLocation, new TransactionApi.ResultCallback() {
                                                    @Override
                                                    public void onSuccess(ApiResponse response, JSONObject data) {
                                                        Log.d(logTag, "Ambil data berhasil : " + response.getInfo().toString());
                                                        try {
                                                            JSONArray orderList = new JSONArray(response.getInfo());

                                                            int orderListLength = orderList.length();

                                                            // Copies the last tick's drivers before taxiList is
                                                            // replaced by a new empty list under taxiListKey. On
                                                            // the first success taxiList is null, so
                                                            // previousTaxiList keeps its old value.
                                                            if (taxiList != null) {
                                                                previousTaxiList = new ArrayList<>();
                                                                previousTaxiList.addAll(taxiList);
                                                            }

                                                            taxiList = new ArrayList<>();
                                                            stateBundle.putParcelableArrayList(taxiListKey, (ArrayList<DriverInfo>) taxiList);

                                                            // Calls a() on every taxiMarkers entry before the
                                                            // new markers are added.
                                                            for (h taxiMarker : taxiMarkers) {
                                                                Log.d(logTag, "Ambil data berhasil : " + taxiMarkers);
                                                                taxiMarker.a();
                                                            }

                                                            // The string given to Location is a provider name,
                                                            // not a position, so this point keeps the default
                                                            // latitude and longitude of 0. It is not updated in
                                                            // the loop, so each driver's bearing is measured
                                                            // from that point to the driver.
                                                            Location previouslocation = new Location("0.000000,0.000000");

                                                            for (int i = 0; i < orderListLength; i++) {
                                                                // Each driver is appended to the list under
                                                                // taxiListKey, then its "Latitude" and "Longitude"
                                                                // strings are parsed. A missing field throws
                                                                // JSONException and ends the loop, keeping the
                                                                // drivers already added.
                                                                stateBundle.getParcelableArrayList(taxiListKey).add(new DriverInfo(orderList.optJSONObject(i)));

                                                                // Parsing LatLng
                                                                String driverlat = orderList.optJSONObject(i).getString("Latitude");
                                                                String driverlng = orderList.optJSONObject(i).getString("Longitude");

                                                                //Bearing
                                                                Location newlocation = new Location(driverlat + "," + driverlng);
                                                                newlocation.setLatitude(Double.parseDouble(driverlat));
                                                                newlocation.setLongitude(Double.parseDouble(driverlng));
                                                                // Location.bearingTo gives degrees east of true
                                                                // north. The marker below is built with this value.
                                                                float bearing = previouslocation.bearingTo(newlocation);

                                                                //Icon
                                                                BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car);
                                                                // The car drawable is decoded and scaled again for
                                                                // every driver, to 50 by 100 pixels, with filtering
                                                                // off.
                                                                Bitmap car = bitmapdraw.getBitmap();
                                                                int height = 100;
                                                                int width = 50;
                                                                Bitmap smallMarker = Bitmap.createScaledBitmap(car, width, height, false);

                                                                // The marker gets the driver's position, the scaled
                                                                // car image and the bearing. It is kept in
                                                                // driverMarkers so that the next clearTaxis reaches
                                                                // it.
                                                                h marker =
                                                                        googleMap.a(new com.google.android.gms.maps.model.i()
                                                                                .a(new LatLng(Double.parseDouble(driverlat), Double.parseDouble(driverlng))).a(com.google.android.gms.maps.model.b_2.a(smallMarker))
                                                                                .a(0.5f, 0.5f)
                                                                                .a(bearing)
                                                                                .b(true));
                                                                driverMarkers.add(marker);

                                                                clearTaxiMarkers(previousTaxiList);
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Cleared after the try block, so a JSONException
                                                        // still lets the next tick fetch.
                                                        stateBundle.putBoolean(loopExecutedKey, false);
                                                    }

                                                    @Override
                                                    public void onFailure(ApiResponse response, JSONObject data) {
                                                        stateBundle.putBoolean(loopExecutedKey, false);
                                                    }
                                                }, new TransactionApi.ErrorCallback() {

                                                    @Override
                                                    public void onError(com.b.c.a_2 error) {
                                                        // An error also clears loopFlagKey. The next tick
                                                        // that reads the flag as false does not post
                                                        // another, so polling stops until
                                                        // scheduleNextRefresh is called again.
                                                        stateBundle.putBoolean(loopExecutedKey, false);
                                                        stateBundle.putBoolean(loopFlagKey, false);
                                                    }
                                                }
                                        );
                                    } else {
                                        stateBundle.putBoolean(loopExecutedKey, false);
                                    }
                                }
                            });
                }

                // Read after the fetch has only been started, so an error arriving later affects
                // the following tick, not this one.
                if (stateBundle.getBoolean(loopFlagKey)) {
                    scheduleNextRefresh();
                }
            }
        };
        startRefreshing();
    }

    private void clearTaxis() {
        // Calls a() on every driverMarkers entry and empties both marker lists. It then stores
        // null under taxiListKey, so the search button reports no taxi until the next fetch
        // succeeds.
        for (h driverMarker : driverMarkers) {
            driverMarker.a();
        }
        driverMarkers.clear();
        taxiMarkers.clear();
        stateBundle.putParcelableArrayList(taxiListKey, null);
    }

    /**
     * Starts the cycle with the first post. Later posts come from refreshRunnable itself.
     */
    private void startRefreshing() {
        scheduleNextRefresh();
    }

    public void scheduleNextRefresh() {
        // Sets loopFlagKey before posting, so the scheduled tick posts again unless an error
        // clears the flag first. Each call adds one more post and leaves earlier ones in place.
        stateBundle.putBoolean(loopFlagKey, true);
        refreshHandler.postDelayed(refreshRunnable, 15000);
    }

    public void bindViews() {
        // Looks up every view the other methods use. It must run before setClickListeners, which
        // attaches listeners to several of these views.
        drawerLayout = findViewById(R.id.drawer_layout);

        meetWrapper = findViewById(R.id.main_meet_location_wrapper);
        dstWrapper = findViewById(R.id.main_dst_location_wrapper);
        mapWrapper = this.findViewById(R.id.main_map_wrapper);
        meetSearchView = findViewById(R.id.main_meet_location);
        meetOpenMapsView = findViewById(R.id.main_meet_open_maps);
        meetRecycler = findViewById(R.id.main_meet_recycler);
        meetHistoryView = findViewById(R.id.main_meet_history);
        dstSearchView = findViewById(R.id.main_dst_location);
        dstOpenMapsView = findViewById(R.id.main_dst_open_maps);
        dstRecycler = findViewById(R.id.main_dst_recycler);
        dstHistoryView = findViewById(R.id.main_dst_history);
        bottomSheet = this.findViewById(R.id.main_bs);
        showCardButton = findViewById(R.id.main_show_card);
        meetNotesField = findViewById(R.id.main_meet_notes);
        destinationNotesField = findViewById(R.id.main_destination_notes);

        // <-- Card -->
        // Inflate the fare info bottom sheet
        bottomSheetView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.sheet_info, bottomSheet, false);

        priceView = bottomSheetView.findViewById(R.id.main_price);
        distanceView = bottomSheetView.findViewById(R.id.main_distance);
        timeView = bottomSheetView.findViewById(R.id.main_time);
        cardLoading = bottomSheetView.findViewById(R.id.main_card_loading);
        cardView = bottomSheetView.findViewById(R.id.main_card);
        searchButton = bottomSheetView.findViewById(R.id.main_search);
    }

    public void loadStrings() {
        // Resolves the strings once, for the toasts and for the titles of the privacy and terms
        // pages.
        permissionDeniedText = getString(R.string.permission_denied);
        searchingDriverText = getString(R.string.all_loading_search_driver);
        noTaxiText = getString(R.string.no_taxi);
        okText = getString(R.string.all_ok);
        backTwiceToExitText = getString(R.string.all_press_back_twice_to_exit);
        chooseDestinationText = getString(R.string.choose_destination);
        choosePickUpText = getString(R.string.choose_pick_up_location);
        locationErrorText = getString(R.string.all_error_getting_location);
        privacyText = getString(R.string.privacy_and_policy);
        termsText = getString(R.string.terms_and_conditions);

    }

    public void setClickListeners() {
        meetOpenMapsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick-up map picker opens at the device position from currentKey, not at the
                // stored pick-up. With no position stored yet, one location request fills
                // currentKey first. Request code 6 routes the result to the pick-up branch of
                // onActivityResult.
                final PlaceInfo currentPlace = stateBundle.getParcelable(currentKey);

                if (currentPlace != null) {
                    Intent i = new Intent(MainActivity.this, LocationMapPicker.class);
                    i.putExtra("currentLatLng", currentPlace.getLatLng());
                    i.putExtra("isDestination", false);
                    startActivityForResult(i, 6);
                } else {
                    LocationHelper.requestLocation(getApplicationContext(),
                            new LocationHelper.LocationCallback() {
                                @Override
                                public void onLocation(Location location) {
                                    final LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    stateBundle.putParcelable(currentKey, new PlaceInfo(getApplicationContext(), currentLatLng, null));

                                    Intent i = new Intent(MainActivity.this, LocationMapPicker.class);
                                    i.putExtra("currentLatLng", currentLatLng);
                                    i.putExtra("isDestination", false);
                                    startActivityForResult(i, 6);
                                }
                            });
                }
            }
        });
        dstOpenMapsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination picker opens at the stored destination if there is one.
                // Otherwise it opens at a fresh device position, which is also written to
                // currentKey. Request code 7 marks destination results.
                final PlaceInfo destinationPlace = stateBundle.getParcelable(destinationKey);

                if (destinationPlace != null) {
                    Intent i = new Intent(getApplicationContext(), LocationMapPicker.class);
                    i.putExtra("currentLatLng", destinationPlace.getLatLng());
                    i.putExtra("isDestination", true);
                    startActivityForResult(i, 7);
                } else {

                    LocationHelper.requestLocation(getApplicationContext(),
                            new LocationHelper.LocationCallback() {
                                @Override
                                public void onLocation(Location location) {
                                    final LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    stateBundle.putParcelable(currentKey, new PlaceInfo(getApplicationContext(), currentLatLng, null));
                                    Intent i = new Intent(getApplicationContext(), LocationMapPicker.class);
                                    i.putExtra("currentLatLng", currentLatLng);
                                    i.putExtra("isDestination", true);
                                    startActivityForResult(i, 7);
                                }
                            });
                }

            }
        });
        showCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user bring the fare sheet back after closing it. showFareSheet makes
                // this button visible.
                bottomSheet.a(bottomSheetView);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is null only between clearTaxis and a successful fetch. An empty list
                // from a fetch that found no driver is not null and still opens BookSearch.
                ArrayList<DriverInfo> taxiList = stateBundle.getParcelableArrayList(taxiListKey);

                if (taxiList == null) {
                    Toast.makeText(MainActivity.this.getApplicationContext(), noTaxiText, Toast.LENGTH_SHORT).show();
                } else {
                    Intent nextIntent = new Intent(getApplicationContext(), BookSearch.class);
                    PlaceInfo meetLocation = stateBundle.getParcelable(meetKey);
                    PlaceInfo dstLocation = stateBundle.getParcelable(destinationKey);

                    nextIntent.putExtra(IntentKeys.MEET_LOCATION, meetLocation);
                    nextIntent.putExtra(IntentKeys.DESTINATION_LOCATION, dstLocation);
                    // Reads 0.0 if the price request has not succeeded yet.
                    nextIntent.putExtra(IntentKeys.PRICE, stateBundle.getDouble(priceKey));
                    nextIntent.putExtra(IntentKeys.USER, userInfo.getId());
                    nextIntent.putExtra(IntentKeys.TAXI_LIST, stateBundle.getParcelableArrayList(taxiListKey));
                    nextIntent.putExtra(IntentKeys.MEET_NOTES, meetNotesField.getText().toString());
                    nextIntent.putExtra(IntentKeys.DESTINATION_NOTES, destinationNotesField.getText().toString());

                    startActivity(nextIntent);
                    // This screen finishes right after starting BookSearch, so it does not stay
                    // behind that screen.
                    finish();
                }
            }
        });
    }

    // endregion

    private void openHistory() {
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        // History gets only the user id, while openProfile below passes the whole UserProfile.
        intent.putExtra(IntentKeys.USER, userInfo.getId());
        startActivity(intent);
    }

    private void openProfile() {
        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.putExtra(IntentKeys.USER, userInfo);
        startActivity(intent);
    }

    @SuppressLint("MissingPermission")
    private void dialSupport() {
        // Without CALL_PHONE granted, the permission is requested with code 6 and this press
        // places no call.
        if (android.support.v4.a.a_2.a(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.requestCallPermission(this, 6);
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+6200000000000")));
    }

    @SuppressLint("MissingPermission")
    private void refreshCurrentPosition() {
        // Acts only once currentKey exists. Each answer stores the new position and calls this
        // method again, so every answer starts the next location request.
        if (stateBundle.containsKey(currentKey)) {
            googleMap.c().a(false);
            googleMap.a(true);

            LocationHelper.requestLocation(getApplicationContext(), new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    stateBundle.putParcelable(currentKey, new PlaceInfo(getApplicationContext(), currentLatLng, null));

                    refreshCurrentPosition();
                }
            });
        }
    }

    private void fitBoundsToRoute() {
        // Frames whichever of the two stored places exist, so with only one place the bounds hold
        // a single point. It then calls showFareSheet, which does nothing unless both places
        // exist.
        PlaceInfo meetPlace = stateBundle.getParcelable(meetKey);
        PlaceInfo destinationPlace = stateBundle.getParcelable(destinationKey);

        // find bounds to encompass start and end route
        LatLngBounds.a_2 routeBounds = new LatLngBounds.a_2();

        if (meetPlace != null) {
            routeBounds.a(meetPlace.getLatLng());
        }
        if (destinationPlace != null) {
            routeBounds.a(destinationPlace.getLatLng());
        }

        final LatLngBounds bounds = routeBounds.a();

        // move camera
        googleMap.a(24, 192, 24, 24);
        googleMap.b(com.google.android.gms.maps.b_2.a(bounds, 15));

        showFareSheet();
    }

    private void showFareSheet() {
        // The fare chain needs both places. The extra null checks cover a key that is present but
        // holds null.
        boolean areAllPlacesAvailable = stateBundle.containsKey(meetKey)
                && stateBundle.containsKey(destinationKey)
                && stateBundle.getParcelable(meetKey) != null
                && stateBundle.getParcelable(destinationKey) != null;

        if (areAllPlacesAvailable) {
            PlaceInfo meetPlace = stateBundle.getParcelable(meetKey);
            PlaceInfo destinationPlace = stateBundle.getParcelable(destinationKey);

            if (meetPlace != null && destinationPlace != null) {
                // The route, distance and price requests start here. The spinner and sheet set up
                // below are shown before any of their callbacks can run, because those callbacks
                // arrive later on this thread.
                fetchRouteAndShowFare(meetPlace.getLatLng(), destinationPlace.getLatLng());

                View view = MainActivity.this.getCurrentFocus();

                if (view != null) {
                    Log.d(logTag, "View is not null");
                    InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        Log.d(logTag, "InputMethodManager is not null");
                        // Hides the soft keyboard left over from typing in a search bar, using the
                        // focused view's window token.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                // The card stays hidden behind the spinner until a price arrives. If the price
                // request fails on the network, the spinner remains.
                cardLoading.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.INVISIBLE);

                bottomSheet.a(bottomSheetView);
                Log.d(logTag, "sheet is peeking -> " + bottomSheet.getPeekSheetTranslation());

                // Made visible the first time both places exist, and not hidden again anywhere in
                // this class.
                showCardButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public f a() {
        // Returns the same client that DestinationSearchProvider.a() returns, so both bars share
        // it.
        return apiClient;
    }

    @Override
    public void a(Location location) {
        // Stores each delivered position under currentKey without a name. The driver polling reads
        // it from there.
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        stateBundle.putParcelable(currentKey, new PlaceInfo(getApplicationContext(), currentLatLng, null));
    }

    @Override
    public void a(com.google.android.gms.common.a_2 connectionResult) {
    }

    @Override
    public void a(c_2 gMap) {
        // Stores gMap as googleMap. When a fresh position arrives, it is written to currentKey and
        // the camera is centered on it.
        googleMap = gMap;

        LocationHelper.requestLocation(getApplicationContext(),
                new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(Location location) {
                        // adjust map padding for route search and center map
                        final LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        stateBundle.putParcelable(currentKey, new PlaceInfo(getApplicationContext(), currentLatLng, null));

                        googleMap.a(24, 192, 24, 24);
                        googleMap.b(com.google.android.gms.maps.b_2.a(currentLatLng, 15));
                    }
                });
        // If the request above has not answered yet and no position was restored, currentKey is
        // absent and this call does nothing.
        refreshCurrentPosition();
    }

    @Override
    public boolean a(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_logout) {
            // The positive slot carries the "no" label and only dismisses. The negative slot
            // carries "yes", clears the session, opens LoginActivity and finishes this screen.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.sure_logout)
                    .setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new SessionStore(MainActivity.this).clear();
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                        }
                    })
                    .show();
        } else if (id == R.id.nav_profile) {
            openProfile();
        } else if (id == R.id.nav_transaction_history) {
            openHistory();
        } else if (id == R.id.nav_support) {
            dialSupport();
        } else {
            if (id == R.id.nav_pap) {
                // WebActivity receives the page title under "et" and the page address under "el".
                // The terms item below follows the same pattern.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("et", privacyText);
                intent.putExtra("el", "http://taxi-company.example/privacy-policy/");
                startActivity(intent);
            } else if (id == R.id.nav_tac) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("et", termsText);
                intent.putExtra("el", "http://taxi-company.example/terms-conditions/");
                startActivity(intent);
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.f(Gravity.START);
        return true;
    }

    @Override
    public NiboPlacesAutoCompleteSearchView.d_2 c() {
        return new NiboPlacesAutoCompleteSearchView.d_2() {
            @Override
            public void a() {
                // Shows the map-picker link and the pick-up history, and hides the destination bar
                // and both notes fields.
                meetOpenMapsView.setVisibility(View.VISIBLE);

                dstWrapper.setVisibility(View.GONE);
                meetNotesField.setVisibility(View.GONE);
                destinationNotesField.setVisibility(View.GONE);

                loadHistoryList(true);
            }

            @Override
            public boolean a(final com.valnedor.nibo.autocompletesearchbar.d_2 location) {
                // When the task passes both checks, the first place in the result buffer gives the
                // point for meetKey, the pick-up marker and the camera fit, and location.b() gives
                // the name and logo text. The method returns false at once, before the lookup
                // answers.
                placesClient.a(location.d()).a(new com.google.android.gms.e.b_2<g>() {
                    @Override
                    public void a(com.google.android.gms.e.f<g> task) {
                        if (task.a()) {
                            if (task.b()) {
                                com.google.android.gms.location.places.g resultBuffer = task.c();
                                com.google.android.gms.location.places.e place = resultBuffer.a(0);

                                PlaceInfo info = new PlaceInfo(getApplicationContext(), place.b(), location.b());
                                stateBundle.putParcelable(meetKey, info);

                                if (pickUpMarker != null) {
                                    pickUpMarker.a();
                                }
                                pickUpMarker = googleMap.a(MarkerFactory.createPickUpMarker(getApplicationContext(), place.b()));

                                meetSearchView.e();
                                meetSearchView.setLogoText(location.b());

                                fitBoundsToRoute();
                            } else
                                Log.d(logTag, "Task is not successful");
                        } else
                            Log.d(logTag, "Task is not complete");
                    }
                });
                return false;
            }

            @Override
            public void a(String query) {
            }

            @Override
            public void b() {

                // Runs the same reset as d().
                d();
            }

            @Override
            public void b(String s) {

            }

            @Override
            public boolean c() {
                return true;
            }

            @Override
            public void d() {
                // Restores the stored pick-up name as the bar text when it is not empty. Positions
                // stored without a name leave the text unchanged.
                PlaceInfo placeInfo = stateBundle.getParcelable(meetKey);
                String name;

                if (placeInfo != null) {
                    name = placeInfo.getName();
                    if (!TextUtils.isEmpty(name)) {
                        meetSearchView.setLogoText(name);
                    }
                }

                // Hides the notes fields, the history list, its header and the map link, and
                // brings the destination bar back.
                meetNotesField.setVisibility(View.GONE);
                destinationNotesField.setVisibility(View.GONE);

                meetHistoryView.setVisibility(View.GONE);
                meetRecycler.setVisibility(View.GONE);
                meetOpenMapsView.setVisibility(View.GONE);

                meetSearchView.setVisibility(View.VISIBLE);
                dstWrapper.setVisibility(View.VISIBLE);
            }
        };
    }

    // region GoogleApi Implementation

    @Override
    public void c(Bundle bundle) {
        // Location work starts only when fine or coarse location permission is granted. Otherwise
        // a toast shows and no location updates are registered.
        if (android.support.v4.a.a_2.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && android.support.v4.a.a_2.a(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
            Toast.makeText(MainActivity.this, permissionDeniedText, Toast.LENGTH_SHORT).show();

            return;
        }

        // The dialog is indeterminate and cannot be cancelled. It is dismissed only at the end of
        // the location callback, so it stays up until a location arrives.
        final ProgressDialog loading = ProgressDialog.show(MainActivity.this, null, getString(R.string.all_loading), true, false);
        // Request location
        LocationHelper.requestLocation(getApplicationContext(),
                new LocationHelper.LocationCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onLocation(Location location) {
                        // Variable initialization
                        final LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        LatLng destinationLatLng = null;

                        // Redraws the destination marker from the stored place, which is how it
                        // returns after recreation.
                        if (stateBundle.containsKey(destinationKey) && stateBundle.getParcelable(destinationKey) != null) {
                            PlaceInfo placeInfo = stateBundle.getParcelable(destinationKey);

                            if (placeInfo != null) {
                                destinationLatLng = placeInfo.getLatLng();

                                if (destinationMarker != null) {
                                    destinationMarker.a();
                                }
                                if (destinationLatLng != null) {
                                    destinationMarker = googleMap.a(MarkerFactory.createDestinationMarker(getApplicationContext(), destinationLatLng));
                                }
                            }
                        }

                        // falls back to the destination when no meet or current place is stored
                        LatLng meetLatLng = destinationLatLng;

                        // Worked order for the pick-up point: a stored pick-up wins. With none
                        // stored, the device position under currentKey is used. With neither,
                        // meetLatLng keeps the destination point. With none of the three, the
                        // toast below reports a location error.
                        if (stateBundle.containsKey(meetKey) && stateBundle.getParcelable(meetKey) != null) {
                            PlaceInfo placeInfo = stateBundle.getParcelable(meetKey);

                            if (placeInfo != null) {
                                meetLatLng = placeInfo.getLatLng();

                                if (pickUpMarker != null) {
                                    pickUpMarker.a();
                                }
                                if (meetLatLng != null) {
                                    pickUpMarker = googleMap.a(MarkerFactory.createPickUpMarker(getApplicationContext(), meetLatLng));
                                }
                            }
                        } else {
                            PlaceInfo placeInfo = stateBundle.getParcelable(currentKey);

                            if (placeInfo != null) {
                                meetLatLng = placeInfo.getLatLng();

                                if (pickUpMarker != null) {
                                    pickUpMarker.a();
                                }
                                if (meetLatLng != null) {
                                    pickUpMarker = googleMap.a(MarkerFactory.createPickUpMarker(getApplicationContext(), meetLatLng));
                                }
                            }
                        }

                        // Reverse geocode meet location

                        if (meetLatLng != null) {
                            final LatLng finalMeetLatLng = meetLatLng;
                            // The address found for the pick-up point becomes the name of both the
                            // current place and the pick-up place. meetKey is overwritten even
                            // when a pick-up was already stored.
                            LocationHelper.reverseGeocode(getApplicationContext(), meetLatLng,
                                    new LocationHelper.AddressCallback() {
                                        @Override
                                        public void onAddress(String address) {
                                            meetSearchView.setLogoText(address);

                                            PlaceInfo currentLocation = new PlaceInfo(getApplicationContext(), currentLatLng, address);
                                            stateBundle.putParcelable(currentKey, currentLocation);

                                            PlaceInfo meetLocation = new PlaceInfo(getApplicationContext(), finalMeetLatLng, address);
                                            stateBundle.putParcelable(meetKey, meetLocation);

                                            fitBoundsToRoute();
                                        }
                                    }
                            );
                        } else {
                            Toast.makeText(getApplicationContext(), locationErrorText, Toast.LENGTH_LONG).show();
                        }

                        // Request location updates every 5 seconds
                        locationRequest = new LocationRequest();
                        locationRequest.a(5000L);
                        locationRequest.b(3000L);

                        LocationStatus locationStatus = new LocationStatus(MainActivity.this);

                        // LocationStatus.isNetworkEnabled chooses high-accuracy priority when true
                        // and balanced-power priority when false.
                        locationRequest.a(locationStatus.isNetworkEnabled() ? LocationRequest.PRIORITY_HIGH_ACCURACY : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                        // Each update only rewrites currentKey with an unnamed place. It does not
                        // move the camera or the pick-up marker.
                        locationCallback = new com.google.android.gms.location.e() {
                            @Override
                            public void a(LocationResult locationResult) {
                                super.a(locationResult);
                                Location location = locationResult.a();

                                if (location != null) {
                                    // Update current location
                                    LatLng updatedLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                                    PlaceInfo info = new PlaceInfo(getApplicationContext(), updatedLatLng, null);
                                    stateBundle.putParcelable(currentKey, info);
                                }
                            }
                        };

                        // From Android O the activity-based location client registers the
                        // callback. Older versions go through apiClient. onDestroy unregisters
                        // with the same split.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            com.google.android.gms.location.g.a(MainActivity.this).a(locationRequest, locationCallback, Looper.getMainLooper());
                        } else {

                            com.google.android.gms.location.g.b.a(apiClient, locationRequest, locationCallback, Looper.getMainLooper());
                        }
                        // Dismissed whether or not a pick-up point was found, after the updates
                        // have been registered.
                        loading.dismiss();
                    }
                }
        );
    }

    @Override
    public void d(int cause) {

    }

    // endregion

    // region Activity Lifecycle

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public void f_() {
        // Toggles only the pick-up notes field. The destination provider's f_() is empty.
        toggleNotesField(false);
    }

    /**
     * Serves the destination bar. It mirrors the activity's own provider methods but writes
     * destinationKey, the destination marker and destination history.
     */
    private class DestinationSearchProvider implements com.valnedor.nibo.autocompletesearchbar.a_2 {

        @Override
        public f a() {
            // Shares the activity's client, so both bars use one connection.
            return MainActivity.this.apiClient;
        }

        @Override
        public NiboPlacesAutoCompleteSearchView.d_2 c() {
            return new NiboPlacesAutoCompleteSearchView.d_2() {
                @Override
                public void a() {
                    // Shows the map-picker link, the home button and the destination history, and
                    // hides the pick-up bar.
                    dstOpenMapsView.setVisibility(View.VISIBLE);
                    meetWrapper.setVisibility(View.GONE);
                    dstSearchView.setHomeButtonVisibility(View.VISIBLE);
                    loadHistoryList(false);
                }

                @Override
                public boolean a(final com.valnedor.nibo.autocompletesearchbar.d_2 location) {
                    // This position is only logged. The stored point comes from the place lookup
                    // below.
                    LatLng latLng = location.a();
                    Log.d(logTag, latLng == null ? "latlng is null" : "latlng is not null");
                    // Same lookup as the pick-up bar. On success the first result fills
                    // destinationKey and the destination marker, and the camera is refit, which
                    // opens the fare sheet once a pick-up exists. It returns false before the
                    // lookup answers.
                    placesClient.a(location.d()).a(new com.google.android.gms.e.b_2<g>() {
                        @Override
                        public void a(com.google.android.gms.e.f<g> task) {
                            if (task.a()) {
                                if (task.b()) {
                                    com.google.android.gms.location.places.g resultBuffer = task.c();
                                    com.google.android.gms.location.places.e place = resultBuffer.a(0);

                                    PlaceInfo info = new PlaceInfo(getApplicationContext(), place.b(), location.b());
                                    stateBundle.putParcelable(destinationKey, info);

                                    if (destinationMarker != null) {
                                        destinationMarker.a();
                                    }
                                    destinationMarker = googleMap.a(MarkerFactory.createDestinationMarker(getApplicationContext(), place.b()));

                                    dstSearchView.e();
                                    dstSearchView.setLogoText(location.b());

                                    fitBoundsToRoute();
                                } else
                                    Log.d(logTag, "Task is not successful");
                            } else
                                Log.d(logTag, "Task is not complete");
                        }
                    });
                    return false;
                }

                @Override
                public void a(String query) {
                }

                @Override
                public void b() {

                    d();
                }

                @Override
                public void b(String str) {

                }

                @Override
                public boolean c() {
                    return true;
                }

                @Override
                public void d() {
                    // Restores the stored destination name when it is not empty. Unlike the
                    // pick-up reset, it leaves the notes fields alone and hides the home button
                    // again.
                    PlaceInfo placeInfo = stateBundle.getParcelable(destinationKey);
                    String name;

                    if (placeInfo != null) {
                        name = placeInfo.getName();
                        if (!TextUtils.isEmpty(name)) {
                            dstSearchView.setLogoText(name);
                        }
                    }

                    dstHistoryView.setVisibility(View.GONE);
                    dstRecycler.setVisibility(View.GONE);
                    dstOpenMapsView.setVisibility(View.GONE);

                    dstSearchView.setVisibility(View.VISIBLE);
                    meetWrapper.setVisibility(View.VISIBLE);
                    dstSearchView.setHomeButtonVisibility(View.GONE);
                }
            };
        }

        @Override
        public boolean d() {
            return false;
        }

        @Override
        public void f_() {

        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only result code 8 is handled, so a picker closed any other way leaves both places as
        // they were. Request code 6 comes from the pick-up map link and 7 from the destination
        // link.
        if (resultCode == 8) {
            switch (requestCode) {
                case 6: {
                    // The picker returns its point under the same "currentLatLng" key that opened
                    // it. The point is reverse geocoded before it is stored as the pick-up.
                    final LatLng picked = intent.getParcelableExtra("currentLatLng");
                    LocationHelper.reverseGeocode(getApplicationContext(), picked, new LocationHelper.AddressCallback() {
                        @Override
                        public void onAddress(String address) {
                            PlaceInfo mapLocation = new PlaceInfo(getApplicationContext(), picked, address);
                            stateBundle.putParcelable(meetKey, mapLocation);

                            if (pickUpMarker != null) {
                                pickUpMarker.a();
                            }
                            pickUpMarker = googleMap.a(MarkerFactory.createPickUpMarker(getApplicationContext(), picked));

                            meetSearchView.e();
                            meetSearchView.setLogoText(address);

                            fitBoundsToRoute();
                        }
                    });
                    break;
                }
                case 7: {
                    // Same steps as the pick-up branch, writing destinationKey and the destination
                    // marker instead.
                    final LatLng picked = intent.getParcelableExtra("currentLatLng");
                    LocationHelper.reverseGeocode(getApplicationContext(), picked, new LocationHelper.AddressCallback() {
                        @Override
                        public void onAddress(String address) {
                            PlaceInfo mapLocation = new PlaceInfo(getApplicationContext(), picked, address);
                            stateBundle.putParcelable(destinationKey, mapLocation);

                            if (destinationMarker != null) {
                                destinationMarker.a();
                            }
                            destinationMarker = googleMap.a(MarkerFactory.createDestinationMarker(getApplicationContext(), picked));

                            dstSearchView.e();
                            dstSearchView.setLogoText(address);

                            fitBoundsToRoute();
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The first matching case wins: the drawer state, then an active search bar, then the
        // bottom sheet, then the double-back exit.
        if (drawer.g(Gravity.START)) {
            drawer.f(Gravity.START);
        } else {
            if (meetSearchView.d()
                    || dstSearchView.d()
                    || meetSearchView.c()
                    || dstSearchView.c()
                    ) {
                // Both bars are reset whichever one was active, and both reset callbacks run to
                // restore names and wrappers.
                meetSearchView.e();
                dstSearchView.e();

                c().d();

                destinationProvider.c().d();
            } else if (bottomSheet.d()) {
                bottomSheet.c();
            } else {
                // A second press within 2000 ms finds the flag set and moves the task to the back
                // instead of finishing. The flag and toast are still set afterwards.
                if (stateBundle.getBoolean(doubleBackKey)) {
                    MainActivity.this.moveTaskToBack(true);
                }

                this.stateBundle.putBoolean(doubleBackKey, true);
                Toast.makeText(this, backTwiceToExitText, Toast.LENGTH_SHORT).show();

                // Clears the flag 2000 ms later. A press after that counts as a first press again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        MainActivity.this.stateBundle.putBoolean(doubleBackKey, false);
                    }
                }, 2000);
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "MissingPermission"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The API client is built before anything else, and this activity receives its callbacks.
        this.connectApiClient();

        this.placesClient = com.google.android.gms.location.places.k.a(this.getApplicationContext(), null);

        // Set up a toolbar to be used in place of an action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);
        if (h() != null) {
            h().b(false);
        }

        // bindViews must come first, because loadStrings and setClickListeners use the views and
        // strings it provides.
        this.bindViews();
        this.loadStrings();
        this.setClickListeners();

        LinearLayoutManager meetLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        this.meetRecycler.setLayoutManager(meetLayoutManager);

        LinearLayoutManager dstLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        this.dstRecycler.setLayoutManager(dstLayoutManager);

        this.autocompleteFilter = new AutocompleteFilter.a_2().a("ID").a();

        this.geocoder = new Geocoder(this);

        this.destinationProvider = new DestinationSearchProvider();

        // The pick-up bar is served by the activity itself and the destination bar by
        // destinationProvider.
        this.meetSearchView.setmProvider(this);
        this.dstSearchView.setmProvider(destinationProvider);

        this.dstSearchView.setHomeButtonVisibility(View.GONE);
        this.dstSearchView.setLogoText(getString(R.string.where_will_you_go));

        // Created before stateBundle and before initMapAndPolling, because polling ticks iterate
        // this list.
        this.taxiMarkers = new ArrayList<>();

        if (savedInstanceState != null) {
            // A restored bundle keeps its earlier places, price, drivers and flags. A fresh one
            // starts with both loop flags false and no taxi list.
            stateBundle = savedInstanceState;
        } else {
            stateBundle = new Bundle();
            stateBundle.putBoolean(loopFlagKey, false);
            stateBundle.putBoolean(loopExecutedKey, false);
            stateBundle.putParcelableArrayList(taxiListKey, null);
        }

        android.support.v7.app.b_2 drawerToggle = new android.support.v7.app.b_2(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerToggle.b(R.drawable.ic_menu_black_24dp);
        drawerToggle.c().a(android.support.v4.b.b_2.c(this, R.color.black));

        drawerLayout.a(drawerToggle);
        drawerToggle.a();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Tapping the drawer header opens the profile screen, the same as the profile menu item.
        View headerView = navigationView.c(0);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });

        try {
            bindDrawerHeader(headerView, new UserProfile(new JSONObject(new SessionStore(this).getUserInfo())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs last, because it reads the session profile and starts the Handler that uses
        // stateBundle.
        this.initMapAndPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending polling tick. Fetches already in flight can still answer.
        refreshHandler.removeCallbacks(refreshRunnable);

        // Unregisters only when a callback was registered in c(Bundle) and apiClient.j() is true.
        if (apiClient.j() && locationCallback != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                com.google.android.gms.location.g.a(this).a(locationCallback);
            } else {
                if (com.google.android.gms.location.g.b != null) {
                    com.google.android.gms.location.g.b.a(apiClient, locationCallback);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies every stateBundle entry into outState. onCreate later takes that bundle as
        // stateBundle itself.
        outState.putAll(stateBundle);
    }

    public void connectApiClient() {
        // Builds the client with this activity passed for both listener types, and with the places
        // and location APIs added. e() is called on the client right after it is built.
        this.apiClient = new f.a_2(this)
                .a(this, 0, this)
                .a(com.google.android.gms.location.places.k.a)
                .a(com.google.android.gms.location.places.k.b)
                .a((f.b_2) this)
                .a((f.c_2) this)
                .a(com.google.android.gms.location.g.a)
                .b();
        this.apiClient.e();
    }

    // endregion

}
