package com.valnedor.nibo.data.search;

import android.content.Context;

import com.valnedor.nibo.autocompletesearchbar.SearchSuggestion;
import com.valnedor.nibo.autocompletesearchbar.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Searches places by text through the Play services places client.
 */
public class SuggestionRepository {
    public static final SuggestionRepository instance = new SuggestionRepository();

    private com.google.android.gms.location.places.d_2 placesClient;

    /**
     * Builds the places client; every search bar calls this when it is made.
     */
    public void init(Context context) {
        // The instance is static, so it is given the application context rather than a context
        // that can be destroyed sooner. Each call replaces the previous client.
        placesClient = com.google.android.gms.location.places.k.a(context.getApplicationContext(), null);
    }

    /**
     * Emits the places that match the text once the places client answers; an empty list when the
     * lookup fails. Predictions carry no position, so each suggestion's latLng is null.
     */
    public b.a.b_2<Collection<SearchSuggestion>> search(final String searchText) {
        return b.a.b_2.a(new b.a.c<Collection<SearchSuggestion>>() {
            @Override
            public void a(final b.a.d<Collection<SearchSuggestion>> emitter) {
                // init must have run first, or placesClient is still null here.
                placesClient.a(searchText, null, null).a(new com.google.android.gms.e.b_2<com.google.android.gms.location.places.b>() {
                    @Override
                    public void a(com.google.android.gms.e.f<com.google.android.gms.location.places.b> task) {
                        List<SearchSuggestion> suggestions = new ArrayList<>();
                        if (task.b()) {
                            com.google.android.gms.location.places.b predictions = task.c();
                            for (int i = 0; i < predictions.a(); i++) {
                                com.google.android.gms.location.places.a prediction = predictions.a(i);
                                // The suggestion's text is the prediction's full text, and its id
                                // is the prediction's id.
                                suggestions.add(new d_2(null, prediction.b(null).toString(), prediction.a()));
                            }
                        }
                        // The emitter gets exactly one list per lookup, empty on failure, so the
                        // bar then hides its list.
                        emitter.a(suggestions);
                    }
                });
            }
        });
    }
}
