/*
 * Collects an email and a password typed twice, validates them, posts a registration request and
 * moves to LoginActivity on success. Three text watchers mirror each field into savedState on
 * every change. onRegisterDone reads the values from that bundle rather than from the views, and
 * onSaveInstanceState copies the same bundle out. disableForm and enableForm bracket the request
 * so the fields and the submit button cannot change while it runs. Views and strings are injected
 * by ButterKnife.bind in onCreate, and that call must run before any of them is used.
 */
package com.selvoro.pelangitaxicustomer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvoro.pelangitaxicustomer.Activities.Login.LoginActivity;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.utils.EmailValidator;
import com.selvoro.pelangitaxicustomer.utils.InputHelper;

import java.util.Objects;

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    /**
     * These injected fields are null until ButterKnife.bind runs in onCreate.
     */
    @BindView
    ProgressBar progressBar;
    @BindView
    EditText email;
    @BindView
    EditText password;
    @BindView
    EditText passwordAgain;
    @BindView
    TextView title;

    @BindString
    String sRegister;
    @BindString
    String sRegisterSucceed;
    @BindString
    String sInvalidEmail;
    @BindString
    String sPasswordNotMatch;
    @BindString
    String sEmailAlreadyRegistered;
    @BindString
    String sOK;
    @BindString
    String sMinLenPassw;

    /**
     * Keys for the mirrored field values in savedState; they also become keys in the saved
     * instance state.
     */
    private final String emailStateKey = "STATE_EMAIL";
    private final String passwordStateKey = "STATE_PASSWORD";
    private final String passwordAgainStateKey = "STATE_rPASSWORD";

    /**
     * Holds the latest text of each field; it is the restored bundle when one exists.
     */
    private Bundle savedState;

    /**
     * Inverse of disableForm. The submit button is looked up by id because it is not an injected
     * field.
     */
    private void enableForm(){
        progressBar.setVisibility(View.INVISIBLE);
        email.setEnabled(true);
        password.setEnabled(true);
        passwordAgain.setEnabled(true);
        findViewById(R.id.register_submit).setEnabled(true);
    }

    private void disableForm(){
        progressBar.setVisibility(View.VISIBLE);
        email.setEnabled(false);
        password.setEnabled(false);
        passwordAgain.setEnabled(false);
        findViewById(R.id.register_submit).setEnabled(false);
    }


    /**
     * Passes the email held in savedState as the "email" extra, then finishes so that Back does
     * not return to this screen.
     */
    private void goToLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("email", savedState.getString(emailStateKey));
        startActivity(intent);
        finish();
    }

    /**
     * Builds a dialog from sOK, with a listener that only dismisses, and from sMinLenPassw;
     * showPasswordMismatchDialog differs only in its message.
     */
    private void showPasswordTooShortDialog(){
        new AlertDialog.Builder(this)
                .a(sOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .b(sMinLenPassw).c();
    }

    private void showPasswordMismatchDialog(){
        new AlertDialog.Builder(this)
                .a(sOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .b(sPasswordNotMatch).c();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Reusing the restored bundle keeps the typed passwords; the email key is overwritten just
        // below from the intent.
        savedState = (savedInstanceState == null) ? new Bundle() : savedInstanceState;

        // Expects the launching intent to carry an extras bundle.
        String lastSuppliedEmail = getIntent().getExtras().getString("email");
        email.setText(lastSuppliedEmail);
        // Stored by hand because the watchers are attached only after this setText, so this change
        // is not mirrored by them.
        savedState.putCharSequence(emailStateKey, lastSuppliedEmail);
        title.setText(sRegister);

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke overwrites the stored value, so savedState tracks the field's
                // latest text.
                savedState.putCharSequence(emailStateKey, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                savedState.putCharSequence(passwordStateKey, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        passwordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                savedState.putCharSequence(passwordAgainStateKey, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick
    public void onRegisterDone(View view) {
        final Button button = (Button) view;
        InputHelper.hideKeyboard(this);

        // String.valueOf turns a missing value into the four-letter text "null", so an untouched
        // password reads as length 4 and fails the length check. An untouched email is likewise
        // non-empty, and its validity then rests on EmailValidator.
        final String supposedPassword = String.valueOf(savedState.getCharSequence(passwordStateKey));
        final String supposedEmail = String.valueOf(savedState.getCharSequence(emailStateKey));
        String supposedPasswordAgain = String.valueOf(savedState.getCharSequence(passwordAgainStateKey));

        boolean validEmail = !TextUtils.isEmpty(supposedEmail) &&
                EmailValidator.isValid(supposedEmail, EmailValidator.EMAIL_PATTERN);

        // Each entry needs at least 8 characters; for example, 7 fails and 8 passes.
        boolean validPassword = supposedPassword.length() >= 8 && supposedPasswordAgain.length() >= 8;

        // Objects.equals is only available from API 19
        boolean samePassword = Build.VERSION.SDK_INT >= 19 ? Objects.equals(supposedPassword, supposedPasswordAgain) : supposedPassword.equals(supposedPasswordAgain);

        // Checks run in the order email, match, then length, and the first failure stops the
        // submit. For example, "abc" typed twice passes the match check but fails on length
        // because 3 < 8. Email errors show on the field; password problems use dialogs.
        if (!validEmail) {
            email.requestFocus();
            email.setError(sInvalidEmail);
            return;
        }
        if (!samePassword) {
            showPasswordMismatchDialog();
            return;
        }
        if (!validPassword) {
            showPasswordTooShortDialog();
            return;
        }

        // Locks the form before the request; both listener callbacks call enableForm to unlock it.
        disableForm();

        // The body is built by ApiParams.registerBody from the stored email and password. The
        // listener's two a methods handle the JSON reply and the error object.
        com.b.a_2.b("https://api.service.example")
                .a(ApiParams.registerBody(String.valueOf(savedState.getCharSequence(emailStateKey)),
                        String.valueOf(savedState.getCharSequence(passwordStateKey)))
                ).a(com.b.a.e.HIGH).a()
                .a(new com.b.e.g() {
                    @Override
                    public void a(JSONObject object) {
                        // Any reply that is not a success is reported as an already-registered
                        // email.
                        ApiResponse apiResponse = new ApiResponse(object);
                        if (apiResponse.isSuccess()) {
                            new AlertDialog.Builder(RegisterActivity.this)
                                    .c(R.string.all_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            goToLogin();
                                        }
                                    })
                                    .b(sRegisterSucceed).c();
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            intent.putExtra("email", supposedEmail);
                            startActivity(intent);
                            finish();
                        } else {
                            // Clearing both password fields fires their watchers, so savedState
                            // also drops the old passwords.
                            password.setText("");

                            passwordAgain.setText("");
                            email.requestFocus();
                            email.setError(sEmailAlreadyRegistered);
                        }
                        button.setEnabled(true);
                        enableForm();
                    }

                    @Override
                    public void a(com.b.c.a_2 error) {
                        // Toasts the text from error.c() and unlocks the form; the field contents
                        // stay as typed.
                        Toast.makeText(RegisterActivity.this, error.c(), Toast.LENGTH_SHORT).show();
                        enableForm();
                    }
                });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the mirrored field values out so that onCreate's restored bundle carries them.
        outState.putAll(savedState);
    }
}
