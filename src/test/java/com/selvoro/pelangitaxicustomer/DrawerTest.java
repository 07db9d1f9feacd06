/*
 * Checks MainActivity's navigation drawer, the profile screen and the web page screen, opening
 * each from the intent a drawer tap records. choose finds a drawer row by its visible title,
 * clicks it and returns the recorded intent, which the tests open through Host.open or a
 * Robolectric controller. Profile edits go through the latest AlertDialog via edit. Results are
 * read back from the views and from the user JSON in SessionStore. Each test signs in a fresh
 * account through Host, and most first complete its profile on the server so the screens see a
 * named user.
 */
package com.selvoro.pelangitaxicustomer;

import android.Manifest;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer, the profile screen and the web page. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void drawerItemsOpenTheirScreensAndLogoutSignsOut() throws Exception {
        // complete stores the server's updated user, so the screens opened later from the session
        // see the filled-in profile.
        String id = complete(Host.signIn("drawer")).getString("ID");
        Activity main = Host.open(new Intent(Host.app(), MainActivity.class));

        Intent profile = choose(main, R.string.profile);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the whole user as a parcelable; the history screen gets only the
        // ID string.
        assertEquals(id, ((UserProfile) profile.getParcelableExtra(IntentKeys.USER)).getId());
        Intent history = choose(main, R.string.trip_history);
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(id, history.getStringExtra(IntentKeys.USER));
        // While the permission is denied, the tap does not start a call intent. After granting,
        // the same row starts ACTION_CALL with a tel URI.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CALL_PHONE); // without the permission it is asked for
        assertNotEquals(Intent.ACTION_CALL, choose(main, R.string.call_support).getAction());
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = choose(main, R.string.call_support);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        Intent privacy = choose(main, R.string.privacy_and_policy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The web screen takes its address in the extra named el.
        assertEquals("http://taxi-company.example/privacy-policy/", privacy.getStringExtra("el"));

        // Logout starts nothing at once: it shows a confirmation dialog.
        assertNull(choose(main, R.string.logout));
        // The positive button leaves the session in place and starts no screen. Only the negative
        // button, further down, signs out.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(Host.nextStarted());
        assertTrue(new SessionStore(Host.app()).isLoggedIn());
        choose(main, R.string.logout);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Signing out starts LoginActivity, clears the stored session and finishes MainActivity.
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertFalse(new SessionStore(Host.app()).isLoggedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndSavesTheEdit() throws Exception {
        complete(Host.signIn("profile"));
        Activity main = Host.open(new Intent(Host.app(), MainActivity.class));
        // Built through a controller rather than Host.open, so the test can recreate it later.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, choose(main, R.string.profile)).setup();
        Activity profile = controller.get();
        assertEquals("Tia Profile", text(profile, R.id.profile_name));
        assertEquals("0811", text(profile, R.id.profile_phone));
        assertEquals("Jalan Gajah Mada 1", text(profile, R.id.profile_address));
        // A profile that already has a name, phone and address must not open the edit dialog on
        // its own.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertNull(shown.findViewById(R.id.profile_edit_name));

        profile.findViewById(R.id.profile_edit).performClick();
        // An empty address is accepted; the screen then shows the placeholder text instead of an
        // empty line.
        edit("Tia Baru", "0822", "");
        // The new values show only after the looper has run, so the name is polled for up to 5 s
        // before the rest is checked.
        Host.until(() -> "Tia Baru".equals(text(profile, R.id.profile_name)), 5000);
        assertEquals("0822", text(profile, R.id.profile_phone));
        assertEquals("-- Address not set --", text(profile, R.id.profile_address));
        // The edit is also written back to SessionStore, not only shown.
        JSONObject stored = new JSONObject(new SessionStore(Host.app()).getUserInfo());
        assertEquals("Tia Baru", stored.getString("Name"));
        assertEquals("0822", stored.getString("Telp"));
        // a rotation keeps the edit
        controller.recreate();
        // The new activity instance made by recreate still shows the edited name.
        assertEquals("Tia Baru", text(controller.get(), R.id.profile_name));
    }

    @Test
    public void incompleteProfileOpensTheEditorFirst() throws Exception {
        // A freshly registered user has empty profile fields, so the profile screen opens the edit
        // dialog at once.
        UserProfile fresh = new UserProfile(Host.signIn("fresh"));
        Activity profile = Host.open(new Intent(Host.app(), ProfileActivity.class).putExtra(IntentKeys.USER, fresh));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back presses and outside taps do not dismiss it.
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
        complete(Host.signIn("web"));
        Activity main = Host.open(new Intent(Host.app(), MainActivity.class));
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, choose(main, R.string.terms_and_conditions)).setup();
        Activity web = controller.get();
        // The action bar title is the same string resource the drawer row shows.
        assertEquals(web.getString(R.string.terms_and_conditions), String.valueOf(web.getActionBar().getTitle()));
        assertEquals("http://taxi-company.example/terms-conditions/",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        controller.recreate(); // a rotation loads the same page
        assertEquals("http://taxi-company.example/terms-conditions/",
                shadowOf((WebView) controller.get().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Taps the drawer row with the given title; returns the screen it started, or null. */
    private static Intent choose(Activity main, int title) {
        // The title resource is resolved to its displayed string before searching, so matching
        // follows the app's current resources.
        View row = find(main.findViewById(R.id.nav_view), main.getString(title));
        row.performClick();
        // Null when the tap started no activity, as with logout's confirmation dialog.
        return Host.nextStarted();
    }

    /**
     * Depth-first: a TextView whose text equals the given text matches. Otherwise a ViewGroup's
     * children are searched in order, and the first match wins. Returns null if nothing matches.
     */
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
        // A zero timeout still runs one 50 ms looper step before the check, so work the click
        // posted has run when this returns.
        Host.until(() -> true, 0);
    }

    /**
     * Fills the three fields of the latest dialog and presses its positive button. Callers wait
     * for the screen to update themselves.
     */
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

    /** The signed-in user with name, phone and address set through the server, stored again; returns the new user JSON. */
    private static JSONObject complete(JSONObject user) throws Exception {
        // Posted as name and value pairs; the server answers with the updated user under info.
        JSONObject completed = Host.post("user", user.getString("ID"), "name", "Tia Profile", "phone", "0811",
                "address", "Jalan Gajah Mada 1").getJSONObject("info");
        // Stored again so that screens built from the session see the completed profile.
        new SessionStore(Host.app()).saveUserInfo(completed.toString());
        return completed;
    }
}
