package com.selvoro.pelangitaxicustomer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the signed-in user's JSON, as the server sent it at sign-in, in SharedPreferences; it is
 * empty when nobody is signed in.
 */
public class SessionStore {
    private static final String userKey = "user";
    private final SharedPreferences preferences;

    public SessionStore(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void saveUserInfo(String userJson) {
        // apply writes to disk later, but a read right after it already sees the new value.
        preferences.edit().putString(userKey, userJson).apply();
    }

    public String getUserInfo() {
        // This is an empty text when nothing is stored, which isLoggedIn reads as signed out.
        return preferences.getString(userKey, "");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserInfo());
    }

    public void clear() {
        // This removes every key in the "session" preferences, not just the user.
        preferences.edit().clear().apply();
    }
}
