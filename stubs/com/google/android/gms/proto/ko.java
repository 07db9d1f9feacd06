// Stands in for the protobuf message ko (an element of kv's repeated field 6): keeps every field it reads as unknown fields and writes them back.
package com.google.android.gms.proto;

public final class ko extends sv<ko> {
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
        if (!(obj instanceof ko)) {
            return false;
        }
        sx h = ((ko) obj).H;
        return this.H == null || this.H.b() ? h == null || h.b() : this.H.equals(h);
    }

    @Override
    public final int hashCode() {
        return (527 + getClass().getName().hashCode()) * 31 + (this.H == null || this.H.b() ? 0 : this.H.hashCode());
    }
}
