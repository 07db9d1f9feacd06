// Stand-in for Play services' Auth: the sign-in API token (e_3) and the sign-in API (h).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api e_3 = new Api();
    public static final GoogleSignInApi h = new GoogleSignInApi();
}
