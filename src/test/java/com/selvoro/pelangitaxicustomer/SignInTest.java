/*
 * Exercises the login and register screens under Robolectric against the server the app talks to.
 * It covers password sign-in, the field checks and a refused password, the Google sign-in result,
 * registration and its validation, and failing connections. Each test calls Host.phone with the
 * host coordinates, opens screens through Host.open and checks which activity the app starts next
 * with Host.nextStarted or Host.awaitStarted. Taps go through click, which drains the main looper
 * so work posted by a tap has run before the assertions. Server replies arrive later, so their
 * effects are awaited with Host.until.
 */
package com.selvoro.pelangitaxicustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoro.pelangitaxicustomer.Activities.Login.LoginActivity;
import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with a password or with Google, and register. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String PASSWORD = Host.PASSWORD;

    @Test
    public void passwordSignInStoresTheSessionAndOpensMain() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        String email = Host.register("pw").getString("Email");
        Activity login = login();
        // The padded email still signs in, and the session stores it without the spaces, so the
        // login screen must trim the username.
        type(login, R.id.login_username, " " + email + " ");
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_submit);
        // Sign-in answers asynchronously, so the started intent is awaited for up to five seconds
        // rather than read once.
        Intent main = Host.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(email, ((UserProfile) main.getParcelableExtra("user")).getEmail());
        // The session keeps the user as a JSON string, and its Email must be the address the
        // server registered.
        assertEquals(email, new JSONObject(new SessionStore(Host.app()).getUserInfo()).getString("Email"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInWantsBothFieldsAndTheRightPassword() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        String email = Host.register("wrong").getString("Email");
        Activity login = login();
        // The checks run username first: with both fields empty only the username message shows.
        // Only after the username is filled does the password message appear and focus move to
        // that field.
        click(login, R.id.login_submit);
        assertEquals(login.getString(R.string.login_username_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, email);
        click(login, R.id.login_submit);
        assertEquals(login.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_password).isFocused());
        // A null here shows that the failed checks launched no screen.
        assertNull(Host.nextStarted());

        // A registered user with the wrong password: the refusal toast is awaited, the submit
        // button must be enabled again, and no session is stored.
        type(login, R.id.login_password, "password2");
        click(login, R.id.login_submit);
        String refused = login.getString(R.string.please_check_username_password);
        Host.until(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(login.findViewById(R.id.login_submit).isEnabled());
        assertFalse(new SessionStore(Host.app()).isLoggedIn());
        assertNull(Host.nextStarted());
    }

    @Test
    public void googleSignInSendsTheChosenAccount() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        Activity login = login();
        // The button starts the Google sign-in flow for a result with request code 5. The next
        // started intent is then cleared, so the later null check only sees screens opened after
        // the result.
        click(login, R.id.sign_in_button);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(5, signIn.requestCode);
        Host.nextStarted();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        // Idling the main looper lets anything the result handler posted run before checking that
        // nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Host.nextStarted());

        // nanoTime makes the address unique on each run, so repeated runs against the same server
        // never reuse an account.
        String email = "ta-google-" + System.nanoTime() + "@example.com";
        click(login, R.id.sign_in_button);
        signIn = shadowOf(login).getNextStartedActivityForResult();
        // An OK result carries the chosen account's email and name as extras, and the stored
        // session must end up holding both.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("name", "Gita Google"));
        Host.until(() -> new SessionStore(Host.app()).isLoggedIn(), 5000);
        JSONObject user = new JSONObject(new SessionStore(Host.app()).getUserInfo());
        assertEquals(email, user.getString("Email"));
        assertEquals("Gita Google", user.getString("Name"));
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerOpensLoginWithTheEmailFilledIn() {
        Host.phone(Host.LAT, Host.LNG);
        String email = "ta-reg-" + System.nanoTime() + "@example.com";
        Activity login = login();
        type(login, R.id.login_username, email);
        // Register hands the typed email to the register screen, which shows it in its email
        // field.
        click(login, R.id.login_register);
        Activity register = Host.open(Host.nextStarted());
        assertEquals(email, text(register, R.id.register_email));
        type(register, R.id.register_password, PASSWORD);
        type(register, R.id.register_repeat_password, PASSWORD);
        click(register, R.id.register_submit);
        // After a successful registration the app goes back to login, opened with the new email
        // already in the username field.
        Intent back = Host.awaitStarted(5000);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(email, text(Host.open(back), R.id.login_username));
    }

    @Test
    public void registerChecksTheEmailAndPasswordsAndRefusesATakenEmail() throws Exception {
        Host.phone(Host.LAT, Host.LNG);
        String taken = Host.register("taken").getString("Email");
        // The register screen is opened directly with a malformed email extra, so the email check
        // can be tried before the others.
        Activity register = Host.open(new Intent(Host.app(), RegisterActivity.class).putExtra("email", "not-an-email"));
        EditText email = register.findViewById(R.id.register_email);
        type(register, R.id.register_password, PASSWORD);
        type(register, R.id.register_repeat_password, PASSWORD);
        click(register, R.id.register_submit);
        // A malformed email is reported as an error on the field, not in a dialog.
        assertEquals(register.getString(R.string.register_null_email), String.valueOf(email.getError()));

        email.setText(taken);
        // Mismatched passwords are reported in an alert dialog.
        type(register, R.id.register_repeat_password, "password2");
        click(register, R.id.register_submit);
        assertEquals(register.getString(R.string.register_password_not_match), dialogMessage());
        // Seven characters is refused as too short, so the minimum password length is more than
        // seven.
        type(register, R.id.register_password, "seven77");
        type(register, R.id.register_repeat_password, "seven77");
        click(register, R.id.register_submit);
        assertEquals(register.getString(R.string.register_min_length_password), dialogMessage());
        assertNull(Host.nextStarted());

        // With valid passwords the request reaches the server. The taken email comes back as an
        // error on the email field, the password field is cleared, and submit is enabled again.
        type(register, R.id.register_password, PASSWORD);
        type(register, R.id.register_repeat_password, PASSWORD);
        click(register, R.id.register_submit);
        String isThere = register.getString(R.string.register_email_is_there);
        Host.until(() -> isThere.equals(String.valueOf(email.getError())), 5000);
        assertEquals("", text(register, R.id.register_password));
        assertTrue(register.findViewById(R.id.register_submit).isEnabled());
        assertNull(Host.nextStarted());
    }

    @Test
    public void networkErrorsLeaveTheFormsUsable() {
        Host.phone(Host.LAT, Host.LNG);
        Activity login = login();
        Activity register = Host.open(new Intent(Host.app(), RegisterActivity.class).putExtra("email", "ta-net@example.com"));
        // Pointing stubs.server at port 1 on the loopback address makes the requests fail to
        // connect. The old value is restored in finally so later tests reach the server again.
        String server = System.getProperty("stubs.server");
        System.setProperty("stubs.server", "http://127.0.0.1:1");
        try {
            type(login, R.id.login_username, "ta-net@example.com");
            type(login, R.id.login_password, PASSWORD);
            click(login, R.id.login_submit);
            // Login reports the failure with its own fixed text, while register shows a message
            // containing "Connect". Both re-enable their submit buttons.
            Host.until(() -> "Error while signing in".equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertTrue(login.findViewById(R.id.login_submit).isEnabled());

            type(register, R.id.register_password, PASSWORD);
            type(register, R.id.register_repeat_password, PASSWORD);
            click(register, R.id.register_submit);
            Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connect"), 5000);
            assertTrue(register.findViewById(R.id.register_submit).isEnabled());
        } finally {
            System.setProperty("stubs.server", server);
        }
        // After both failures no screen was started and no session was stored.
        assertNull(Host.nextStarted());
        assertFalse(new SessionStore(Host.app()).isLoggedIn());
    }

    private static Activity login() {
        return Host.open(new Intent(Host.app(), LoginActivity.class));
    }

    /**
     * Replaces the field's whole text, so each call overwrites what was typed before.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Drains the main looper after the tap, so work the tap posted has run before the caller
     * asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the message of the most recent alert dialog. String.valueOf turns a null message into
     * the text "null" instead of throwing.
     */
    private static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
