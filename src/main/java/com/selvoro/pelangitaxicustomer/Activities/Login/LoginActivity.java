/*
 * Signs a customer in with a username and password or with a Google account, then stores the
 * returned user info in the session and opens MainActivity with a UserProfile extra. onCreate has
 * to run bindViews, loadStrings and createListeners in that order, because the listeners read the
 * bound views and the loaded messages. On both sign-in paths, TransactionApi success and failure
 * callbacks lead to handleLoginResponse or showLoginError. Around each request, disableForm and
 * enableForm lock and unlock every field and button and toggle the loading bar. Google sign-in
 * leaves through startActivityForResult with request code 5 and returns through onActivityResult.
 */
package com.selvoro.pelangitaxicustomer.Activities.Login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.RegisterActivity;
import com.selvoro.pelangitaxicustomer.TransactionApi;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.crash.FirebaseCrash;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in onCreate as the connection-failure listener of the Google API client.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    Button submitButton;
    EditText usernameField;
    ProgressBar loadingBar;
    EditText passwordField;
    SignInButton googleSignInButton;
    Button registerButton;
    /**
     * These message strings are filled by loadStrings before any listener exists that could show
     * them.
     */
    String loginFailedMessage;
    /**
     * Both listeners stay null until createListeners runs, and onCreate attaches them straight
     * after that.
     */
    View.OnClickListener loginClickListener;
    View.OnClickListener registerClickListener;
    String welcomeMessage;
    String usernameEmptyMessage;
    String passwordEmptyMessage;

    private final String tag = LoginActivity.class.getSimpleName();

    /**
     * Created at the end of onCreate; it is read only from click and result callbacks, which run
     * after onCreate returns.
     */
    private SessionStore userSession;

    /**
     * Has to run after setContentView, since findViewById searches the inflated activity_login
     * layout; every later method expects these fields to be non-null.
     */
    public void bindViews() {
        usernameField = (EditText) findViewById(R.id.login_username);
        passwordField = (EditText) findViewById(R.id.login_password);
        submitButton = (Button) findViewById(R.id.login_submit);
        registerButton = (Button) findViewById(R.id.login_register);
        googleSignInButton = (SignInButton) findViewById(R.id.sign_in_button);
        loadingBar = (ProgressBar) findViewById(R.id.login_loading);
    }

    public void loadStrings() {
        usernameEmptyMessage = getString(R.string.login_username_empty);
        passwordEmptyMessage = getString(R.string.login_password_empty);
        loginFailedMessage = getString(R.string.please_check_username_password);
        welcomeMessage = getString(R.string.all_welcome);
    }

    public void createListeners() {
        loginClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username is trimmed but the password is not. A username typed as "   "
                // becomes empty and is rejected below, while spaces around a password are sent as
                // typed.
                String username = usernameField.getText().toString().trim();
                String password = passwordField.getText().toString();

                // Validation stops at the first empty field: it shows that field's message, moves
                // focus there and returns before any request is sent.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(getApplicationContext(), usernameEmptyMessage, Toast.LENGTH_LONG).show();
                    usernameField.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), passwordEmptyMessage, Toast.LENGTH_LONG).show();
                    passwordField.requestFocus();
                    return;
                }

                // The progress listener locks the form while the request runs. Success, failure
                // and error each end up in enableForm, either directly or through
                // handleLoginResponse or showLoginError.
                TransactionApi.signIn(getApplicationContext(), username, password, new TransactionApi.ResultCallback() {
                    @Override
                    public void onSuccess(ApiResponse response, JSONObject resp) {
                        handleLoginResponse(response);
                    }

                    @Override
                    public void onFailure(ApiResponse response, JSONObject resp) {
                        showLoginError();
                    }
                }, new TransactionApi.ProgressListener() {
                    @Override
                    public void onStart() {
                        disableForm();
                    }

                    @Override
                    public void onFinish() {
                        enableForm();
                    }
                }, new TransactionApi.ErrorCallback() {
                    // The error path only unlocks the form; unlike onFailure, it shows no
                    // loginFailedMessage toast.
                    @Override
                    public void onError(com.b.c.a_2 error) {
                        enableForm();
                    }
                });
            }
        };

        registerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Passes the username text untrimmed under the email key; onCreate of this
                // activity reads that same key when it is started with it.
                intent.putExtra("email", usernameField.getText().toString());
                startActivity(intent);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5 is the request code that startGoogleSignIn uses, so only that result is handled here
        // and every other result stops at the superclass call.
        if (requestCode == 5) {
            GoogleSignInResult result = Auth.h.a(data);
            handleSignInResult(result);
        }
    }



    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        loadStrings();
        createListeners();

        submitButton.setOnClickListener(loginClickListener);
        registerButton.setOnClickListener(registerClickListener);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b()
                .d();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .a(this, this)
                .a(Auth.e_3, gso)
                .b();

        // googleApiClient is final and captured here, so each tap reuses the single client built
        // in this onCreate call.
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn(googleApiClient);
            }
        });

        // get the user entered email and put it in the appropriate field
        if (getIntent() != null && getIntent().hasExtra("email")) {
            // Prefills the username when the launching intent carries an email extra; getIntent is
            // checked for null before hasExtra is called.
            usernameField.setText(getIntent().getStringExtra("email"));
        }

        userSession = new SessionStore(this);
    }

    /**
     * Shared success handler for both sign-in paths. It unlocks the form, shows the welcome toast,
     * saves the raw info string to the session and then parses that same string into a UserProfile
     * for MainActivity. Saving comes before parsing, so info that is not a JSON object is still
     * stored, and this screen then stays open.
     */
    private void handleLoginResponse(ApiResponse response) {
        enableForm();
        Toast.makeText(this, welcomeMessage, Toast.LENGTH_SHORT).show();


        //Storage for session
        userSession.saveUserInfo(response.getInfo());

        Intent myIntent = new Intent(LoginActivity.this, MainActivity.class);
        UserProfile user = null;
        try {
            user = new UserProfile(new JSONObject(response.getInfo()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // user is null only when the JSONException above was caught; then no screen change happens
        // and only the tag-prefixed text is passed to FirebaseCrash.a.
        if (user != null) {
            myIntent.putExtra("user", user);
            startActivity(myIntent);
            // finish removes the login screen from the back stack, so pressing Back in
            // MainActivity does not return here.
            finish();
        } else {
            FirebaseCrash.a(tag + " user is null - API Error when getting getInfo() from API");
        }
    }

    /**
     * Acts only when result.c() is true. The session is cleared and the form locked before the
     * account values go to sendGoogleInfo. This progress listener's onStart is empty because the
     * form is already locked at that point, and its onFinish and error callbacks unlock it.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.c()) {
            GoogleSignInAccount acct = result.a();

            userSession.clear();
            disableForm();
            if (acct != null) {
                // Sends three account values, with the third converted to text through
                // String.valueOf.
                TransactionApi.sendGoogleInfo(this, acct.c(), acct.e(), String.valueOf(acct.h()),
                        new TransactionApi.ResultCallback() {
                            @Override
                            public void onSuccess(ApiResponse response, JSONObject resp) {
                                handleLoginResponse(response);
                            }

                            @Override
                            public void onFailure(ApiResponse response, JSONObject resp) {
                                showLoginError();
                            }
                        },
                        new TransactionApi.ProgressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                                enableForm();
                            }
                        },
                        new TransactionApi.ErrorCallback() {
                            @Override
                            public void onError(com.b.c.a_2 error) {
                                enableForm();
                            }
                        }
                );
            }
        }
    }

    /**
     * Starts the intent from Auth.h.a under request code 5, the code onActivityResult checks for.
     */
    private void startGoogleSignIn(GoogleApiClient googleApiClient) {
        Intent signInIntent = Auth.h.a(googleApiClient);
        startActivityForResult(signInIntent, 5);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are ignored.
    }

    /**
     * Used by onFailure on both sign-in paths; it unlocks the form first so the user can try again
     * right away.
     */
    private void showLoginError() {
        enableForm();
        Toast.makeText(this, loginFailedMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Mirror of disableForm: each control changed there has to be restored here, or it stays
     * locked after a request.
     */
    private void enableForm() {
        usernameField.setEnabled(true);
        passwordField.setEnabled(true);
        hideLoading();
        submitButton.setEnabled(true);
        registerButton.setEnabled(true);
        googleSignInButton.setEnabled(true);
    }

    /**
     * INVISIBLE, not GONE, so the bar keeps its space and the layout does not shift when loading
     * starts or stops.
     */
    private void hideLoading() {
        loadingBar.setVisibility(View.INVISIBLE);
    }

    private void disableForm() {
        usernameField.setEnabled(false);
        passwordField.setEnabled(false);
        showLoading();
        submitButton.setEnabled(false);
        registerButton.setEnabled(false);
        googleSignInButton.setEnabled(false);
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }
}
