/*
 * Shows a customer profile passed in through the intent and lets the user edit it with
 * ProfileEditDialog. onCreate copies the intent's profile into savedState only when the bundle
 * lacks one, so a profile restored after recreation wins over the intent's copy. A one-element
 * array holds the current profile so the anonymous callbacks can replace it. Each callback stores
 * the new profile in savedState and then rebinds the views. onSaveInstanceState copies savedState
 * out, which carries edits across recreation.
 */
package com.selvoro.pelangitaxicustomer;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvoro.pelangitaxicustomer.task.ProfileCallback;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;
import com.selvoro.pelangitaxicustomer.util.ProfileEditDialog;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.d.a.t;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public class ProfileActivity extends AppCompatActivity {
    /**
     * The restored bundle itself when one exists, otherwise a fresh one; it holds the profile
     * under userKey.
     */
    Bundle savedState;
    /**
     * Key for the profile inside savedState; the intent is read with IntentKeys.userKey instead.
     */
    private final String userKey = "user";
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private CircleImageView pictureView;
    private FrameLayout editContainer;

    /**
     * Name and phone are written as given. An address that is empty, null or the literal text
     * "null" is replaced by placeholder text; for example, an address of "null" shows "-- Address
     * not set --".
     */
    private void bindProfile(UserProfile profile) {
        nameView.setText(profile.getName());
        phoneView.setText(profile.getPhone());
        // Objects.equals is only available from API 19
        if (Build.VERSION.SDK_INT >= 19) {
            addressView.setText(TextUtils.isEmpty(profile.getAddress()) ||
                    Objects.equals(profile.getAddress(), "null") ?
                    "-- Address not set --" : profile.getAddress()
            );
        } else {
            // Calling equals on the literal keeps a null address from throwing, so this matches
            // the Objects.equals branch.
            addressView.setText(TextUtils.isEmpty(profile.getAddress()) ||
                    "null".equals(profile.getAddress()) ?
                    "-- Address not set --" : profile.getAddress()
            );
        }
        // The picture URL gets the same three-case test and falls back to a fixed default image;
        // the chained t calls take this activity, then the chosen URL, then pictureView.
        if (Build.VERSION.SDK_INT >= 19) {
            t.a(this).
                    a(TextUtils.isEmpty(profile.getPictureUrl()) ||
                            Objects.equals(profile.getPictureUrl(), "null") ?
                            "http://admin.service.example/upload/files/noimage.png" :
                            profile.getPictureUrl())
                    .a(pictureView);
        } else {
            t.a(this).
                    a(TextUtils.isEmpty(profile.getPictureUrl()) ||
                            "null".equals(profile.getPictureUrl()) ?
                            "http://admin.service.example/upload/files/noimage.png" :
                            profile.getPictureUrl())
                    .a(pictureView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before any binding so bindProfile and the click listener below find
        // them set.
        setContentView(R.layout.activity_profile);
        nameView = (TextView) findViewById(R.id.profile_name);
        phoneView = (TextView) findViewById(R.id.profile_phone);
        addressView = (TextView) findViewById(R.id.profile_address);
        pictureView = (CircleImageView) findViewById(R.id.profile_picture);
        editContainer = (FrameLayout) findViewById(R.id.profile_edit);

        // Reusing the restored bundle keeps the earlier state, including an edited profile.
        // onSaveInstanceState copies all of it back out.
        savedState = (savedInstanceState == null) ? new Bundle() : savedInstanceState;

        // Without the extra, no click listener is set and no profile is bound, so the layout keeps
        // its defaults.
        if (getIntent() != null && getIntent().hasExtra(IntentKeys.userKey)) {
            // Only the first creation takes the intent's profile; after recreation the saved,
            // possibly edited, profile is kept.
            if (!savedState.containsKey(userKey))
                savedState.putParcelable(userKey,
                        getIntent().getParcelableExtra(IntentKeys.userKey)
                );

            // A single-element array lets the anonymous callbacks swap the current profile. The
            // getters called below expect the stored profile to be non-null.
            final UserProfile[] profileHolder = {(UserProfile) savedState.getParcelable(userKey)};

            editContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last argument is true here and false for the forced edit below. The
                    // callback updates the holder, the saved bundle and the views, in that order.
                    ProfileEditDialog.show(ProfileActivity.this, profileHolder[0],
                            new ProfileCallback() {
                                @Override
                                public void onProfileLoaded(UserProfile profile) {
                                    profileHolder[0] = profile;
                                    savedState.putParcelable(userKey, profile);
                                    bindProfile(profileHolder[0]);
                                }
                            },
                            true
                    );
                }
            });

            // An incomplete profile opens the editor before anything is shown
            if (Build.VERSION.SDK_INT >= 19) {
                // Only the literal text "null" in name or phone forces the editor. An empty name
                // does not, and Objects.equals with a real null getter result is false.
                if (Objects.equals(profileHolder[0].getName(), "null") ||
                        Objects.equals(profileHolder[0].getPhone(), "null")
                        ) {
                    ProfileEditDialog.show(this, profileHolder[0], new ProfileCallback() {
                        @Override
                        public void onProfileLoaded(UserProfile profile) {
                            profileHolder[0] = profile;
                            savedState.putParcelable(userKey, profile);
                            bindProfile(profileHolder[0]);
                        }
                    }, false);
                    // Returning skips bindProfile, so the views stay unbound until the dialog's
                    // callback delivers a profile.
                    return;
                }
            }else{
                if ("null".equals(profileHolder[0].getName()) ||
                        "null".equals(profileHolder[0].getPhone())
                        ) {
                    ProfileEditDialog.show(this, profileHolder[0], new ProfileCallback() {
                        @Override
                        public void onProfileLoaded(UserProfile profile) {
                            profileHolder[0] = profile;
                            savedState.putParcelable(userKey, profile);
                            bindProfile(profileHolder[0]);
                        }
                    }, false);
                    return;
                }
            }


            bindProfile(profileHolder[0]);


        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putAll merges every key of savedState, including the profile, into the outgoing bundle
        // after the framework has written its own state.
        outState.putAll(savedState);
    }
}
