package com.valnedor.nibo.base;

import android.app.ActionBar;
import android.app.Activity;

import com.valnedor.nibo.R;
import com.valnedor.nibo.autocompletesearchbar.NiboPlacesAutoCompleteSearchView;
import com.valnedor.nibo.placepicker.PlacePickerConfig;

/**
 * Base of the library's screens.
 */
public class BaseNiboActivity extends Activity {

    /**
     * Shows the config's title and subtitle on the given activity and applies its limits to the
     * search bar of its layout.
     */
    protected void showPicker(PlacePickerConfig config, Activity activity) {
        // Title, subtitle and search bar are all taken from the activity passed in, not from this
        // one.
        activity.setTitle(config.getTitle());
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(config.getSubtitle());
        }

        // The given activity's layout must hold a search bar with the id nibo_picker_search.
        NiboPlacesAutoCompleteSearchView searchView = activity.findViewById(R.id.nibo_picker_search);
        searchView.setLimits(config.getMinLength(), config.getMaxResults());
    }
}
