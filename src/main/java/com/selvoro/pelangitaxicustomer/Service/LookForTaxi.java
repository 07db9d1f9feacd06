/*
 * Runs a background search that offers one ride order to a list of drivers in turn, until one
 * accepts or the list is used up. onStartCommand copies the meet and destination points, fare,
 * driver list, user id and notes from the intent. It then arms a Runnable that fires every 2000
 * ms. While no transaction code is known, each run sends the first request to get one; after that,
 * whenever no reply is pending, it sends an update for the current driver carrying that code.
 * Acceptance opens AcceptedActivity; a rejection moves to the next driver, and after the last one
 * a final request goes out and MainActivity opens.
 */
package com.selvoro.pelangitaxicustomer.Service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selvoro.pelangitaxicustomer.Activities.Accepted.AcceptedActivity;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.model.PlaceInfo;
import com.selvoro.pelangitaxicustomer.task.ApiRequestTask;
import com.selvoro.pelangitaxicustomer.task.TaskCallback;
import com.selvoro.pelangitaxicustomer.trip.DriverInfo;
import com.selvoro.pelangitaxicustomer.trip.OrderAcceptance;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LookForTaxi extends Service implements LocationListener {

    /**
     * Candidates in the order they are asked, read from the start intent; every request reads
     * drivers.get(driverIndex), so the list must hold at least one driver.
     */
    private List<DriverInfo> drivers;

    private static String TAG = "LookForTaxi";
    private ApiRequestTask firstSearchTask;
    private ApiRequestTask loopSearchTask;
    private LatLng startPoint;
    private LatLng endPoint;
    private String userId;

    /**
     * Code of this order, replaced by the code in each successful reply and sent with every loop
     * request.
     */
    private String transactionCode;
    /**
     * Code passed in the start intent, or null; a non-empty value makes the first request an
     * update of that order instead of a new one.
     */
    private String initialTransactionCode;
    private double fare;
    private String pickUpNotes;
    private String destinationNotes;
    public final String startLatitudeKey = "start_latitude";
    public final String startLongitudeKey = "start_longitude";
    public final String endLatitudeKey = "end_latitude";
    public final String endLongitudeKey = "end_longitude";
    public final String priceKey = "price";
    public final String userKey = "user";

    public final String driverKey = "driver";

    /**
     * Position in drivers of the driver being asked; each rejection advances it and stopSearching
     * resets it to 0.
     */
    public int driverIndex = 0;

    /**
     * hasTransactionCode switches the poll from first search to loop search; hasNextDriver is sent
     * with each request and turns false once drivers is used up.
     */
    private boolean hasTransactionCode = false;
    private boolean hasNextDriver = true;
    /**
     * isPolling gates the Runnable, so a run already queued when stopSearching clears it does
     * nothing.
     */
    private boolean isPolling = false;
    private boolean isAwaitingFeedback = false;
    private Handler handler;

    private Runnable pollRunnable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the main thread without a Looper argument, so pollRunnable runs on the main
        // looper.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued poll and broadcasts the end of loading; this also runs after stopSelf
        // in the accept and reject branches.
        stopSearching();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.w(TAG, "onLocationChanged" + location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.w(TAG, "onProviderDisabled" + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.w(TAG, "onProviderEnabled" + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Toast.makeText(this, R.string.lookfor_searching, Toast.LENGTH_LONG).show();
        if (intent == null || intent.getExtras() == null) {

        } else {
            if (intent.hasExtra(IntentKeys.codeKey)) {
                initialTransactionCode = intent.getStringExtra(IntentKeys.codeKey);
                transactionCode = initialTransactionCode;
            } else {
                initialTransactionCode = null;
            }
            PlaceInfo meetPlace = intent.getExtras().getParcelable(IntentKeys.singleMeetKey);
            PlaceInfo destinationPlace = intent.getExtras().getParcelable(IntentKeys.singleDestinationKey);
            // Without both places there is nothing to search for: the service stays started but no
            // poll is scheduled.
            if (meetPlace == null || destinationPlace == null) return Service.START_STICKY;

            startPoint = meetPlace.getLatLng();
            endPoint = destinationPlace.getLatLng();
            // A missing price becomes 0, and absent notes or user id stay null.
            fare = intent.getDoubleExtra(IntentKeys.priceKey, 0);
            drivers = intent.getParcelableArrayListExtra(IntentKeys.driverKey);
            userId = intent.getStringExtra(IntentKeys.userKey);
            pickUpNotes = intent.getStringExtra(IntentKeys.n1Key);
            destinationNotes = intent.getStringExtra(IntentKeys.n2Key);
            startLoopSearch();
            pollRunnable = new Runnable() {
                public void run() {
                    Log.d("runable", "loop");
                    if (isPolling) {
                        Log.d("isHaveTransactionCode", String.valueOf(hasTransactionCode));
                        Log.d("isFeedbackFromServer", String.valueOf(isAwaitingFeedback));

                        // The poll does not reschedule itself in this branch; the first search
                        // reschedules it when it answers, so a failed first search is sent again.
                        if (!hasTransactionCode) {
                            startFirstSearch(initialTransactionCode);
                            firstSearchTask.execute();
                            return;
                        } else if (!isAwaitingFeedback) {
                            startLoopSearch();
                            loopSearchTask.execute();
                        }
                        schedulePoll();
                    }
                }
            };
            startFirstSearch(initialTransactionCode);
            // The first request goes out from the poll, 2000 ms after the start.
            schedulePoll();
        }
        return Service.START_STICKY;
    }

    private void startFirstSearch(String code) {
        // For example, a start intent carrying a code gives isUpdate true and that code is sent;
        // with no code, isUpdate is false and code is null.
        boolean isUpdate = !TextUtils.isEmpty(code);
        String driverId = drivers.get(driverIndex).getId();
        firstSearchTask = new ApiRequestTask(
                getApplicationContext(),
                pickUpNotes, destinationNotes,
                startPoint, endPoint, fare, userId,
                driverId,
                isUpdate, code, false,
                hasNextDriver, new TaskCallback() {
            @Override
            public void onStart() {
                Log.d(TAG, "searchingDriverForTheFirstTime");
            }

            @Override
            public void onResult(String result) {
                // An empty reply, an unsuccessful response or unparsable JSON all leave
                // hasTransactionCode false, and the last line then queues another try.
                if (TextUtils.isEmpty(result)) {
                } else {
                    try {
                        ApiResponse response = new ApiResponse(new JSONObject(result));
                        if (response.isSuccess()) {
                            OrderAcceptance firstBooking = new OrderAcceptance(new JSONObject(response.getInfo()));
                            transactionCode = firstBooking.getCode();
                            Log.d("firsttime", transactionCode);
                            hasTransactionCode = true;
                            schedulePoll();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!hasTransactionCode && isPolling) schedulePoll();
            }
        });
    }

    private void startLoopSearch() {
        loopSearchTask = new ApiRequestTask(
                getApplicationContext(), pickUpNotes,
                destinationNotes, startPoint, endPoint, fare, userId,
                drivers.get(driverIndex).getId(),
                true, transactionCode, false, hasNextDriver, new TaskCallback() {
            @Override
            public void onStart() {
                Log.d(TAG, "searchingDriverForTheLoop");
                Log.d(TAG, "driver count " + String.valueOf(drivers.size()));
                Log.d(TAG, "driver who " + drivers.get(driverIndex).getId());
                Log.d(TAG, "driver NOW " + driverIndex);
                isAwaitingFeedback = true;
            }

            @Override
            public void onResult(String result) {
                // Whatever the reply, isAwaitingFeedback ends false, so a reply that is neither
                // accepted nor rejected, or an empty or unparsable one, makes the next poll ask
                // the same driver again.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        ApiResponse response = new ApiResponse(new JSONObject(result));
                        if (response.isSuccess()) {
                            OrderAcceptance booking = new OrderAcceptance(new JSONObject(response.getInfo()));
                            transactionCode = booking.getCode();
                            Log.d("feed", response.getInfo());
                            isAwaitingFeedback = false;
                            if (booking.isAccepted()) {
                                // stopSearching runs first so no queued poll sends another
                                // request; stopSelf then ends the service, and onDestroy calls
                                // stopSearching once more.
                                stopSearching();
                                Log.d(TAG, "accepted");
                                sendBroadcast(new Intent("exitBookSearch"));
                                Intent intent = new Intent(getApplicationContext(), AcceptedActivity.class);
                                intent.putExtra(IntentKeys.orderKey, booking);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                stopSelf();
                            } else if (booking.isRejected()) {
                                Log.d("rejected", String.valueOf(response));
                                driverIndex++;
                                isAwaitingFeedback = false;
                                // True while driverIndex is still a valid position. With 3
                                // drivers, the first rejection gives index 1 and 3 >= 2, so the
                                // next poll asks drivers.get(1); the third gives index 3 and 3 >=
                                // 4 is false.
                                hasNextDriver = (drivers.size() >= (driverIndex + 1));
                                Log.d(TAG, "isNextDriverAvailable --> " + String.valueOf(hasNextDriver));
                                if (!hasNextDriver) {
                                    // Brought back to the last driver so drivers.get(driverIndex)
                                    // stays in range. sendEndSearch is called before
                                    // stopSearching, so the final request names this driver rather
                                    // than index 0.
                                    driverIndex = drivers.size() - 1;
                                    sendEndSearch();
                                    stopSearching();
                                    sendBroadcast(new Intent("exitBookSearch"));
                                    Intent intent = new Intent(LookForTaxi.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    stopSelf();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                //logic if the driver feedBack
                isAwaitingFeedback = false;

            }
        });
    }

    /**
     * Called from the rejection branch with hasNextDriver false; the reply is parsed, but nothing
     * in it changes the service's state.
     */
    private void sendEndSearch() {
        // one last request, sent once no driver is left
        new ApiRequestTask(
                getApplicationContext(), pickUpNotes,
                destinationNotes, startPoint, endPoint, fare, userId,
                drivers.get(driverIndex).getId(), true, transactionCode, false, hasNextDriver, new TaskCallback() {
            @Override
            public void onStart() {
                Log.d("setEnd", String.valueOf(hasNextDriver));
            }

            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        new ApiResponse(new JSONObject(result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * Because isPolling is set here, any callback that calls this restarts polling; each call
     * queues one more run of the same Runnable 2000 ms later.
     */
    private void schedulePoll() {
        isPolling = true;
        handler.postDelayed(pollRunnable, 2000);
    }

    /**
     * Turns polling off, drops any queued run, resets driverIndex to 0 and broadcasts the "end
     * loading" action; hasTransactionCode and transactionCode are left as they are.
     */
    private void stopSearching() {
        isPolling = false;
        handler.removeCallbacks(pollRunnable);
        driverIndex = 0;
        sendBroadcast(new Intent("end loading"));
    }
}
