/*
 * Wraps the given IBinder under the auth service interface name.
 */
package com.google.android.gms.d;

import android.os.IBinder;

public final class l extends om implements k {
    l(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
