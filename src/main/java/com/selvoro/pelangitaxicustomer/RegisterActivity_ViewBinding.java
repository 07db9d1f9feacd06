/*
 * Wires a RegisterActivity to its inflated layout. The constructor fills the activity's view
 * fields from the given root view, gives the submit view a debounced click handler that forwards
 * to onRegisterDone, and copies seven string resources into the activity's message fields. unbind
 * undoes the view and listener wiring, and it may run only once: a second call throws
 * IllegalStateException because the stored activity is already null.
 */
package com.selvoro.pelangitaxicustomer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so this field also marks whether unbinding has already happened.
     */
    private RegisterActivity activity;
    private View submitView;

    public RegisterActivity_ViewBinding(RegisterActivity activity, View view) {
        this.activity = activity;

        // Each call gets the view id, a description naming the target field and the expected
        // class, and its result goes straight into that activity field.
        activity.email = Utils.a(view, R.id.register_email, "field 'email'", EditText.class);
        activity.password = Utils.a(view, R.id.register_password, "field 'password'", EditText.class);
        activity.passwordAgain = Utils.a(view, R.id.register_repeat_password, "field 'passwordAgain'", EditText.class);
        activity.title = Utils.a(view, R.id._title, "field 'title'", TextView.class);
        activity.progressBar = Utils.a(view, R.id.register_loading, "field 'progressBar'", ProgressBar.class);

        // The description names the handler method this view serves rather than a field.
        submitView = Utils.findRequiredView(view, R.id.register_submit, "method 'onRegisterDone'");
        // Each click reaches doClick on the debouncing listener, which passes the clicked view on
        // to onRegisterDone.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onRegisterDone(clickedView);
            }
        });

        // The strings are read once, from the root view's context, so they reflect the resources
        // in effect at bind time.
        Context context = view.getContext();
        Resources r = context.getResources();
        activity.sInvalidEmail = r.getString(R.string.register_null_email);
        activity.sRegisterSucceed = r.getString(R.string.register_succeed);
        activity.sMinLenPassw = r.getString(R.string.register_min_length_password);
        activity.sOK = r.getString(R.string.all_ok);
        activity.sPasswordNotMatch = r.getString(R.string.register_password_not_match);
        activity.sRegister = r.getString(R.string.register_title);
        activity.sEmailAlreadyRegistered = r.getString(R.string.register_email_is_there);
    }

    @Override
    public void unbind() {
        RegisterActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any fields are touched, so a repeated unbind fails at the check above.
        this.activity = null;

        // Only the five view fields are reset here; the string fields keep their values.
        activity.email = null;
        activity.password = null;
        activity.passwordAgain = null;
        activity.title = null;
        activity.progressBar = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
