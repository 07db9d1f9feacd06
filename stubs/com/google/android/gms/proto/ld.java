// Stands in for the protobuf message ld (an element of lb's repeated field 3): keeps every field it reads as unknown fields and writes them back.
package com.google.android.gms.proto;

public final class ld extends sv<ld> {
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

    @Override
    public final tb a(ss in) {
        int tag;
        do {
            tag = in.a();
        } while (tag != 0 && a(in, tag));
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ld)) {
            return false;
        }
        sx h = ((ld) obj).H;
        return this.H == null || this.H.b() ? h == null || h.b() : this.H.equals(h);
    }

    @Override
    public final int hashCode() {
        return (527 + getClass().getName().hashCode()) * 31 + (this.H == null || this.H.b() ? 0 : this.H.hashCode());
    }
}
