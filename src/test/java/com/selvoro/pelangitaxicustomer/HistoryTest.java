/*
 * Checks the trip history list, and the past-trip suggestions under MainActivity's pick-up and
 * destination bars. Trips are made through the app's own ApiRequestTask. finishedTrip offers a
 * trip from UNIVERSITAS to BANDARA to drivers in order until one accepts, then polls the server
 * until the status reads 14. PointGeocoder replaces the platform geocoder for every test in the
 * class, so a suggestion row's address is its own coordinates and tells pick-up from destination.
 * route reads MainActivity's private routePolyline field by reflection to see which ends the drawn
 * route uses.
 */
package com.selvoro.pelangitaxicustomer;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.k;
import com.selvoro.pelangitaxicustomer.Activities.History.HistoryActivity;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.task.ApiRequestTask;
import com.selvoro.pelangitaxicustomer.task.TaskCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The trip history screen; and the past trips listed under the main screen's open search bars. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HistoryTest.PointGeocoder.class)
public class HistoryTest {
    /**
     * The two ends of every trip finishedTrip makes. The tests expect UNIVERSITAS under the
     * pick-up bar and BANDARA under the destination bar.
     */
    static final LatLng UNIVERSITAS = new LatLng(-0.0608, 109.3452), BANDARA = new LatLng(-0.1472, 109.4039);

    @Test
    public void historyListsThePastTripsWithEachDriver() throws Exception {
        // This class's signIn, which also fills in name, phone and address and stores the result.
        String user = signIn("history");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.nav_view), main.getString(R.string.trip_history));
        Intent intent = Host.nextStarted();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        // Opened before any trip exists, the screen reports no trips with a toast.
        Host.open(intent);
        Host.until(() -> main.getString(R.string.no_trips).equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Two trips whose driver lists come in opposite order; each trip goes to the first driver
        // in its list that accepts.
        finishedTrip(user, "D3", "D2");
        finishedTrip(user, "D2", "D3");
        // The same intent is opened again as a new screen so it loads the two trips. The rows are
        // the children of the first child of history_recycler.
        ViewGroup rows = (ViewGroup) ((ViewGroup) Host.open(intent).findViewById(R.id.history_recycler)).getChildAt(0);
        Host.until(() -> rows.getChildCount() == 2, 5000);
        // Row i is checked against the server's trip i, so the screen must keep the server's
        // order.
        JSONArray trips = new JSONArray(Host.post(ApiParams.buildUserParams(user)).getString("info"));
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            JSONObject driver = trips.getJSONObject(i).getJSONObject("Driver");
            assertEquals(driver.getString("NOPOL") + " - " + driver.getString("No_Lambung"), text(row, R.id.history_recycler_item_plate));
            assertEquals(driver.getString("Name") + " - " + trips.getJSONObject(i).getJSONObject("Transaksi").getString("Kode"),
                    text(row, R.id.history_recycler_item_name));
            ImageView picture = row.findViewById(R.id.history_recycler_item_picture), letter = row.findViewById(R.id.history_recycler_item_image);
            // A driver whose Picture is null is shown by the letter image, any other by the
            // picture view. The unused view must be GONE, and the shown one must get a drawable
            // within 5 s.
            ImageView shown = driver.isNull("Picture") ? letter : picture;
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(View.GONE, (shown == letter ? picture : letter).getVisibility());
            Host.until(() -> shown.getDrawable() != null, 5000);
        }
    }

    @Test
    public void pastTripsGivePickUpsToThePickUpBarAndDestinationsToTheDestinationBar() throws Exception {
        String user = signIn("pasttrips");
        finishedTrip(user, "D2", "D3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 8 s for the pick-up bar to show its starting address before either bar is
        // touched.
        Host.until(() -> "Jl. Gajah Mada 12, Kota".equals(text(main.findViewById(R.id.main_meet_location), R.id.nibo_search_logo)), 8000);

        View dst = main.findViewById(R.id.main_dst_location);
        // Clicking the destination bar's search logo lists past destinations. With one trip, that
        // is one row holding BANDARA's coordinates.
        dst.findViewById(R.id.nibo_search_logo).performClick();
        ViewGroup dstRows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_dst_recycler)).getChildAt(0);
        Host.until(() -> dstRows.getChildCount() == 1, 5000);
        assertEquals(BANDARA.latitude + "," + BANDARA.longitude, text(dstRows.getChildAt(0), R.id.location_picker_item_address));
        dstRows.getChildAt(0).performClick();
        // Picking the row fills the bar and draws a route. Its last point must be the chosen
        // destination.
        Host.until(() -> "Jl. Arteri Supadio, Kabupaten".equals(text(dst, R.id.nibo_search_logo)) && route(main) != null, 8000);
        assertEquals(BANDARA, route(main).get(route(main).size() - 1));

        View meet = main.findViewById(R.id.main_meet_location);
        // The pick-up bar lists past pick-ups in the same way, so its single row holds
        // UNIVERSITAS's coordinates.
        meet.findViewById(R.id.nibo_search_logo).performClick();
        ViewGroup meetRows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_meet_recycler)).getChildAt(0);
        Host.until(() -> meetRows.getChildCount() == 1, 5000);
        assertEquals(UNIVERSITAS.latitude + "," + UNIVERSITAS.longitude, text(meetRows.getChildAt(0), R.id.location_picker_item_address));
        meetRows.getChildAt(0).performClick();
        Host.until(() -> "Jl. Profesor Hadari Nawawi 1, Kota".equals(text(meet, R.id.nibo_search_logo)), 5000);
        // Changing the pick-up leaves the chosen destination as it was, and the route is redrawn
        // to start at UNIVERSITAS.
        assertEquals("Jl. Arteri Supadio, Kabupaten", text(dst, R.id.nibo_search_logo));
        Host.until(() -> UNIVERSITAS.equals(route(main).get(0)), 8000);
    }

    /** The route drawn on the main screen's map. */
    private static List<LatLng> route(MainActivity main) {
        try {
            // The field is private, so it is read by reflection. If the lookup fails, the test
            // fails with an AssertionError. A null field means no route is drawn yet, which
            // callers poll past.
            Field field = MainActivity.class.getDeclaredField("routePolyline");
            field.setAccessible(true);
            return field.get(main) == null ? null : ((k) field.get(main)).b();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The platform geocoder answering with the point itself, so a row tells which end of the trip it shows. */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.ROOT);
            address.setAddressLine(0, latitude + "," + longitude);
            return List.of(address);
        }
    }

    /** A trip from Universitas to Bandara offered, as the app does, to the first driver that takes it, driven to its end. */
    private static void finishedTrip(String user, String... drivers) throws Exception {
        // Drivers are tried in the order given.
        for (String driver : drivers) {
            // The first request carries no code, so it creates the order; its info carries the new
            // Kode.
            String code = offer(user, driver, null).getString("Kode");
            // The second request sends that code. An Accepted value other than 1 means this driver
            // did not take the trip, and the loop moves on to the next driver.
            if (offer(user, driver, code).getInt("Accepted") != 1) continue;
            // Polls the status with no delay between requests. The assertion fails once poll
            // reaches 20, that is, after the 21st answer that still is not 14.
            for (int poll = 0; !"14".equals(Host.post(ApiParams.buildCodeParams(code)).getJSONObject("info").getString("Status")); poll++) {
                assertTrue("the trip never ended", poll < 20);
            }
            return;
        }
        // Reached only when no listed driver accepted.
        throw new AssertionError("no driver took the trip");
    }

    private static JSONObject offer(String user, String driver, String code) throws Exception {
        // A one-element array lets the callback hand back its result, since the anonymous class
        // can capture only effectively final locals.
        String[] answer = new String[1];
        // The boolean after the driver argument is true exactly when a code is passed.
        new ApiRequestTask(Host.app(), "", "", UNIVERSITAS, BANDARA, 30000, user, driver, code != null, code, false, false,
                new TaskCallback() {
                    public void onStart() {
                    }

                    public void onResult(String result) {
                        answer[0] = result;
                    }
                }).execute();
        // Host.until runs the main looper until the callback has set the answer, failing after 5
        // s.
        Host.until(() -> answer[0] != null, 5000);
        return new JSONObject(answer[0]).getJSONObject("info");
    }

    /** Host.signIn with the profile completed, stored again as LoginActivity stores it; returns the account's ID. */
    private static String signIn(String name) throws Exception {
        JSONObject user = Host.signIn(name);
        // The answer to the profile update is ignored. Logging in again fetches the user with the
        // new fields, and that answer is what gets stored.
        Host.post("user", user.getString("ID"), "name", "Tester", "phone", "0812", "address", "Jl. Test");
        new SessionStore(Host.app()).saveUserInfo(Host.post(ApiParams.buildLoginParams(user.getString("Email"), Host.PASSWORD)).getString("info"));
        return user.getString("ID");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first like DrawerTest's find: clicks the first TextView whose text equals the given
     * text and returns performClick's result, or false when nothing matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
