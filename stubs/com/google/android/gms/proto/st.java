// Stands in for the protobuf runtime's output and sizes (obfuscated st): wraps CodedOutputByteBufferNano; write errors become su.
package com.google.android.gms.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

public final class st {
    private final CodedOutputByteBufferNano a;

    public st(byte[] buffer) {
        a = CodedOutputByteBufferNano.newInstance(buffer);
    }

    /** Bytes written so far. */
    public int a() {
        return a.position();
    }

    void a(byte[] raw) throws su {
        try {
            a.writeRawBytes(raw);
        } catch (IOException e) {
            throw new su(e);
        }
    }

    public void a(int field, int value) throws su {
        try {
            a.writeInt32(field, value);
        } catch (IOException e) {
            throw new su(e);
        }
    }

    public void a(int field, long value) throws su {
        b(field, value);
    }

    public void b(int field, long value) throws su {
        try {
            a.writeInt64(field, value);
        } catch (IOException e) {
            throw new su(e);
        }
    }

    public void a(int field, boolean value) throws su {
        try {
            a.writeBool(field, value);
        } catch (IOException e) {
            throw new su(e);
        }
    }

    public void a(int field, float value) throws su {
        try {
            a.writeFloat(field, value);
        } catch (IOException e) {
            throw new su(e);
        }
    }

    public void a(int field, double value) throws su {
        try {
            a.writeDouble(field, value);
        } catch (IOException e) {
            throw new su(e);
        }
    }

    public void a(int field, String value) throws su {
        try {
            a.writeString(field, value);
        } catch (IOException e) {
            throw new su(e);
        }
    }

    public void a(int field, tb m) throws su {
        try {
            a.writeTag(field, 2);
            // Recomputes the size through c(), where the nano runtime's writeMessage reuses the
            // size already cached.
            a.writeRawVarint32(m.c());
        } catch (IOException e) {
            throw new su(e);
        }
        m.a(this);
    }

    public static int a(long value) {
        return CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
    }

    public static int a(String value) {
        return CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    public static int b(int field) {
        return CodedOutputByteBufferNano.computeTagSize(field);
    }

    public static int b(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int b(int field, tb m) {
        int size = m.c();
        return b(field) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }

    public static int c(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }
}
