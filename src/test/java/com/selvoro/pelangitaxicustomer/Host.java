package com.selvoro.pelangitaxicustomer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.selvoro.pelangitaxicustomer.session.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.TaxiServer;

import static org.robolectric.Shadows.shadowOf;

/** What the host gives the app: the server stand-in, granted permissions, a device location, and started screens. */
public class Host {
    public static final double LAT = -0.0263, LNG = 109.3425;
    /** The password of the accounts register makes. */
    public static final String PASSWORD = "password1";
    private static TaxiServer server;

    public static TaxiServer server() {
        if (server == null) {
            // Port 0 lets the system choose a free port. The property points the app and post at
            // it.
            server = TaxiServer.start(0);
            System.setProperty("stubs.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with a server of its own reachable, the permissions granted, GPS on and a fix at the given point. */
    public static void phone(double lat, double lng) {
        // Any earlier server is stopped, so each phone starts with a server of its own and no
        // earlier accounts or orders.
        if (server != null) {
            server.stop();
            server = null;
        }
        server();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // The fix carries the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    /** Posts a form, given as name and value pairs, to the server stand-in; returns its JSON answer. */
    public static JSONObject post(String... fields) throws IOException, JSONException {
        Map<String, String> form = new LinkedHashMap<>();
        // Fields come in name/value pairs. An odd count throws ArrayIndexOutOfBoundsException. A
        // repeated name keeps its first position but its last value.
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        return post(form);
    }

    /** Posts the form to the server stand-in; returns its JSON answer. */
    public static JSONObject post(Map<String, String> form) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // For example, name "Tia Baru" and phone "0822" give "name=Tia+Baru&phone=0822".
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("stubs.server") + "/").openConnection();
        connection.setDoOutput(true);
        // Writing the body makes the request a POST to the server root.
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A fresh account with a unique e-mail and PASSWORD, registered through the server; returns its user JSON. */
    public static JSONObject register(String name) throws IOException, JSONException {
        // System.nanoTime in the e-mail keeps repeated registrations under one name distinct.
        JSONObject answer = post(ApiParams.registerBody(name + "-" + System.nanoTime() + "@example.com", PASSWORD));
        // A refused registration fails the test with the server's answer as the message.
        if (!answer.getBoolean("success")) throw new AssertionError(answer);
        return answer.getJSONObject("info");
    }

    /** A phone (see phone) with a fresh account registered and stored as LoginActivity stores it; returns its user JSON. */
    public static JSONObject signIn(String name) throws IOException, JSONException {
        phone(LAT, LNG);
        JSONObject user = register(name);
        new SessionStore(app()).saveUserInfo(user.toString());
        return user;
    }

    /** Runs the main looper, its clock advancing, until the condition holds; fails after the time given. */
    public static void until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each pass advances the looper clock by 50 ms; the sleep lets background threads make
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked before the deadline, so it still passes if it holds on the
            // last pass.
            if (condition.getAsBoolean()) return;
            // The limit is measured in wall-clock time, not looper time.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start a screen and returns its intent. */
    public static Intent awaitStarted(long millis) {
        final Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the found one is kept in the
        // array.
        until(() -> (found[0] = nextStarted()) != null, millis);
        return found[0];
    }

    /** Starts the screen that the intent names, as the host would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            // The intent must name its component explicitly; the class is then loaded by name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start and resume before it is returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the view has not been laid out and its width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
