package com.valnedor.nibo.autocompletesearchbar;

import com.google.android.gms.common.api.f;

/**
 * Gives a search bar the API client and the listener that hears its events.
 */
public interface a_2 {
    f a();

    NiboPlacesAutoCompleteSearchView.d_2 c();

    boolean d();

    /**
     * Called when the home button is pressed while the bar is closed.
     */
    void f_();
}
