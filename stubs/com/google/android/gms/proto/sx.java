// Stands in for the protobuf runtime's unknown-field store (the type of sv.H): the raw bytes of the unknown fields, in the order read.
package com.google.android.gms.proto;

import java.util.Arrays;

public final class sx {
    byte[] a = new byte[0];

    void a(byte[] field) {
        int n = a.length;
        a = Arrays.copyOf(a, n + field.length);
        System.arraycopy(field, 0, a, n, field.length);
    }

    public boolean b() {
        return a.length == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof sx && Arrays.equals(a, ((sx) o).a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(a);
    }
}
