package com.selvoro.pelangitaxicustomer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoro.pelangitaxicustomer.Activities.History.HistoryActivity;
import com.selvoro.pelangitaxicustomer.Activities.Login.LoginActivity;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 12 and 14: the drawer, the profile screen and the web page. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void drawerItemsOpenTheirScreensAndLogoutSignsOut() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        String id = signIn("drawer", true).getString("ID");
        Activity main = Host.open(new Intent(Host.app(), MainActivity.class));

        Intent profile = choose(main, R.string.profile);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id, ((UserProfile) profile.getParcelableExtra(IntentKeys.USER)).getId());
        Intent history = choose(main, R.string.trip_history);
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(id, history.getStringExtra(IntentKeys.USER));
        Intent call = choose(main, R.string.call_support);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        Intent privacy = choose(main, R.string.privacy_and_policy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://taxi-company.example/privacy-policy/", privacy.getStringExtra("el"));

        assertNull(choose(main, R.string.logout));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(Host.nextStarted());
        assertTrue(new SessionStore(Host.app()).isLoggedIn());
        choose(main, R.string.logout);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertFalse(new SessionStore(Host.app()).isLoggedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndSavesTheEdit() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        signIn("profile", true);
        Activity main = Host.open(new Intent(Host.app(), MainActivity.class));
        Activity profile = Host.open(choose(main, R.string.profile));
        assertEquals("Tia Profile", text(profile, R.id.profile_name));
        assertEquals("0811", text(profile, R.id.profile_phone));
        assertEquals("Jalan Gajah Mada 1", text(profile, R.id.profile_address));
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertNull(shown.findViewById(R.id.profile_edit_name));

        profile.findViewById(R.id.profile_edit).performClick();
        edit("Tia Baru", "0822", "");
        Host.until(() -> "Tia Baru".equals(text(profile, R.id.profile_name)), 5000);
        assertEquals("0822", text(profile, R.id.profile_phone));
        assertEquals("-- Address not set --", text(profile, R.id.profile_address));
        JSONObject stored = new JSONObject(new SessionStore(Host.app()).getUserInfo());
        assertEquals("Tia Baru", stored.getString("Name"));
        assertEquals("0822", stored.getString("Telp"));
    }

    @Test
    public void incompleteProfileOpensTheEditorFirst() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        UserProfile fresh = new UserProfile(signIn("fresh", false));
        Activity profile = Host.open(new Intent(Host.app(), ProfileActivity.class).putExtra(IntentKeys.USER, fresh));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("", ((EditText) dialog.findViewById(R.id.profile_edit_name)).getText().toString());
        assertEquals("", text(profile, R.id.profile_name));

        edit("Fresh Name", "0833", "Jalan Baru");
        Host.until(() -> "Fresh Name".equals(text(profile, R.id.profile_name)), 5000);
        assertEquals("Jalan Baru", text(profile, R.id.profile_address));
        assertEquals("0833", new JSONObject(new SessionStore(Host.app()).getUserInfo()).getString("Telp"));
    }

    @Test
    public void webPageShowsItsTitleAndLoadsThePage() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        signIn("web", true);
        Activity main = Host.open(new Intent(Host.app(), MainActivity.class));
        Activity web = Host.open(choose(main, R.string.terms_and_conditions));
        assertEquals(web.getString(R.string.terms_and_conditions), String.valueOf(web.getActionBar().getTitle()));
        assertEquals("http://taxi-company.example/terms-conditions/",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Taps the drawer row with the given title; returns the screen it started, or null. */
    private static Intent choose(Activity main, int title) {
        View row = find(main.findViewById(R.id.nav_view), main.getString(title));
        row.performClick();
        return Host.nextStarted();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        Host.until(() -> true, 0);
    }

    private static void edit(String name, String phone, String address) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.profile_edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.profile_edit_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.profile_edit_address)).setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A fresh account on the server, its user JSON stored as LoginActivity stores it; complete: name, phone and address set. */
    private static JSONObject signIn(String name, boolean complete) throws Exception {
        JSONObject user = post("email", "ta-" + name + "-" + System.nanoTime() + "@example.com", "password", "password1");
        if (complete) {
            user = post("user", user.getJSONObject("info").getString("ID"), "name", "Tia Profile", "phone", "0811",
                    "address", "Jalan Gajah Mada 1");
        }
        new SessionStore(Host.app()).saveUserInfo(user.getJSONObject("info").toString());
        return user.getJSONObject("info");
    }

    private static JSONObject post(String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.server().port() + "/").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
