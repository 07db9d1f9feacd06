// Stands in for Play services' auth service interface (obfuscated k, descriptor com.google.android.gms.auth.api.internal.IAuthService).
package com.google.android.gms.d;

import android.os.IInterface;

public interface k extends IInterface {
}
