/*
 * Checks the sequence SplashScreen goes through at start and the screen it finally opens. Signed
 * out, it opens login. Signed in, it opens the main screen, the booking search while an order
 * waits for a driver, or the accepted-trip screen once a driver has taken the order; the test sets
 * up each case by posting orders and acceptances through Host.post. With GPS off, the splash sends
 * the user to location settings again on each return until the provider is on. With location
 * permissions denied, it shows a rationale that leads to the app's settings page.
 */
package com.selvoro.pelangitaxicustomer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.selvoro.pelangitaxicustomer.Activities.Accepted.AcceptedActivity;
import com.selvoro.pelangitaxicustomer.Activities.BookSearch.BookSearch;
import com.selvoro.pelangitaxicustomer.Activities.Login.LoginActivity;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.Activities.Splash.SplashScreen;
import com.selvoro.pelangitaxicustomer.trip.OrderAcceptance;
import com.selvoro.pelangitaxicustomer.trip.OrderDetail;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash checks GPS, the permissions and the login state, then opens the screen the user's order calls for. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final LatLng PASAR = new LatLng(-0.0275, 109.3402);
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void signedOutOpensLogin() {
        Host.phone(Host.LAT, Host.LNG);
        splash();
        assertEquals(LoginActivity.class.getName(), Host.awaitStarted(5000).getComponent().getClassName());
    }

    @Test
    public void signedInGoesWhereTheCurrentOrderIs() throws Exception {
        // Host.signIn returns the signed-in user's record, and its ID is the user key in the
        // server calls below.
        String id = Host.signIn("start").getString("ID");

        splash();
        assertEquals(MainActivity.class.getName(), Host.awaitStarted(5000).getComponent().getClassName());

        // Posts a new order for this user with driver D2 and keeps its code. The finally block
        // ends that order whatever happens, so it does not stay open for later tests.
        String code = Host.post("start_latitude", "-0.0275", "start_longitude", "109.3402", "end_latitude", "-0.0320",
                "end_longitude", "109.3300", "price", "10000", "user", id, "driver", "D2", "next", "true")
                .getJSONObject("info").getString("Kode");
        // Stays null until a driver accepts, in which case the cleanup falls back to D2.
        String driver = null;
        try {
            splash();
            Intent book = Host.awaitStarted(5000);
            assertEquals(BookSearch.class.getName(), book.getComponent().getClassName());
            // The booking screen receives the drivers it can offer the order to, and that list
            // must not be empty.
            assertFalse(((List<?>) book.getSerializableExtra(IntentKeys.driverKey)).isEmpty());
            // an order answer without its driver still gives the trip
            JSONObject order = new JSONObject(Host.post(ApiParams.buildUserLocationParams(id, PASAR)).getString("info"));
            order.remove("Driver");
            assertEquals(PASAR, new OrderDetail(order).getTransact().getPickUp());

            // Each driver is sent the same post twice and the second reply is read. Accepted equal
            // to 1 marks the driver that took the order, and the loop stops there.
            for (String d : new String[]{"D2", "D3"}) {
                Host.post("start_latitude", "0", "start_longitude", "0", "end_latitude", "0", "end_longitude", "0",
                        "price", "0", "driver", d, "next", "true", "kode", code);
                if (Host.post("start_latitude", "0", "start_longitude", "0", "end_latitude", "0", "end_longitude", "0",
                        "price", "0", "driver", d, "next", "true", "kode", code)
                        .getJSONObject("info").getInt("Accepted") == 1) {
                    driver = d;
                    break;
                }
            }
            splash();
            Intent accepted = Host.awaitStarted(5000);
            assertEquals(AcceptedActivity.class.getName(), accepted.getComponent().getClassName());
            // The accepted screen receives the order under orderKey, and its code must be the one
            // posted above.
            assertEquals(code, ((OrderAcceptance) accepted.getParcelableExtra(IntentKeys.orderKey)).getCode());
        } finally {
            // The closing post names the order, the driver that took it (or D2), and the user.
            Host.post("kode", code, "driver", driver == null ? "D2" : driver, "user", id);
        }
    }

    @Test
    public void gpsOffOpensLocationSettingsUntilItIsOn() {
        Host.phone(Host.LAT, Host.LNG);
        LocationManager lm = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off before the splash opens, the splash starts location settings
        // for a result with request code 5.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity splash = splash();
        ShadowActivity.IntentForResult settings = awaitForResult(splash);
        assertEquals(5, settings.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // A cancelled return with GPS still off starts the same settings screen again.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        settings = awaitForResult(splash);
        assertEquals(5, settings.requestCode);

        // Once the provider is on, an OK return from settings restarts the splash itself and
        // closes the current instance.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(SplashScreen.class.getName(), Host.awaitStarted(5000).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedLocationPermissionShowsRationale() {
        Host.phone(Host.LAT, Host.LNG);
        // Both location permissions are denied, so the splash requests them with request code 4.
        shadowOf(Host.app()).denyPermissions(LOCATION);
        Activity splash = splash();
        Host.until(() -> shadowOf(splash).getLastRequestedPermission() != null, 5000);
        // The while loop after this drains every activity started for a result so far, so the
        // settings intent awaited later is the one the rationale opens.
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestCode);
        while (shadowOf(splash).getNextStartedActivityForResult() != null) ;

        // The permission result is delivered by hand with both permissions denied, and the splash
        // answers with a rationale dialog.
        splash.onRequestPermissionsResult(4, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This app needs the location permission to work.", shadowOf(dialog).getMessage().toString());
        // The positive button opens this app's details settings, addressed by a package: URI,
        // again with request code 4.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = awaitForResult(splash);
        assertEquals(4, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + Host.app().getPackageName(), settings.intent.getDataString());

        // With the permissions granted and both results 0 (PERMISSION_GRANTED), the splash carries
        // on to login because no user is signed in.
        shadowOf(Host.app()).grantPermissions(LOCATION);
        splash.onRequestPermissionsResult(4, LOCATION, new int[]{0, 0});
        assertEquals(LoginActivity.class.getName(), Host.awaitStarted(5000).getComponent().getClassName());
    }

    private static Activity splash() {
        return Host.open(new Intent(Intent.ACTION_MAIN).setClassName(Host.app(), SplashScreen.class.getName()));
    }

    /**
     * Polls with peek so the intent is not consumed while waiting, then takes it once it exists.
     */
    private static ShadowActivity.IntentForResult awaitForResult(Activity activity) {
        Host.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000);
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
