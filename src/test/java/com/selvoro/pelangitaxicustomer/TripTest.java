/*
 * Runs booked trips through their stages against the server and checks what AcceptedActivity,
 * TrackAfter and TransactionDone show and send. The book helper fetches nearby drivers, opens
 * BookSearch and runs LookForTaxi by hand, then awaits AcceptedActivity. The server then moves the
 * order through statuses 11, 13 and 14, which the tests follow with waits of up to a minute. Map
 * contents are read from the GoogleMap the fragment delivers and, by reflection, from its marker
 * list; polling state is read from the screens' private handler and pollRunnable fields. Network
 * failures come from pointing the stubs.server property at an address where connecting fails,
 * always restored in finally.
 */
package com.selvoro.pelangitaxicustomer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.selvoro.pelangitaxicustomer.Activities.Accepted.AcceptedActivity;
import com.selvoro.pelangitaxicustomer.Activities.BookSearch.BookSearch;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.Service.LookForTaxi;
import com.selvoro.pelangitaxicustomer.model.PlaceInfo;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.ActiveTrip;
import com.selvoro.pelangitaxicustomer.trip.DriverInfo;
import com.selvoro.pelangitaxicustomer.trip.OrderAcceptance;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip under way (AcceptedActivity), the rating (TransactionDone), tracking (TrackAfter). */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    /**
     * Pick-up and destination points. Marker positions are compared with them by equals, so the
     * map must show exactly these values.
     */
    private static final LatLng PASAR = new LatLng(-0.0275, 109.3402), TAMAN = new LatLng(-0.0219, 109.3385);
    /**
     * A regex matching either of the two driver names, because which driver takes a trip depends
     * on earlier bookings.
     */
    private static final String DRIVER = "(Agus Salim - PT-02|Hendra Wijaya - PT-03)";

    @Test
    public void tripShowsDriverAndRouteThenArrivalOpensRating() throws Exception {
        Host.signIn("trip");
        book(); // D2 takes this one, so D3, who has a picture, takes the next
        // Only the second booking is followed; its intent carries the OrderAcceptance under
        // orderKey.
        Intent accepted = book();
        OrderAcceptance order = accepted.getParcelableExtra(IntentKeys.orderKey);
        AcceptedActivity screen = (AcceptedActivity) Host.open(accepted);
        // Waits for the fragment's GoogleMap so its markers can be read later.
        GoogleMap map = map(screen, R.id.acc_map);
        TextView wording = screen.findViewById(R.id.sheet_acc_time_wording);
        // status 11: the driver, both addresses, the wording for the pick-up, the pick-up and car markers
        Host.until(() -> wording.getText().toString().startsWith("Your driver will arrive at your pick-up location in ")
                && text(screen, R.id.sheet_acc_destination_name).length() > 0, 60000);
        // The wait above allows up to 60 seconds for the server to reach status 11 and for the
        // screen's next poll to show it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sheet_acc_wrapper).getVisibility());
        assertTrue(text(screen, R.id.sheet_acc_driver_name).startsWith("Hendra Wijaya"));
        // The driver's picture loads separately, so it is awaited; once it is set, the placeholder
        // image is hidden.
        Host.until(() -> ((ImageView) screen.findViewById(R.id.sheet_acc_picture)).getDrawable() != null, 10000);
        assertEquals(View.GONE, screen.findViewById(R.id.sheet_acc_image).getVisibility());
        assertEquals("Jl. Gajah Mada 12, Kota", text(screen, R.id.sheet_acc_meet_name));
        assertEquals("Jl. Rahadi Usman 5, Kota", text(screen, R.id.sheet_acc_destination_name));
        // The second marker's position is kept so that, at status 13, the test can show it no
        // longer appears.
        List<LatLng> early = markers(map);
        assertEquals(2, early.size());
        assertTrue(early.contains(PASAR));
        // With the call permission available, tapping call starts ACTION_CALL on a tel: URI
        // holding either driver's number.
        screen.findViewById(R.id.sheet_acc_call).performClick();
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().matches("tel:08125001000[23]"));
        // status 13: the wording for the destination, no cancel or call, the car moved, the pick-up marker gone
        Host.until(() -> wording.getText().toString().startsWith("You will arrive at your destination in "), 60000);
        // INVISIBLE rather than GONE keeps the space of these buttons in the sheet layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.sheet_acc_cancel).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.sheet_acc_call).getVisibility());
        List<LatLng> later = markers(map);
        assertEquals(2, later.size());
        assertTrue(later.contains(TAMAN));
        assertFalse(later.contains(early.get(1)));
        // status 14: the rating screen
        Intent done = awaitScreen(TransactionDone.class);
        // The rating screen receives the order code and an ActiveTrip already marked as arrived,
        // and the trip screen closes.
        assertEquals(order.getCode(), done.getStringExtra(IntentKeys.codeKey));
        assertTrue(((ActiveTrip) done.getParcelableExtra(IntentKeys.orderKey)).isArrived());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingShowsTheTripAndSendsTheRating() throws Exception {
        // finishedTrip waits on the server for status 14 and builds the intent itself, so the
        // rating screen is tested without running a trip screen.
        TransactionDone screen = (TransactionDone) Host.open(finishedTrip("rate"));
        // The trip details load after the screen opens, so the destination text is awaited before
        // the from and to labels are checked.
        Host.until(() -> text(screen, R.id.rating_to).length() > 0, 10000);
        assertEquals("From: Jl. Gajah Mada 12, Kota", text(screen, R.id.rating_from));
        assertEquals("To: Jl. Rahadi Usman 5, Kota", text(screen, R.id.rating_to));
        // Name and plate each match either driver, since which one took the trip is not fixed
        // here.
        assertTrue(text(screen, R.id.rating_name).matches(DRIVER));
        assertTrue(text(screen, R.id.rating_plate).matches("KB 1(432 TB|876 TC)"));
        ((RatingBar) screen.findViewById(R.id.rating_star)).setRating(4);
        ((TextView) screen.findViewById(R.id.rating_comment)).setText("Quick and kind");
        // Sends a 4-star rating with a comment; on success the app opens the main screen and
        // closes the rating screen.
        screen.findViewById(R.id.rating_submit).performClick();
        awaitScreen(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingOnANetworkErrorStaysAndARefusedOneToo() throws Exception {
        Intent intent = finishedTrip("rate-err");
        TransactionDone screen = (TransactionDone) Host.open(intent);
        String server = System.getProperty("stubs.server");
        // With the server unreachable, submitting fails with a toast, the screen stays open and
        // nothing starts; once the server is restored, the same button succeeds.
        System.setProperty("stubs.server", "http://127.0.0.1:1");
        try {
            screen.findViewById(R.id.rating_submit).performClick();
            Host.until(() -> "Error rating".equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            System.setProperty("stubs.server", server);
        }
        assertFalse(screen.isFinishing());
        assertNull(Host.nextStarted());
        screen.findViewById(R.id.rating_submit).performClick();
        awaitScreen(MainActivity.class);
        // the server takes one rating a trip: a second one is refused and the screen stays
        TransactionDone again = (TransactionDone) Host.open(intent);
        again.findViewById(R.id.rating_submit).performClick();
        // A refused second rating shows the text "Error canceling", and the screen neither closes
        // nor starts anything.
        Host.until(() -> "Error canceling".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(again.isFinishing());
        assertNull(Host.nextStarted());
    }

    @Test
    public void trackShowsPriceDriverAndRouteThenArrivalOpensRating() throws Exception {
        Host.signIn("track");
        // TrackAfter is opened with only the order code, so its price, driver and route come from
        // its own polls.
        String code = ((OrderAcceptance) book().getParcelableExtra(IntentKeys.orderKey)).getCode();
        TrackAfter screen = (TrackAfter) Host.open(new Intent(Host.app(), TrackAfter.class).putExtra(IntentKeys.codeKey, code));
        GoogleMap map = map(screen, R.id.tr_map);
        // status 11: price, time, the driver, call and cancel, the route to the pick-up
        Host.until(() -> text(screen, R.id.tr_name).matches(DRIVER) && text(screen, R.id.tr_top_time).contains("min"), 60000);
        // The price is the 12000 that book passes in, shown as rupiah: Rp, an optional space, then
        // 12.000,00 with a dot for thousands and a comma for decimals. The first argument puts the
        // actual text in the failure message.
        assertTrue(text(screen, R.id.tr_top_price), text(screen, R.id.tr_top_price).matches("Rp\\s?12\\.000,00"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tr_top_time).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tr_call_wrapper).getVisibility());
        assertTrue(text(screen, R.id.tr_plate).matches("KB 1(432 TB|876 TC)"));
        // At status 11 the pick-up marker is on the map.
        assertTrue(markers(map).contains(PASAR));
        screen.findViewById(R.id.tr_call_driver).performClick();
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().matches("tel:08125001000[23]"));
        // status 13: call and cancel hidden, the destination marked
        Host.until(() -> screen.findViewById(R.id.tr_call_wrapper).getVisibility() == View.GONE, 60000);
        // At status 13 the plate is hidden as well.
        assertEquals(View.GONE, screen.findViewById(R.id.tr_plate).getVisibility());
        assertTrue(markers(map).contains(TAMAN));
        // status 14: the rating screen
        Intent done = awaitScreen(TransactionDone.class);
        assertEquals(code, done.getStringExtra(IntentKeys.codeKey));
        assertTrue(((ActiveTrip) done.getParcelableExtra(IntentKeys.orderKey)).isArrived());
    }

    @Test
    public void cancelAsksFirstThenEndsTheOrder() throws Exception {
        // The user's ID is kept so the server can be asked afterwards whether the user still has
        // an open order.
        String user = Host.signIn("cancel").getString("ID");
        AcceptedActivity screen = (AcceptedActivity) Host.open(book());
        Host.until(() -> screen.findViewById(R.id.sheet_acc_wrapper).getVisibility() == View.VISIBLE, 60000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sheet_acc_image).getVisibility()); // D2 has no picture
        screen.findViewById(R.id.sheet_acc_cancel).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to cancel this order?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "No"
        // Closing the question must leave the order intact, so cancel can be tapped again.
        Host.until(() -> !ask.isShowing(), 2000);
        screen.findViewById(R.id.sheet_acc_cancel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Yes"
        // Confirming ends the order: the app shows a toast, returns to main and closes the trip
        // screen.
        awaitScreen(MainActivity.class);
        assertEquals("Transaction Canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // An empty array from the user's location query shows the server holds no open order for
        // the user.
        assertEquals("[]", Host.post(ApiParams.buildUserLocationParams(user, PASAR)).getString("info"));
        // TrackAfter: cancelling says so and stays; a second cancel of the ended order is refused
        String code = ((OrderAcceptance) book().getParcelableExtra(IntentKeys.orderKey)).getCode();
        TrackAfter track = (TrackAfter) Host.open(new Intent(Host.app(), TrackAfter.class).putExtra(IntentKeys.codeKey, code));
        Host.until(() -> text(track, R.id.tr_name).matches(DRIVER), 60000);
        // Each pass taps cancel, confirms with the negative button and waits for that pass's
        // toast. The order of the array matters, because only the first pass finds the order still
        // open.
        for (String toast : new String[]{"Transaction Canceled", "Error occurred"}) {
            track.findViewById(R.id.tr_cancel_book).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Host.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
        }
        assertFalse(track.isFinishing());
        assertEquals("[]", Host.post(ApiParams.buildUserLocationParams(user, PASAR)).getString("info"));
    }

    @Test
    public void tripPollingOutlastsANetworkErrorAndARotation() throws Exception {
        Host.signIn("trip-err");
        Intent accepted = book();
        // The screen is built while the server is unreachable, so its first poll fails; later
        // polls must still fill the sheet once the server is back.
        ActivityController<AcceptedActivity> controller = offline(() -> Robolectric.buildActivity(AcceptedActivity.class, accepted).setup());
        AcceptedActivity screen = controller.get();
        Host.until(() -> screen.findViewById(R.id.sheet_acc_wrapper).getVisibility() == View.VISIBLE, 60000);
        // Also checks that, while CALL_PHONE is denied, the call button requests it; the
        // permission is granted again afterwards.
        assertCallAsksForThePermission(screen, R.id.sheet_acc_call);
        // a rotation keeps the driver's phone, and the closed screen polls no more
        controller.recreate();
        // screen still refers to the destroyed instance, whose poll must no longer be queued.
        assertFalse(polling(screen));
        // The call is tried right after recreate, before any poll of the new instance is awaited.
        controller.get().findViewById(R.id.sheet_acc_call).performClick();
        assertEquals(Intent.ACTION_CALL, Host.nextStarted().getAction());
    }

    @Test
    public void trackPollingOutlastsANetworkErrorAndStopsWhenClosed() throws Exception {
        Host.signIn("track-err");
        String code = ((OrderAcceptance) book().getParcelableExtra(IntentKeys.orderKey)).getCode();
        Intent intent = new Intent(Host.app(), TrackAfter.class).putExtra(IntentKeys.codeKey, code);
        ActivityController<TrackAfter> controller = offline(() -> Robolectric.buildActivity(TrackAfter.class, intent).setup());
        TrackAfter screen = controller.get();
        Host.until(() -> text(screen, R.id.tr_name).matches(DRIVER), 60000);
        assertCallAsksForThePermission(screen, R.id.tr_call_driver);
        // While the screen is open its next poll is queued; pausing, stopping and destroying it
        // must remove that poll.
        assertTrue(polling(screen));
        controller.pause().stop().destroy();
        assertFalse(polling(screen));
    }

    /** Opens the screen while the server cannot be reached, until its first poll has failed; then the server is back. */
    private static <T> T offline(Supplier<T> open) {
        // Waiting for the "Connect" toast before restoring the property ensures the screen's first
        // request really met the outage.
        String server = System.getProperty("stubs.server");
        System.setProperty("stubs.server", "http://127.0.0.1:1");
        try {
            T opened = open.get();
            Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connect"), 10000);
            return opened;
        } finally {
            System.setProperty("stubs.server", server);
        }
    }

    /** Without the call permission, tapping call asks for it and calls no one. */
    private static void assertCallAsksForThePermission(Activity screen, int call) {
        // CALL_PHONE is denied, so the tap must not start a call, and the last permission request
        // must name CALL_PHONE. Granting it again at the end lets later taps call.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(call).performClick();
        assertNotEquals(Intent.ACTION_CALL, Host.nextStarted().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Whether the screen has its next poll waiting. */
    private static boolean polling(Activity screen) throws Exception {
        // getDeclaredField does not search superclasses, so both fields must be declared under
        // these names on the screen's own class.
        Field handler = screen.getClass().getDeclaredField("handler"), poll = screen.getClass().getDeclaredField("pollRunnable");
        handler.setAccessible(true);
        poll.setAccessible(true);
        // Handler.hasCallbacks reports whether that runnable is still queued, that is, whether
        // another poll is scheduled.
        return ((Handler) handler.get(screen)).hasCallbacks((Runnable) poll.get(screen));
    }

    /** A trip run to its end on the server and the intent AcceptedActivity opens the rating with. */
    private Intent finishedTrip(String name) throws Exception {
        // Signs in a fresh user named by the caller and books a trip for that user.
        String user = Host.signIn(name).getString("ID");
        String code = ((OrderAcceptance) book().getParcelableExtra(IntentKeys.orderKey)).getCode();
        JSONObject info;
        // Asks for the order by code until its Status reads 14; the ActiveTrip built from that
        // last answer goes into the intent.
        do {
            info = new JSONObject(Host.post(ApiParams.buildCodeParams(code)).getString("info"));
        } while (!info.getString("Status").equals("14"));
        return new Intent(Host.app(), TransactionDone.class).putExtra(IntentKeys.codeKey, code)
                .putExtra(IntentKeys.orderKey, new ActiveTrip(info)).putExtra(IntentKeys.userKey, user);
    }

    /** Books a trip from Pasar Sentral as BookSearch and LookForTaxi do; returns the intent that opens AcceptedActivity. */
    private Intent book() throws Exception {
        // Asks the server for taxis near the pick-up and wraps each JSON entry in a DriverInfo,
        // building the list BookSearch takes under TAXI_LIST.
        JSONArray taxis = new JSONArray(Host.post(ApiParams.buildLocationParams(PASAR)).getString("info"));
        ArrayList<DriverInfo> drivers = new ArrayList<>();
        for (int i = 0; i < taxis.length(); i++) drivers.add(new DriverInfo(taxis.getJSONObject(i)));
        // The user ID comes from the stored session, so a user must be signed in before book is
        // called.
        String user = new JSONObject(new SessionStore(Host.app()).getUserInfo()).getString("ID");
        // The price 12000 passed here is the fare TrackAfter later shows formatted.
        Host.open(new Intent(Host.app(), BookSearch.class)
                .putExtra(IntentKeys.MEET_LOCATION, new PlaceInfo(Host.app(), PASAR, null))
                .putExtra(IntentKeys.DESTINATION_LOCATION, new PlaceInfo(Host.app(), TAMAN, null))
                .putExtra(IntentKeys.PRICE, 12000d).putExtra(IntentKeys.USER, user)
                .putExtra(IntentKeys.TAXI_LIST, drivers));
        // Robolectric records started services without running them, so LookForTaxi is built from
        // the recorded intent and given onCreate and onStartCommand by hand, with flags 0 and
        // start ID 1.
        Robolectric.buildService(LookForTaxi.class, shadowOf(Host.app()).getNextStartedService()).create().startCommand(0, 1);
        // The search started above ends by opening AcceptedActivity, which may take up to a
        // minute.
        return awaitScreen(AcceptedActivity.class);
    }

    private static Intent awaitScreen(Class<? extends Activity> type) {
        // Takes the next started intent within 60 seconds and fails if it opens any other
        // activity.
        Intent intent = Host.awaitStarted(60000);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getMapAsync delivers the map in a callback, so it is stored in an array cell the lambda can
     * write, then awaited for up to 5 seconds.
     */
    private static GoogleMap map(android.support.v7.app.AppCompatActivity screen, int id) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        Host.until(() -> map[0] != null, 5000);
        return map[0];
    }

    /** The positions of the markers the map shows. */
    private static List<LatLng> markers(GoogleMap map) throws Exception {
        // Reads the map's private markers list and each marker's position field by reflection;
        // this depends on those field names existing on exactly these classes.
        Field markers = GoogleMap.class.getDeclaredField("markers"), position = h.class.getDeclaredField("position");
        markers.setAccessible(true);
        position.setAccessible(true);
        List<LatLng> out = new ArrayList<>();
        for (Object marker : (List<?>) markers.get(map)) out.add((LatLng) position.get(marker));
        return out;
    }
}
