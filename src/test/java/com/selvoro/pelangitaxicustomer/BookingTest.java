/*
 * Drives a booking end to end against the server Host starts. book() asks the server for drivers
 * near a point, opens BookSearch with the extras MainActivity would give, and runs the LookForTaxi
 * service that BookSearch asks to start. Each test then runs the main looper until BookSearch
 * starts its next screen, and checks the order on the server. The stubs.server property that
 * Host.post and the app read is shared by all tests, so the retry test must restore it before it
 * waits.
 */
package com.selvoro.pelangitaxicustomer;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.selvoro.pelangitaxicustomer.Activities.Accepted.AcceptedActivity;
import com.selvoro.pelangitaxicustomer.Activities.BookSearch.BookSearch;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.Service.LookForTaxi;
import com.selvoro.pelangitaxicustomer.model.PlaceInfo;
import com.selvoro.pelangitaxicustomer.trip.DriverInfo;
import com.selvoro.pelangitaxicustomer.trip.OrderAcceptance;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BookSearch runs LookForTaxi, which offers the order driver by driver (Accepted 0/1/2). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Two pickup points. Per the assertions below, near PASAR a driver takes the order after the
     * nearest one refuses, while at BANDARA every driver refuses.
     */
    private static final LatLng PASAR = new LatLng(-0.0275, 109.3402), BANDARA = new LatLng(-0.1472, 109.4039);

    @Test
    public void refusalMovesOnAndAnAcceptingDriverOpensTheTrip() throws Exception {
        String user = Host.signIn("book-ok").getString("ID");
        BookSearch search = book(user, PASAR);
        // BookSearch starts a screen only once LookForTaxi has an outcome, so this polls the
        // looper for up to 30 s of real time.
        Intent next = Host.awaitStarted(30000);
        assertEquals(AcceptedActivity.class.getName(), next.getComponent().getClassName());
        OrderAcceptance order = next.getParcelableExtra(IntentKeys.orderKey);
        assertTrue(order.isAccepted());
        assertTrue(search.isFinishing());
        // The nearest driver (D1) refuses (2); the order went on to one who accepted (1), not one merely offered (0).
        JSONObject trip = new JSONObject(Host.post(ApiParams.buildCodeParams(order.getCode())).getString("info"));
        assertEquals("11", trip.getString("Status"));
        assertNotEquals("D1", trip.getString("Driver_ID"));
    }

    @Test
    public void allDriversRefusingEndsTheOrderAndOpensMain() throws Exception {
        String user = Host.signIn("book-none").getString("ID");
        BookSearch search = book(user, BANDARA);
        Intent next = Host.awaitStarted(30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(search.isFinishing());
        // Runs the looper 3 s longer, so a second screen started late would show up in
        // nextStarted.
        idle(3000);
        assertNull(Host.nextStarted());
        // the last request told the server no driver is left: the user has no open order any more
        assertEquals("[]", Host.post(ApiParams.buildUserLocationParams(user, BANDARA)).getString("info"));
    }

    @Test
    public void aFailedFirstSearchIsSentAgain() throws Exception {
        String user = Host.signIn("book-retry").getString("ID");
        book(user, PASAR);
        // Saved so the finally block can point Host.post and the app back at the running server.
        // Leaving the address where no server answers would break this test's wait and every later
        // post.
        String server = System.getProperty("stubs.server");
        System.setProperty("stubs.server", "http://127.0.0.1:1");
        try {
            idle(3000); // the first search, 2 s in, finds no server
        } finally {
            System.setProperty("stubs.server", server);
        }
        // Only a later search can reach the server, so arriving at AcceptedActivity shows that the
        // failed first search was sent again.
        assertEquals(AcceptedActivity.class.getName(), Host.awaitStarted(30000).getComponent().getClassName());
    }

    /** Opens BookSearch with the extras MainActivity gives it and runs the service it starts, as the host would. */
    private BookSearch book(String user, LatLng at) throws Exception {
        // The TAXI_LIST extra is built from the server's own answer for the same point, so it
        // holds drivers the server knows there.
        JSONArray taxis = new JSONArray(Host.post(ApiParams.buildLocationParams(at)).getString("info"));
        ArrayList<DriverInfo> drivers = new ArrayList<>();
        for (int i = 0; i < taxis.length(); i++) drivers.add(new DriverInfo(taxis.getJSONObject(i)));
        Intent intent = new Intent(Host.app(), BookSearch.class)
                .putExtra(IntentKeys.MEET_LOCATION, new PlaceInfo(Host.app(), at, null))
                .putExtra(IntentKeys.DESTINATION_LOCATION, new PlaceInfo(Host.app(), new LatLng(Host.LAT, Host.LNG), null))
                .putExtra(IntentKeys.PRICE, 12000d)
                .putExtra(IntentKeys.USER, user)
                .putExtra(IntentKeys.TAXI_LIST, drivers)
                .putExtra(IntentKeys.MEET_NOTES, "by the gate")
                .putExtra(IntentKeys.DESTINATION_NOTES, "");
        BookSearch search = (BookSearch) Host.open(intent);
        // Robolectric records service starts without running them. The test takes the recorded
        // intent, checks that it names LookForTaxi, then creates and starts the service itself
        // with flags 0 and start id 1.
        Intent service = shadowOf(Host.app()).getNextStartedService();
        assertEquals(LookForTaxi.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LookForTaxi.class, service).create().startCommand(0, 1);
        return search;
    }

    private static void idle(long millis) {
        // Lets real time pass while the looper runs. The condition turns true only after millis
        // have elapsed, and the timeout given to until is 5 s longer, so it never fires first. For
        // example, idle(3000) runs about 3 s of 50 ms looper steps.
        long end = System.currentTimeMillis() + millis;
        Host.until(() -> System.currentTimeMillis() > end, millis + 5000);
    }
}
