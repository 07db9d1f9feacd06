/*
 * Supplies place search suggestions. fetchSuggestions ignores the type argument, passes the search
 * text to the shared SuggestionRepository instance and returns its b.a.b_2 result unchanged.
 * getLastSuggestions ignores the section argument and returns a copy of the results list.
 */
package com.valnedor.nibo.placepicker;

import android.content.Context;

import com.valnedor.nibo.autocompletesearchbar.SearchSuggestion;
import com.valnedor.nibo.autocompletesearchbar.SuggestionsProvider;
import com.valnedor.nibo.data.search.SuggestionRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PlacePickerSuggestionProvider implements SuggestionsProvider {
    private List<SearchSuggestion> results = new ArrayList<>();
    private Context context;
    private String logTag = getClass().getSimpleName();

    public PlacePickerSuggestionProvider(Context context) {
        this.context = context;

    }

    @Override
    public b.a.b_2<Collection<SearchSuggestion>> fetchSuggestions(int type, String searchText) {
        return SuggestionRepository.instance.search(searchText);
    }



    @Override
    public Collection<SearchSuggestion> getLastSuggestions(int section) {
        // Copying into a new list means callers can change the returned collection without
        // touching results.
        List<SearchSuggestion> filteredSection = new ArrayList<>();
        for (SearchSuggestion res : results) {
            filteredSection.add(res);
        }
        return filteredSection;
    }


}
