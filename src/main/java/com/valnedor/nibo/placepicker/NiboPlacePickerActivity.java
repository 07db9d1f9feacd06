/*
 * Builds a place-picker configuration from the static PlacePickerArgs and shows it as soon as the
 * activity is created.
 */
package com.valnedor.nibo.placepicker;

import android.os.Bundle;

import com.valnedor.nibo.R;
import com.valnedor.nibo.base.BaseNiboActivity;
import com.valnedor.nibo.utils.PickerLocation;

public class NiboPlacePickerActivity extends BaseNiboActivity {

    /**
     * Static, so every instance of the activity shares one set of arguments.
     */
    private static PlacePickerArgs pickerArgs = new PlacePickerArgs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nibo_picker);

        PlacePickerConfig config = pickerArgs.build();
        showPicker(config, this);
    }

    public static class PlacePickerArgs {
        private String title;
        private String subtitle;
        private PickerLocation location;
        private int minLength;
        private int maxResults;

        /**
         * Hands the current field values to PlacePickerConfig.create in the order title, subtitle,
         * location, minLength, maxResults.
         */
        public PlacePickerConfig build() {
            return PlacePickerConfig.create(title, subtitle, location, minLength, maxResults);
        }
    }

}
