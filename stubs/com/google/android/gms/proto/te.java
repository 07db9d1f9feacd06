// Stands in for the protobuf runtime's wire-format helpers (obfuscated te): empty arrays and repeated-field run length, from WireFormatNano.
package com.google.android.gms.proto;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class te {
    public static final long[] b = WireFormatNano.EMPTY_LONG_ARRAY;
    public static final String[] f = WireFormatNano.EMPTY_STRING_ARRAY;

    /** How many fields with this tag follow in a row, the current one included; the position is kept. */
    public static int a(ss in, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(in.a, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
