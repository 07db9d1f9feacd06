/*
 * Connects a TrackAfter activity to its layout. The constructor fills each of the eleven bound
 * widget fields from the source view, passing Utils.a the view id, a description naming the field
 * and the expected widget class. unbind clears the same eleven fields and may run only once.
 */
package com.selvoro.pelangitaxicustomer;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrackAfter_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so this field also marks whether unbinding has already happened.
     */
    private TrackAfter target;

    /**
     * No click listeners are set here; TrackAfter attaches its button handlers itself in
     * setupButtons.
     */
    public TrackAfter_ViewBinding(TrackAfter target, View source) {
        this.target = target;

        target.priceAndDistanceWrapper = Utils.a(source, R.id.tr_top_wrapper, "field 'priceAndDistanceWrapper'", LinearLayout.class);
        target.cardInfo = Utils.a(source, R.id.tr_oninit, "field 'cardInfo'", CardView.class);
        target.ratingBar = Utils.a(source, R.id.tr_rating, "field 'ratingBar'", RatingBar.class);
        target.picture = Utils.a(source, R.id.tr_picture, "field 'picture'", CircleImageView.class);
        target.name = Utils.a(source, R.id.tr_name, "field 'name'", TextView.class);
        target.price = Utils.a(source, R.id.tr_top_price, "field 'price'", TextView.class);
        target.time = Utils.a(source, R.id.tr_top_time, "field 'time'", TextView.class);
        target.plate = Utils.a(source, R.id.tr_plate, "field 'plate'", TextView.class);
        target.callAndCancelWrapper = Utils.a(source, R.id.tr_call_wrapper, "field 'callAndCancelWrapper'", LinearLayout.class);
        target.callDriver = Utils.a(source, R.id.tr_call_driver, "field 'callDriver'", Button.class);
        target.cancelBook = Utils.a(source, R.id.tr_cancel_book, "field 'cancelBook'", Button.class);
    }

    @Override
    public void unbind() {
        TrackAfter target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even a partly finished unbind cannot be repeated.
        this.target = null;

        // Fields are released in the same order they were bound; after this, any TrackAfter code
        // that touches these widgets would see null.
        target.priceAndDistanceWrapper = null;
        target.cardInfo = null;
        target.ratingBar = null;
        target.picture = null;
        target.name = null;
        target.price = null;
        target.time = null;
        target.plate = null;
        target.callAndCancelWrapper = null;
        target.callDriver = null;
        target.cancelBook = null;
    }
}
