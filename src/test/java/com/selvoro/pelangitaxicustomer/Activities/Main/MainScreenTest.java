/*
 * Drives MainActivity under Robolectric through the Host helpers. Each test signs in a user under
 * its own name, opens the screen, and then waits on conditions with Host.until instead of fixed
 * sleeps. Trip ends are set either by typing into a search bar and choosing the single listed
 * place, or by running LocationMapPicker on the intent the screen starts and returning its result
 * with receiveResult. Private state of the activity and of the map is read by reflection through
 * field.
 */
package com.selvoro.pelangitaxicustomer.Activities.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.k;
import com.selvoro.pelangitaxicustomer.Activities.BookSearch.BookSearch;
import com.selvoro.pelangitaxicustomer.Activities.LocationMapPicker.LocationMapPicker;
import com.selvoro.pelangitaxicustomer.Host;
import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.model.PlaceInfo;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.DriverInfo;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;
import com.selvoro.pelangitaxicustomer.utils.CurrencyFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's pick-up, destination, route and fare, the map picker's codes; the nearby taxis. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The logo texts the bars are expected to show: the first for the Host position, the second
     * once BANDARA_POINT is picked.
     */
    static final String DEVICE_ADDRESS = "Jl. Gajah Mada 12, Kota", BANDARA = "Jl. Arteri Supadio, Kabupaten";
    /**
     * The route assertions compare against these points by exact equality.
     */
    static final LatLng BANDARA_POINT = new LatLng(-0.1472, 109.4039), UNIVERSITAS = new LatLng(-0.0608, 109.3452);

    @Test
    public void mainScreenSetsBothEndsBySearchAndShowsTheFare() throws Exception {
        MainActivity main = signedInMain("main").get();
        assertEquals(new LatLng(Host.LAT, Host.LNG), map(main).getCameraPosition().target);
        Host.until(() -> DEVICE_ADDRESS.equals(logo(main, R.id.main_meet_location)), 8000);

        choose(main, R.id.main_meet_location, "universitas", "Universitas");
        choose(main, R.id.main_dst_location, "bandara", "Bandara");

        TextView price = (TextView) field(main, "priceView"), distance = (TextView) field(main, "distanceView");
        // Nonempty price text is the signal that the fare answered; the checks below depend on it.
        Host.until(() -> price.getText().length() > 0, 8000);
        assertEquals("Universitas", logo(main, R.id.main_meet_location));
        assertEquals("Bandara", logo(main, R.id.main_dst_location));
        assertTrue(((com.flipboard.bottomsheet.BottomSheetLayout) main.findViewById(R.id.main_bs)).d());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_card).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.main_time)).getText().toString().contains("min"));
        // Cross-checks the fare: the distance text minus " km" is posted to "distance" along with
        // the Host position, and the "info" value, formatted by CurrencyFormatter, must equal the
        // price text. For example, "12.3 km" posts "12.3".
        String km = distance.getText().toString().replace(" km", "");
        JSONObject quote = Host.post("distance", km, "latitude", "" + Host.LAT, "longitude", "" + Host.LNG);
        assertEquals(CurrencyFormatter.formatCurrency(quote.getDouble("info")), price.getText().toString());
        List<LatLng> route = ((k) field(main, "routePolyline")).b();
        assertEquals(UNIVERSITAS, route.get(0));
        assertEquals(BANDARA_POINT, route.get(route.size() - 1));
    }

    @Test
    public void mapPickerAnswersWithResultCode8ForRequestCodes6And7() throws Exception {
        MainActivity main = signedInMain("picker").get();
        Host.until(() -> DEVICE_ADDRESS.equals(logo(main, R.id.main_meet_location)), 8000);

        // The destination button must start LocationMapPicker for result with request code 7,
        // passing the Host position as currentLatLng while no destination is set.
        main.findViewById(R.id.main_dst_open_maps).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        assertEquals(LocationMapPicker.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(new LatLng(Host.LAT, Host.LNG), request.intent.getParcelableExtra("currentLatLng"));
        // The answer is built from the same intent, so the picker sees the extras that main sent.
        Intent answer = pick(request.intent, BANDARA_POINT);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null); // a picker left by back: nothing to read
        // Result code 8 sets only the destination; the meet bar must keep the device address.
        shadowOf(main).receiveResult(request.intent, 8, answer);
        Host.until(() -> BANDARA.equals(logo(main, R.id.main_dst_location)), 8000);
        assertEquals(DEVICE_ADDRESS, logo(main, R.id.main_meet_location));

        main.findViewById(R.id.main_meet_open_maps).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        // The meet button uses request code 6 and, with the same result code 8, must update only
        // the meet bar.
        assertEquals(6, request.requestCode);
        shadowOf(main).receiveResult(request.intent, 8, pick(request.intent, UNIVERSITAS));
        Host.until(() -> "Jl. Profesor Hadari Nawawi 1, Kota".equals(logo(main, R.id.main_meet_location)), 8000);
        assertEquals(BANDARA, logo(main, R.id.main_dst_location));
        // route returns null until a polyline exists, so the null check comes first; the route
        // must then start at the new meet point.
        Host.until(() -> route(main) != null && UNIVERSITAS.equals(route(main).b().get(0)), 8000);

        main.findViewById(R.id.main_dst_open_maps).performClick();
        // Once a destination has been picked, currentLatLng carries that point instead of the Host
        // position.
        assertEquals(BANDARA_POINT, shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra("currentLatLng"));
    }

    @Test
    public void nearbyTaxisAreFetchedEvery15sAndSearchOpensBookingWithThem() throws Exception {
        MainActivity main = signedInMain("taxis").get();
        Host.until(() -> DEVICE_ADDRESS.equals(logo(main, R.id.main_meet_location)), 8000);
        View search = (View) field(main, "searchButton");
        // While no taxis are loaded, search must only show the no_taxi toast and start nothing.
        search.performClick();
        assertEquals(main.getString(R.string.no_taxi), ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());

        Host.until(() -> !main.driverMarkers.isEmpty(), 20000);
        ArrayList<DriverInfo> taxis = ((Bundle) field(main, "stateBundle")).getParcelableArrayList("PARCEL_TAXI_LIST");
        assertEquals(taxis.size(), main.driverMarkers.size());
        // The map is expected to hold exactly one marker beyond the taxi markers.
        assertEquals(1 + taxis.size(), ((List<?>) field(map(main), "markers")).size());
        search.performClick();
        Intent booking = Host.nextStarted();
        assertEquals(BookSearch.class.getName(), booking.getComponent().getClassName());
        // The booking intent must carry the same taxi count under TAXI_LIST, include the taxi with
        // id D1, and set MEET_LOCATION to the Host position.
        ArrayList<DriverInfo> sent = booking.getParcelableArrayListExtra(IntentKeys.TAXI_LIST);
        assertEquals(taxis.size(), sent.size());
        assertTrue(sent.stream().anyMatch(taxi -> "D1".equals(taxi.getId())));
        assertEquals(new LatLng(Host.LAT, Host.LNG), ((PlaceInfo) booking.getParcelableExtra(IntentKeys.MEET_LOCATION)).getLatLng());
    }

    @Test
    public void eachRefreshReplacesTheTaxiMarkers() throws Exception {
        ActivityController<MainActivity> screen = signedInMain("refresh");
        MainActivity main = screen.get();
        Host.until(() -> !main.driverMarkers.isEmpty(), 25000);
        Object first = main.driverMarkers.get(0);
        // Waits for a refresh that has replaced the first marker. The map must then hold the new
        // markers and none of the old ones.
        Host.until(() -> !main.driverMarkers.isEmpty() && !main.driverMarkers.contains(first), 20000);
        List<?> drawn = (List<?>) field(map(main), "markers");
        assertEquals(1 + main.driverMarkers.size(), drawn.size());
        assertTrue(drawn.containsAll(main.driverMarkers));
        // a closed main screen refreshes no more
        Handler refresh = (Handler) field(main, "refreshHandler");
        Runnable tick = (Runnable) field(main, "refreshRunnable");
        // The runnable must be queued while the screen is active and removed by the destroy
        // sequence.
        assertTrue(refresh.hasCallbacks(tick));
        screen.pause().stop().destroy();
        assertFalse(refresh.hasCallbacks(tick));
    }

    /** Opens the search bar, types the text and chooses the only place listed. */
    private static void choose(MainActivity main, int bar, String text, String place) {
        View view = main.findViewById(bar);
        // The bar must be opened first, because typing into a closed bar starts no search. The
        // text is then set in one call, because the bar drops answers for text that has changed
        // since the request.
        view.findViewById(R.id.nibo_search_logo).performClick();
        ((TextView) view.findViewById(R.id.nibo_search_text)).setText(text);
        ViewGroup list = view.findViewById(R.id.nibo_search_suggestions);
        Host.until(() -> list.getChildCount() > 0, 5000);
        // The typed text must match exactly one place; clicking it leaves that place's name in the
        // logo, as the later logo checks expect.
        assertEquals(1, list.getChildCount());
        assertEquals(place, ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
    }

    /** The picker opened from the given intent, its map moved to the point by the user, then "use this location". */
    private static Intent pick(Intent intent, LatLng point) {
        LocationMapPicker picker = Robolectric.buildActivity(LocationMapPicker.class, intent).setup().get();
        View submit = picker.findViewById(R.id.picker_submit);
        Host.until(submit::isEnabled, 3000);
        // A one-slot array carries the map out of the getMapAsync lambda, which cannot assign a
        // local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.picker_map)).getMapAsync(m -> map[0] = m);
        Host.until(() -> map[0] != null, 3000);
        map[0].b(CameraUpdateFactory.newLatLngZoom(point, 15));
        submit.performClick();
        assertTrue(picker.isFinishing());
        // Result code 8 is the code main acts on; the result intent becomes main's answer.
        assertEquals(8, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Host.signIn with the profile completed, signed in again as LoginActivity does; then the main screen opened. */
    private static ActivityController<MainActivity> signedInMain(String name) throws Exception {
        JSONObject user = Host.signIn(name);
        Host.post("user", user.getString("ID"), "name", "Tester " + name, "phone", "0812", "address", "Jl. Test");
        // The "info" string of the second sign-in is saved as the session, so MainActivity starts
        // signed in. setup takes the activity through create, start and resume.
        new SessionStore(Host.app()).saveUserInfo(Host.post("user_name", user.getString("Email"), "password", Host.PASSWORD).getString("info"));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static GoogleMap map(MainActivity main) {
        GoogleMap[] map = new GoogleMap[1];
        main.mapFragment.getMapAsync(m -> map[0] = m);
        Host.until(() -> map[0] != null, 3000);
        return map[0];
    }

    private static String logo(Activity activity, int bar) {
        return ((TextView) activity.findViewById(bar).findViewById(R.id.nibo_search_logo)).getText().toString();
    }

    private static k route(MainActivity main) {
        try {
            // Wraps field's checked exception in an AssertionError so that route can be called
            // inside a wait condition.
            return (k) field(main, "routePolyline");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // Walks up from the runtime class to the nearest class that declares the name, so private
        // fields of superclasses are found. A name no class declares ends in a
        // NullPointerException once getSuperclass returns null.
        Class<?> type = owner.getClass();
        while (Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) type = type.getSuperclass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
