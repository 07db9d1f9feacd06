/*
 * Connects a TransactionDone to its layout: each annotated field gets its view from source, clicks
 * on the submit button call onRatingSubmit, and unbind clears those references and the listener.
 */
package com.selvoro.pelangitaxicustomer;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransactionDone_ViewBinding implements Unbinder {
    private TransactionDone target;

    private View ratingButtonView;

    public TransactionDone_ViewBinding(final TransactionDone target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change that drops one of these ids fails here at bind time.
        target.from = Utils.findRequiredViewAsType(source, R.id.rating_from, "field 'from'", TextView.class);
        target.to = Utils.findRequiredViewAsType(source, R.id.rating_to, "field 'to'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.rating_name, "field 'name'", TextView.class);
        target.plate = Utils.findRequiredViewAsType(source, R.id.rating_plate, "field 'plate'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.rating_comment, "field 'comment'", TextView.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.rating_picture, "field 'picture'", CircleImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_star, "field 'ratingBar'", RatingBar.class);

        view = Utils.findRequiredView(source, R.id.rating_submit, "field 'ratingButton' and method 'onRatingSubmit'");
        target.ratingButton = Utils.castView(view, R.id.rating_submit, "field 'ratingButton'", Button.class);
        // Kept so that unbind can remove the click listener from the same view.
        ratingButtonView = view;
        // The debouncing listener ignores repeated rapid clicks, so a quick double tap does not
        // send the rating twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRatingSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        target.from = null;
        target.to = null;
        target.name = null;
        target.plate = null;
        target.comment = null;
        target.picture = null;
        target.ratingBar = null;
        target.ratingButton = null;

        // Clearing the listener stops a later click from calling onRatingSubmit on an activity
        // whose fields are now null.
        ratingButtonView.setOnClickListener(null);
        ratingButtonView = null;
    }
}
