/*
 * Each public method takes a parameter map from ApiParams and hands it, with the same base URL, to
 * the com.b.a_2 chain, then handles the reply in a g callback. The reply JSON is wrapped in an
 * ApiResponse and routed to onSuccess or onFailure by isSuccess. The error branch goes through
 * showError, which toasts and logs a fixed message, and then to the ErrorCallback. Methods that
 * take a ProgressListener call onStart before the chain starts and onFinish after whichever
 * outcome arrives.
 */
package com.selvoro.pelangitaxicustomer;

import android.content.Context;
import android.widget.Toast;

import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.b.a.e;
import com.b.e.g;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crash.FirebaseCrash;

import org.json.JSONObject;

public class TransactionApi {
    private static final String tag = "a";

    /**
     * Uses buildNearbyParams, so position and distance are sent as text. resultCallback is invoked
     * without a null check and must not be null; progressListener and errorCallback may be null.
     */
    public static void getPrice(final Context context, LatLng position, double distance,
                                final ResultCallback resultCallback,
                                final ProgressListener progressListener,
                                final ErrorCallback errorCallback) {
        // onStart runs before the request chain is built, so a spinner shown here is already up
        // when either callback runs.
        if(progressListener != null) progressListener.onStart();
        com.b.a_2.b("https://api.rideapp.example")
                .a(ApiParams.buildNearbyParams(position, distance))
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(final JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        // isSuccess decides the branch; a reply that parses but reports failure
                        // goes to onFailure, not to errorCallback.
                        if(apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse, response);
                        } else {
                            resultCallback.onFailure(apiResponse, response);
                        }

                        // onFinish runs after the result callback, so a listener that hides a
                        // spinner does so once the result has been handled.
                        if(progressListener != null)
                            progressListener.onFinish();
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        // The toast and log come first, then errorCallback, then onFinish; this
                        // order is the same in every method here that takes a ProgressListener.
                        showError(context, anError, "Error while getting price");

                        if(errorCallback != null)
                            errorCallback.onError(anError);

                        if(progressListener != null) progressListener.onFinish();
                    }
                });
    }

    /**
     * Takes no ProgressListener, and errorCallback is called without a null check, so both
     * callbacks must be non-null.
     */
    public static void getOrderAtLocation(final Context context,
                                          LatLng location,
                                          final ResultCallback resultCallback,
                                          final ErrorCallback errorCallback) {
        // The location goes through buildLocationParams; the reply is routed as in getPrice, but
        // with no progress calls.
        com.b.a_2.b("https://api.rideapp.example")
                .a(ApiParams.buildLocationParams(location))
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if(apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse, response);
                        } else {
                            resultCallback.onFailure(apiResponse, response);
                        }
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        // Here errorCallback runs before showError, the reverse of the order in
                        // the methods that take a ProgressListener.
                        errorCallback.onError(anError);
                        showError(context, anError, "Error getting your order..");
                    }
                });
    }

    /**
     * Same flow as getOrderAtLocation, but the map from buildUserParams carries the username under
     * the user key.
     */
    public static void getOrderByUser(final Context context, String username,
                                      final ResultCallback resultCallback,
                                      final ErrorCallback errorCallback) {
        com.b.a_2.b("https://api.rideapp.example")
                .a(ApiParams.buildUserParams(username))
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if(apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse, response);
                        } else {
                            resultCallback.onFailure(apiResponse, response);
                        }
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        errorCallback.onError(anError);
                        showError(context, anError, "Error getting your order..");
                    }
                });
    }

    /**
     * Sends both the user id and the location through buildUserLocationParams; callbacks are
     * handled as in getOrderAtLocation, with no null checks.
     */
    public static void getOrderByUserAt(final Context context,
                                        String userId,
                                        LatLng location,
                                        final ResultCallback resultCallback,
                                        final ErrorCallback errorCallback) {
        com.b.a_2.b("https://api.rideapp.example")
                .a(ApiParams.buildUserLocationParams(
                        userId,
                        location
                ))
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if(apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse, response);
                        } else {
                            resultCallback.onFailure(apiResponse, response);
                        }
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        errorCallback.onError(anError);
                        showError(context, anError, "Error getting your order..");
                    }
                });
    }

    /**
     * buildCancelParams reads the signed-in user's id from SessionStore through context, so this
     * call depends on a saved profile; if the stored profile cannot be parsed, the map sent is
     * empty.
     */
    public static void cancelTransaction(final Context context, String transactionCode, String driverId,
                                         final ResultCallback resultCallback,
                                         final ProgressListener progressListener,
                                         final ErrorCallback errorCallback) {
        if(progressListener != null) progressListener.onStart();
        com.b.a_2.b("https://api.rideapp.example")
                .a(ApiParams.buildCancelParams(context, transactionCode, driverId))
                .a(com.b.a.e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse, response);
                        } else {
                            resultCallback.onFailure(apiResponse, response);
                        }

                        if(progressListener != null) progressListener.onFinish();
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        showError(context, anError, "Error while canceling transaction");

                        if(errorCallback != null)
                            errorCallback.onError(anError);

                        if(progressListener != null) progressListener.onFinish();
                    }
                });
    }

    /**
     * Forwards the account email, name and picture through buildGoogleParams; progress and error
     * handling match getPrice.
     */
    public static void sendGoogleInfo(final Context context, String email, String name, String picture,
                                      final ResultCallback resultCallback,
                                      final ProgressListener progressListener,
                                      final ErrorCallback errorCallback) {
        if(progressListener != null) progressListener.onStart();
        com.b.a_2.b("https://api.rideapp.example")
                .a(ApiParams.buildGoogleParams(email, name, picture))
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse, response);
                        } else {
                            resultCallback.onFailure(apiResponse, response);
                        }

                        // onFinish runs after the result callback on this path as well.
                        if(progressListener != null) progressListener.onFinish();
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        showError(context, anError, "Error sending google info to API");

                        if(errorCallback != null)
                            errorCallback.onError(anError);

                        if(progressListener != null) progressListener.onFinish();
                    }
                });
    }

    /**
     * The toast and the FirebaseCrash log both carry the caller's fixed message, such as "Error
     * while signing in", so every failure of one call looks the same in the log.
     */
    private static void showError(Context context, com.b.c.a_2 anError, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        FirebaseCrash.log(message);
    }

    /**
     * Sends user_name and password through buildLoginParams. The login result is read only from
     * isSuccess, with the raw JSON passed along for the caller to parse.
     */
    public static void signIn(final Context context, String userName, String password,
                              final ResultCallback resultCallback,
                              final ProgressListener progressListener,
                              final ErrorCallback errorCallback) {
        if(progressListener != null) progressListener.onStart();
        com.b.a_2.b("https://api.rideapp.example")
                .a(ApiParams.buildLoginParams(userName, password))
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            resultCallback.onSuccess(apiResponse, response);
                        } else {
                            resultCallback.onFailure(apiResponse, response);
                        }

                        if(progressListener != null) progressListener.onFinish();
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        showError(context, anError, "Error while signing in");

                        if(errorCallback != null)
                            errorCallback.onError(anError);

                        if(progressListener != null) progressListener.onFinish();
                    }
                });
    }

    /**
     * Brackets a request: onStart before it is issued, and onFinish after the result or error
     * callback has run.
     */
    public interface ProgressListener {
        void onStart();
        void onFinish();
    }

    /**
     * Both methods receive the parsed ApiResponse and the raw JSON, so callers can read any field
     * of the reply directly.
     */
    public interface ResultCallback {
        void onSuccess(ApiResponse response, JSONObject rawResponse);
        void onFailure(ApiResponse response, JSONObject rawResponse);
    }

    /**
     * Called only from the error branch of the g callback, never for a reply whose isSuccess is
     * false.
     */
    public interface ErrorCallback {
        void onError(com.b.c.a_2 anError);
    }
}
