/*
 * Post-trip rating screen. onCreate reads the transaction code and the ActiveTrip from the intent,
 * looks up addresses for the pickup and then the destination, and fills in the route, driver
 * picture, name and plate. onRatingSubmit, wired through the generated binding, sends the star
 * rating and comment with ApiParams.buildRatingParams under a non-cancelable progress dialog, and
 * returns to MainActivity when isSuccess holds. transactionCode and order are the state the two
 * paths share; they are set only when both extras are present.
 */
package com.selvoro.pelangitaxicustomer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvoro.pelangitaxicustomer.Activities.Main.MainActivity;
import com.selvoro.pelangitaxicustomer.util.IntentKeys;
import com.selvoro.pelangitaxicustomer.model.ApiResponse;
import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.ActiveTrip;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.selvoro.pelangitaxicustomer.utils.api.GeocodeRequest;
import com.selvoro.pelangitaxicustomer.util.geocode.GeocodeTask;
import com.b.e.g;
import com.d.a.t;
import com.google.firebase.crash.FirebaseCrash;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDone extends AppCompatActivity {
    @BindView(R.id.rating_from)
    TextView from;

    @BindView(R.id.rating_to)
    TextView to;

    @BindView(R.id.rating_name)
    TextView name;

    @BindView(R.id.rating_plate)
    TextView plate;

    @BindView(R.id.rating_comment)
    TextView comment;

    @BindView(R.id.rating_picture)
    CircleImageView picture;

    @BindView(R.id.rating_star)
    RatingBar ratingBar;

    @BindView(R.id.rating_submit)
    Button ratingButton;
    /**
     * Both stay null if onCreate returned early because an extra was missing.
     */
    private String transactionCode;
    private ActiveTrip order;
    /**
     * Set once in the constructor to "TransactionDone" and used as the prefix of the FirebaseCrash
     * log line.
     */
    private final String tag;

    public TransactionDone() {
        tag = TransactionDone.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_done);

        ButterKnife.bind(this);

        // Missing extras leave the layout bound but empty; no error is shown.
        if(getIntent() == null)
            return;

        if(!getIntent().hasExtra("code") || !getIntent().hasExtra("order"))
            return;

        transactionCode = getIntent().getStringExtra("code");
        order = getIntent().getParcelableExtra("order");

        // The destination lookup starts only inside the pickup success callback, so the two
        // addresses arrive in order and origin is available when both texts are set. If either
        // lookup fails, a toast is shown and none of the texts or the picture are filled.
        new GeocodeRequest(order.getPickUp(), com.b.a.e.HIGH).fetchAddress(new GeocodeTask.GeocodeCallback() {
            @Override
            public void onError(com.b.c.a_2 anError) {
                Toast.makeText(TransactionDone.this, anError.c(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAddressFound(JSONObject response, final String origin) {
                new GeocodeRequest(order.getDestination(), com.b.a.e.HIGH).fetchAddress(new GeocodeTask.GeocodeCallback() {
                    @Override
                    public void onError(com.b.c.a_2 anError) {
                        Toast.makeText(TransactionDone.this, anError.c(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAddressFound(JSONObject response, String destination) {
                        to.setText(String.format(getString(R.string.format_to), destination));
                        from.setText(String.format(getString(R.string.format_from), origin));

                        // Falls back to the no-image file. A driver picture that is non-empty and
                        // not the literal "null" replaces it, so "d12.jpg" gives the upload folder
                        // path ending in "/d12.jpg".
                        String url = "http://admin.rideapp.example/upload/files/noimage.png";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (!TextUtils.isEmpty(order.getDriverPicture()) && !Objects.equals(order.getDriverPicture(), "null"))
                                url = "http://admin.rideapp.example/upload/files/" + order.getDriverPicture();
                        } else {
                            // Objects.equals is only available from API 19
                            if (!TextUtils.isEmpty(order.getDriverPicture()) && !"null".equals(order.getDriverPicture()))
                                url = "http://admin.rideapp.example/upload/files/" + order.getDriverPicture();
                        }
                        t.a(TransactionDone.this).a(url).a(picture);

                        name.setText(String.format(getString(R.string.format_dash), order.getDriverName(), order.getDriverBase()));
                        plate.setText(order.getDriverPlate());
                    }
                });
            }
        });

    }

    @OnClick(R.id.rating_submit)
    public void onRatingSubmit() {
        if(getIntent() == null)
            return;

        // Checked again here because a click can still arrive when onCreate returned early.
        if(!getIntent().hasExtra(IntentKeys.codeKey) || !getIntent().hasExtra(IntentKeys.orderKey))
            return;

        try {
            SessionStore store = new SessionStore(this);
            UserProfile profile = new UserProfile(new JSONObject(store.getUserInfo()));

            // Created only after the stored profile parses, so a JSONException skips both the
            // dialog and the request. The dialog cannot be cancelled by the user and is dismissed
            // in both callbacks.
            final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.all_loading), true, false);
            com.b.a_2.b("https://api.rideapp.example")
                    .a(ApiParams.buildRatingParams(
                            transactionCode,
                            getIntent().getStringExtra(IntentKeys.userKey) == null ? profile.getId() : getIntent().getStringExtra(IntentKeys.userKey),
                            ratingBar.getRating(),
                            comment.getText().toString()
                    ))
                    .a(com.b.a.e.HIGH)
                    .a()
                    .a(new g() {
                        @Override
                        public void a(com.b.c.a_2 anError) {
                            Toast.makeText(TransactionDone.this, "Error rating", Toast.LENGTH_SHORT).show();
                            // An empty error text is logged as "null", so the line always has a
                            // value after the arrow.
                            FirebaseCrash.log(tag + " -> Error rating --> " + (TextUtils.isEmpty(anError.c()) ? "null" : anError.c()));
                            dialog.dismiss();
                        }

                        @Override
                        public void a(JSONObject response) {
                            ApiResponse apiResponse = new ApiResponse(response);
                            if (apiResponse.isSuccess()) {
                                // On success, MainActivity is started and this screen finished, so
                                // back does not return to the rating form. On failure, the screen
                                // stays so the user can submit again.
                                startActivity(new Intent(TransactionDone.this, MainActivity.class));
                                finish();
                            } else {
                                Toast.makeText(TransactionDone.this, "Error canceling", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
