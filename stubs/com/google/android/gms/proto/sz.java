// Stands in for the protobuf runtime's internal helpers (obfuscated sz): the lazy-init lock, array equality and hashing, from InternalNano.
package com.google.android.gms.proto;

import com.google.protobuf.nano.InternalNano;

public final class sz {
    public static final Object b = InternalNano.LAZY_INIT_LOCK;

    public static boolean a(Object[] x, Object[] y) {
        return InternalNano.equals(x, y);
    }

    public static boolean a(long[] x, long[] y) {
        return InternalNano.equals(x, y);
    }

    public static int a(Object[] x) {
        return InternalNano.hashCode(x);
    }

    public static int a(long[] x) {
        return InternalNano.hashCode(x);
    }
}
