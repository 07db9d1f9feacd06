/*
 * Displays one page in a WebView with JavaScript off. On a fresh start, the URL and title come
 * from the intent extras el and et and are copied into a Bundle under al and at. That Bundle is
 * written into the saved state, so after recreation the same page is loaded from
 * savedInstanceState.
 */
package com.selvoro.pelangitaxicustomer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class WebActivity extends AppCompatActivity {
    private final String urlKey = "al";
    private final String titleKey = "at";
    private WebView webView;
    private Bundle savedState;


    /**
     * Expects a Bundle holding al and at; webView must already be set by findViews.
     */
    public void loadPage(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(false);
        if(getSupportActionBar() != null) {
            getSupportActionBar().a(savedInstanceState.getString(titleKey));
        }
        webView.loadUrl(savedInstanceState.getString(urlKey));
    }

    public void findViews() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    public void onInitViews() {
    }

    public void onInitData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        findViews();
        onInitViews();
        onInitData();

        if(savedInstanceState != null) {
            savedState = savedInstanceState;
        } else {
            // If either extra is absent or null, onCreate returns without loading anything.
            if(getIntent() != null &&
                    getIntent().hasExtra("el") &&
                    getIntent().hasExtra("et")) {
                if(getIntent().getStringExtra("el") == null || getIntent().getStringExtra("et") == null)
                    return;

                if(savedState != null)
                    return;

                savedState = new Bundle();
                savedState.putString(urlKey, getIntent().getStringExtra("el"));
                savedState.putString(titleKey, getIntent().getStringExtra("et"));
            } else {
                return;
            }
        }

        loadPage(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies al and at into outState, which is what lets the savedInstanceState branch in
        // onCreate reload the page.
        outState.putAll(savedState);
    }
}
