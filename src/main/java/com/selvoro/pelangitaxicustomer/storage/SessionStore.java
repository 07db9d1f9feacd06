package com.selvoro.pelangitaxicustomer.storage;

import android.content.Context;

public class SessionStore extends com.selvoro.pelangitaxicustomer.session.SessionStore {
    public SessionStore(Context context) {
        super(context);
    }
}
