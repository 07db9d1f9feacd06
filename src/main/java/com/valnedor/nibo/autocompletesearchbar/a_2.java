package com.valnedor.nibo.autocompletesearchbar;

import com.google.android.gms.common.api.f;

/**
 * The owner of a search bar: its API client, the listener that hears the bar's events and the
 * home button's action while the bar is closed.
 */
public interface a_2 {
    f a();

    /**
     * The search bar reads this once, in setmProvider. null means no listener, and then the home
     * button simply closes the open bar.
     */
    NiboPlacesAutoCompleteSearchView.d_2 c();

    boolean d();

    /**
     * Called when the home button is pressed while the bar is closed.
     */
    void f_();
}
