// Stands in for the protobuf messages that the first commit nests but does not hold (ko, kq, ld): keeps every field it
// reads as unknown fields and writes them back.
package com.google.android.gms.proto;

abstract class KeptMessage<M extends KeptMessage<M>> extends sv<M> {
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
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        sx h = ((KeptMessage<?>) obj).H;
        return this.H == null || this.H.b() ? h == null || h.b() : this.H.equals(h);
    }

    @Override
    public final int hashCode() {
        return (527 + getClass().getName().hashCode()) * 31 + (this.H == null || this.H.b() ? 0 : this.H.hashCode());
    }
}
