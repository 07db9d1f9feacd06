// Stands in for the protobuf runtime's message base with unknown fields (obfuscated sv): keeps them in H and writes them back.
package com.google.android.gms.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

public abstract class sv<M extends sv<M>> extends tb {
    protected sx H;

    /** Keeps the field of this tag, tag bytes included, as an unknown field; false at an end-group tag. */
    protected final boolean a(ss in, int tag) {
        int start = in.l() - CodedOutputByteBufferNano.computeRawVarint32Size(tag);
        if (!in.b(tag)) {
            return false;
        }
        if (H == null) {
            H = new sx();
        }
        H.a(in.a.getData(start, in.l() - start));
        return true;
    }

    @Override
    public void a(st out) throws su {
        if (H != null) {
            out.a(H.a);
        }
    }

    @Override
    protected int b() {
        return H == null ? 0 : H.a.length;
    }
}
