// Stands in for the protobuf message kq (ks's nested field 3): keeps every field it reads as unknown fields and writes them back.
package com.google.android.gms.proto;

public final class kq extends sv<kq> {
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
        if (!(obj instanceof kq)) {
            return false;
        }
        sx h = ((kq) obj).H;
        return this.H == null || this.H.b() ? h == null || h.b() : this.H.equals(h);
    }

    @Override
    public final int hashCode() {
        return (527 + getClass().getName().hashCode()) * 31 + (this.H == null || this.H.b() ? 0 : this.H.hashCode());
    }
}
