/*
 * Drives the place picker activity under Robolectric and checks its search bar from end to end:
 * opening it from its logo, typing to list matching places, choosing one, and dismissing it with
 * the home button. Suggestions appear asynchronously, so each row count is awaited with Host.until
 * before anything is asserted. The exact counts depend on the place list the suggestion provider
 * serves: one row for one query, eight for an empty field and seven for another query.
 */
package com.selvoro.pelangitaxicustomer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnedor.nibo.autocompletesearchbar.NiboPlacesAutoCompleteSearchView;
import com.valnedor.nibo.placepicker.NiboPlacePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The place picker with its configuration and its search bar fed by PlacePickerSuggestionProvider. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {

    @Test
    public void typedTextListsPlacesAndChoosingOneClosesTheBar() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be looked up at once.
        Activity picker = Robolectric.buildActivity(NiboPlacePickerActivity.class).setup().get();
        NiboPlacesAutoCompleteSearchView bar = picker.findViewById(R.id.nibo_picker_search);
        ViewGroup list = bar.findViewById(R.id.nibo_search_suggestions);
        TextView field = bar.findViewById(R.id.nibo_search_text);

        bar.findViewById(R.id.nibo_search_logo).performClick();
        assertTrue(bar.d());
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("sudirman");
        // Waits until at least one row exists, then requires exactly one, so a query that matched
        // more places fails here.
        Host.until(() -> list.getChildCount() > 0, 3000);
        assertEquals(1, list.getChildCount());
        assertEquals("Terminal Bus Kota", ((TextView) list.getChildAt(0)).getText().toString());

        // The configuration sets no shortest text and no cap, so an emptied field lists every place.
        field.setText("");
        Host.until(() -> list.getChildCount() == 8, 3000);
        // Chooses the fourth row (index 3); its text is what the logo shows afterwards.
        list.getChildAt(3).performClick();
        assertFalse(bar.d());
        assertFalse(bar.c());
        assertEquals("Bandara", ((TextView) bar.findViewById(R.id.nibo_search_logo)).getText().toString());

        bar.findViewById(R.id.nibo_search_logo).performClick();
        field.setText("kota");
        Host.until(() -> list.getChildCount() == 7, 3000);
        // The home button closes the bar and also empties both the suggestion list and the typed
        // text.
        bar.findViewById(R.id.nibo_search_home).performClick();
        assertFalse(bar.d());
        assertEquals(0, list.getChildCount());
        assertEquals("", field.getText().toString());
    }
}
