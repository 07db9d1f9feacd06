// Stands in for Play services' binder proxy base (obfuscated om): holds the remote IBinder and the interface descriptor.
package com.google.android.gms.d;

import android.os.IBinder;
import android.os.IInterface;

public class om implements IInterface {
    private final IBinder a;
    private final String b;

    protected om(IBinder remote, String descriptor) {
        a = remote;
        b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
