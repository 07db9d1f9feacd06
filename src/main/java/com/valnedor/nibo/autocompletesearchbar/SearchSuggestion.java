package com.valnedor.nibo.autocompletesearchbar;

/**
 * One row of the search bar's suggestion list.
 */
public interface SearchSuggestion {
    /**
     * The text shown in the list.
     */
    String b();
}
