// Stands in for Play services' binder proxy base (obfuscated om): holds the remote IBinder.
package com.google.android.gms.d;

import android.os.IBinder;
import android.os.IInterface;

public class om implements IInterface {
    private final IBinder a;

    protected om(IBinder remote, String descriptor) {
        a = remote;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }
}
