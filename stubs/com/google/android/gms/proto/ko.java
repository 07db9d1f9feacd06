// Stands in for the protobuf message ko (an element of kv's repeated field 6) (see KeptMessage).
package com.google.android.gms.proto;

public final class ko extends KeptMessage<ko> {
    private static volatile ko[] a;

    public static ko[] a() {
        if (a == null) {
            synchronized (sz.b) {
                if (a == null) {
                    a = new ko[0];
                }
            }
        }
        return a;
    }
}
