// Stand-in for Play services' GoogleSignInAccount: e-mail (c), display name (e) and photo (h).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String email;
    private final String name;
    private final Uri photo;

    GoogleSignInAccount(String email, String name, Uri photo) {
        this.email = email;
        this.name = name;
        this.photo = photo;
    }

    public String c() {
        return email;
    }

    public String e() {
        return name;
    }

    public Uri h() {
        return photo;
    }
}
