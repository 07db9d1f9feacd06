// Stands in for the protobuf runtime's input (obfuscated ss): wraps CodedInputByteBufferNano; read errors become UncheckedIOException.
package com.google.android.gms.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ss {
    final CodedInputByteBufferNano a;

    public ss(byte[] data) {
        a = CodedInputByteBufferNano.newInstance(data);
    }

    /** The next tag, 0 at the end or the limit. */
    public int a() {
        try {
            return a.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads a length-delimited message into m. */
    public void a(tb m) {
        try {
            // Unlike the nano runtime's readMessage, this keeps no recursion-depth count, so no
            // nesting limit is checked.
            int old = a.pushLimit(a.readRawVarint32());
            m.a(this);
            a.checkLastTagWas(0);
            a.popLimit(old);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    boolean b(int tag) {
        try {
            return a.skipField(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int c(int length) {
        try {
            return a.pushLimit(length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void d(int oldLimit) {
        a.popLimit(oldLimit);
    }

    public boolean d() {
        try {
            return a.readBool();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String e() {
        try {
            return a.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void e(int position) {
        a.rewindToPosition(position);
    }

    public int g() {
        try {
            return a.readInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long h() {
        try {
            return a.readInt64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int i() {
        try {
            return a.readFixed32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long j() {
        try {
            return a.readFixed64();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int k() {
        return a.getBytesUntilLimit();
    }

    public int l() {
        return a.getPosition();
    }
}
