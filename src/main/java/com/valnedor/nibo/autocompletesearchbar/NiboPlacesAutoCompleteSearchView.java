package com.valnedor.nibo.autocompletesearchbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnedor.nibo.R;
import com.valnedor.nibo.data.search.SuggestionRepository;
import com.valnedor.nibo.placepicker.PlacePickerSuggestionProvider;

import java.util.Collection;

/**
 * Search bar: closed it shows the home button and the logo text; tapping the logo opens it for
 * typing and lists the places that match the text. Each event goes to the listener of the
 * provider set with setmProvider.
 */
public class NiboPlacesAutoCompleteSearchView extends LinearLayout {
    private ImageButton homeButton;
    private TextView logoView;
    private EditText searchField;
    private LinearLayout suggestionList;

    private SuggestionsProvider suggestionsProvider;
    private a_2 mProvider;
    private d_2 listener;

    private boolean opened;
    private int minLength = 1;
    private int maxResults;

    public NiboPlacesAutoCompleteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.nibo_search_view, this);

        homeButton = findViewById(R.id.nibo_search_home);
        logoView = findViewById(R.id.nibo_search_logo);
        searchField = findViewById(R.id.nibo_search_text);
        suggestionList = findViewById(R.id.nibo_search_suggestions);

        // Every bar built re-initialises the shared repository, which replaces its places client.
        SuggestionRepository.instance.init(context);
        suggestionsProvider = new PlacePickerSuggestionProvider(context);

        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });

        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the bar is closed, the home button goes only to the provider's f_(). The
                // listener is not told.
                if (!opened) {
                    if (mProvider != null) {
                        mProvider.f_();
                    }
                    return;
                }
                if (listener != null) {
                    listener.b();
                }
                // The listener hears the press before it is asked whether to close. With no
                // listener the bar always closes.
                if (listener == null || listener.c()) {
                    e();
                }
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (opened) {
                    search(s.toString());
                }
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.a(v.getText().toString());
                }
                // The action is always consumed, even with no listener set.
                return true;
            }
        });
    }

    public void setmProvider(a_2 provider) {
        this.mProvider = provider;
        // The listener is read once here, so a later change in what provider.c() returns is not
        // picked up. provider must not be null.
        this.listener = provider.c();
    }

    public void setLogoText(String text) {
        logoView.setText(text);
    }

    public void setHomeButtonVisibility(int visibility) {
        homeButton.setVisibility(visibility);
    }

    /**
     * Text shorter than minLength is not searched; a maxResults above 0 caps the list.
     */
    public void setLimits(int minLength, int maxResults) {
        // With the defaults, minLength 1 and maxResults 0, empty text is never searched and the
        // list has no cap.
        this.minLength = minLength;
        this.maxResults = maxResults;
    }

    /**
     * Whether the suggestion list is showing.
     */
    public boolean c() {
        return suggestionList.getVisibility() == VISIBLE;
    }

    /**
     * Whether the bar is open.
     */
    public boolean d() {
        return opened;
    }

    /**
     * Closes the bar: clears the text and the list, shows the logo again and tells the listener.
     */
    public void e() {
        // Closing twice does nothing, so listener.d() fires once per close.
        if (!opened) {
            return;
        }
        // opened must be false before the text is cleared. Otherwise the TextWatcher would run a
        // search for the empty text.
        opened = false;
        searchField.setText("");
        searchField.setVisibility(GONE);
        logoView.setVisibility(VISIBLE);
        // null empties the list and hides it.
        showSuggestions(null);
        inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);

        if (listener != null) {
            listener.d();
        }
    }

    private void open() {
        opened = true;
        logoView.setVisibility(GONE);
        searchField.setVisibility(VISIBLE);
        searchField.requestFocus();
        inputMethodManager().showSoftInput(searchField, 0);
        // On opening, before anything is typed, the last suggestions of section 0 are listed.
        showSuggestions(suggestionsProvider.getLastSuggestions(0));

        if (listener != null) {
            listener.a();
        }
    }

    private void search(final String text) {
        if (listener != null) {
            // The listener hears every change, including text too short to search.
            listener.b(text);
        }
        if (text.length() < minLength) {
            showSuggestions(null);
            return;
        }

        // Answers for text that has changed since are dropped.
        suggestionsProvider.fetchSuggestions(0, text).b(new b.a.d<Collection<SearchSuggestion>>() {
            @Override
            public void a(Collection<SearchSuggestion> suggestions) {
                // A reply arriving after the bar closed, or after the text moved on, is ignored.
                // This keeps an older search from replacing newer rows.
                if (opened && text.equals(searchField.getText().toString())) {
                    showSuggestions(suggestions);
                }
            }
        });
    }

    private void showSuggestions(Collection<SearchSuggestion> suggestions) {
        suggestionList.removeAllViews();
        if (suggestions != null) {
            for (final SearchSuggestion suggestion : suggestions) {
                // The cap counts rows already added. maxResults 3 lists at most three rows.
                if (maxResults > 0 && suggestionList.getChildCount() == maxResults) {
                    break;
                }
                TextView row = (TextView) LayoutInflater.from(getContext())
                        .inflate(android.R.layout.simple_list_item_1, suggestionList, false);
                row.setText(suggestion.b());
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every suggestion handed to the list must be a d_2, or a tap on its row
                        // throws ClassCastException.
                        choose((com.valnedor.nibo.autocompletesearchbar.d_2) suggestion);
                    }
                });
                suggestionList.addView(row);
            }
        }
        // The list shows only when at least one row was added, so an empty answer hides it.
        suggestionList.setVisibility(suggestionList.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * A listener that returns true has handled the choice; otherwise the bar closes showing the
     * suggestion's text.
     */
    private void choose(com.valnedor.nibo.autocompletesearchbar.d_2 suggestion) {
        if (listener != null && listener.a(suggestion)) {
            return;
        }
        // Closing first clears the text and shows the logo, and only then does the logo take the
        // chosen text.
        e();
        setLogoText(suggestion.b());
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hears the bar's events.
     */
    public interface d_2 {
        /**
         * The bar opened.
         */
        void a();

        /**
         * A suggestion was chosen; return true when it is handled.
         */
        boolean a(com.valnedor.nibo.autocompletesearchbar.d_2 suggestion);

        /**
         * The search key was pressed with this text.
         */
        void a(String query);

        /**
         * The home button was pressed while the bar is open.
         */
        void b();

        /**
         * The text changed.
         */
        void b(String text);

        /**
         * Whether the home button closes the open bar.
         */
        boolean c();

        /**
         * The bar closed.
         */
        void d();
    }
}
