// Stands in for the protobuf message ld (an element of lb's repeated field 3) (see KeptMessage).
package com.google.android.gms.proto;

public final class ld extends KeptMessage<ld> {
    private static volatile ld[] a;

    public static ld[] a() {
        if (a == null) {
            synchronized (sz.b) {
                if (a == null) {
                    a = new ld[0];
                }
            }
        }
        return a;
    }
}
