// Stands in for the protobuf runtime's message base (obfuscated tb): read, write and size, with the cached size I.
package com.google.android.gms.proto;

public abstract class tb {
    protected int I = -1;

    public abstract tb a(ss in);

    public abstract void a(st out) throws su;

    protected abstract int b();

    /** Computes the serialized size and caches it in I. */
    public final int c() {
        return I = b();
    }
}
