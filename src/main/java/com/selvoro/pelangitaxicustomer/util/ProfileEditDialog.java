/*
 * Shows a form seeded from a UserProfile, and on OK posts the edited fields with the user's id and
 * then parses the answer. show builds the dialog and save sends the request. Only a successful
 * answer that parses reaches SessionStore and the callback; any other outcome shows a toast.
 */
package com.selvoro.pelangitaxicustomer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selvoro.pelangitaxicustomer.R;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.task.ProfileCallback;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.b.a.e;
import com.b.e.g;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits name, phone and address. Saving sends them to the server, stores the user it answers with
 * as the session's user and hands that profile to the callback. A dialog that is not cancelable
 * can only be left by saving.
 */
public class ProfileEditDialog {
    public static void show(final Context context, final UserProfile profile,
                            final ProfileCallback callback, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_profile_edit, null);
        final EditText name = view.findViewById(R.id.profile_edit_name);
        final EditText phone = view.findViewById(R.id.profile_edit_phone);
        final EditText address = view.findViewById(R.id.profile_edit_address);
        // Fields the server sent as JSON null arrive as the text "null" and are shown empty
        // instead.
        name.setText(shown(profile.getName()));
        phone.setText(shown(profile.getPhone()));
        address.setText(shown(profile.getAddress()));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Edit profile")
                .setView(view)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> map = new HashMap<>();
                        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
                        // The id is taken from the profile, not from the form.
                        map.put("user", profile.getId());
                        map.put("name", name.getText().toString());
                        map.put("phone", phone.getText().toString());
                        map.put("address", address.getText().toString());
                        // AlertDialog dismisses itself after this click, so the dialog is already
                        // gone when the server answers, whether or not the save worked.
                        save(context, map, callback);
                    }
                });
        // Only a cancelable dialog gets a Cancel button, which just dismisses it because its
        // listener is null.
        if (cancelable) builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Maps the text "null" to empty text and leaves every other value as it is, empty text
     * included.
     */
    private static String shown(String value) {
        return "null".equals(value) ? "" : value;
    }

    private static void save(final Context context, Map<String, String> map, final ProfileCallback callback) {
        com.b.a_2.b("https://api.rideapp.example")
                .a(map)
                .a(e.HIGH)
                .a()
                .a(new g() {
                    @Override
                    public void a(JSONObject response) {
                        ApiResponse apiResponse = new ApiResponse(response);
                        try {
                            if (apiResponse.isSuccess()) {
                                // Parsing comes before saving: info text that is not a JSON object
                                // throws here, so nothing is stored and the callback is not
                                // called.
                                UserProfile saved = new UserProfile(new JSONObject(apiResponse.getInfo()));
                                // The same info text that parsed is what gets stored, so the
                                // session holds the server's user JSON unchanged.
                                new SessionStore(context).saveUserInfo(apiResponse.getInfo());
                                callback.onProfileLoaded(saved);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when success is false or when the info did not parse.
                        Toast.makeText(context, "Error while saving profile", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void a(com.b.c.a_2 anError) {
                        Toast.makeText(context, "Error while saving profile", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
