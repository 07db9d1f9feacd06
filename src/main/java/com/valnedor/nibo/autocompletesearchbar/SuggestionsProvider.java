package com.valnedor.nibo.autocompletesearchbar;

import java.util.Collection;

/**
 * Source of the suggestions that the search bar lists for the typed text.
 */
public interface SuggestionsProvider {
    b.a.b_2<Collection<SearchSuggestion>> fetchSuggestions(int type, String searchText);

    /**
     * The bar asks for section 0 when it opens. A null answer just leaves the list hidden.
     */
    Collection<SearchSuggestion> getLastSuggestions(int section);
}
