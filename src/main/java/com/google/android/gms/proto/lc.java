/*
 * Holds two repeated long fields, a as field 1 and b as field 2, and moves them to and from the
 * protocol buffer wire format. a(st) writes each value under its own tag and b() sizes that
 * output. a(ss) accepts each field both as one value per tag and as a packed run, and appends to
 * the arrays in either case. equals and hashCode cover both arrays plus the inherited H.
 */
package com.google.android.gms.proto;

public final class lc extends sv<lc> {
    /**
     * Both arrays start as te.b rather than null. Parsing replaces them with larger copies and
     * never writes into the existing arrays.
     */
    public long[] b = te.b;
    public long[] a = te.b;

    public lc() {
        this.H = null;
        this.I = -1;
    }

    /**
     * Every value is written unpacked, one tag per element, so reading this output back goes
     * through cases 8 and 16.
     */
    @Override
    public final void a(st output) throws su {
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                output.a(1, this.a[i]);
            }
        }
        if (this.b != null && this.b.length > 0) {
            for (int i = 0; i < this.b.length; i++) {
                output.a(2, this.b[i]);
            }
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null && this.a.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.a.length; i++) {
                dataSize += st.a(this.a[i]);
            }
            // The length * 1 term counts one tag byte per element, since tags 8 and 16 each fit in
            // one varint byte. With 3 values in a, 3 is added on top of the sizes of the values.
            size = size + dataSize + (this.a.length * 1);
        }
        if (this.b == null || this.b.length <= 0) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.b.length; i++) {
            dataSize += st.a(this.b[i]);
        }
        return size + dataSize + (this.b.length * 1);
    }

    @Override
    public final tb a(ss input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // In the unpacked form of field 1, values arrive one per tag. The loop calls
                // input.a() after every value but the last to consume the next tag, and leaves the
                // tag after the last value for the outer loop.
                case 8: {
                    int count = te.a(input, 8);
                    int length = this.a == null ? 0 : this.a.length;
                    long[] newArray = new long[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.a, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = input.h();
                        input.a();
                        length++;
                    }
                    newArray[length] = input.h();
                    this.a = newArray;
                    break;
                }
                // Packed form of field 1, where tag 10 is 1*8+2. All the values follow a single
                // length, with no tags between them, so the fill loop runs to the full array
                // length. limit holds what input.c returned and is passed to input.d once the
                // values are read. With 2 values already in a and a run of 3, the array grows to
                // 5.
                case 10: {
                    // packed values: count them first, then rewind and read them
                    int limit = input.c(input.g());
                    int startPosition = input.l();
                    int count = 0;
                    while (input.k() > 0) {
                        input.h();
                        count++;
                    }
                    input.e(startPosition);
                    int length = this.a == null ? 0 : this.a.length;
                    long[] newArray = new long[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.a, 0, newArray, 0, length);
                    }
                    while (length < newArray.length) {
                        newArray[length] = input.h();
                        length++;
                    }
                    this.a = newArray;
                    input.d(limit);
                    break;
                }
                case 16: {
                    int count = te.a(input, 16);
                    int length = this.b == null ? 0 : this.b.length;
                    long[] newArray = new long[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.b, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = input.h();
                        input.a();
                        length++;
                    }
                    newArray[length] = input.h();
                    this.b = newArray;
                    break;
                }
                // Packed form of field 2 under tag 18, handled with the same steps as tag 10.
                case 18: {
                    // packed values: count them first, then rewind and read them
                    int limit = input.c(input.g());
                    int startPosition = input.l();
                    int count = 0;
                    while (input.k() > 0) {
                        input.h();
                        count++;
                    }
                    input.e(startPosition);
                    int length = this.b == null ? 0 : this.b.length;
                    long[] newArray = new long[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.b, 0, newArray, 0, length);
                    }
                    while (length < newArray.length) {
                        newArray[length] = input.h();
                        length++;
                    }
                    this.b = newArray;
                    input.d(limit);
                    break;
                }
                default:
                    if (super.a(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final boolean equals(Object that) {
        boolean result = false;
        if (that == this) {
            return true;
        }
        if (!(that instanceof lc)) {
            return false;
        }
        lc other = (lc) that;
        // Both arrays are compared with sz.a; after that, H decides in the same way as in lb.
        if (!sz.a(this.a, other.a) || !sz.a(this.b, other.b)) {
            return false;
        }
        if (this.H == null || this.H.b()) {
            if (other.H == null || other.H.b()) {
                result = true;
            }
            return result;
        }
        boolean equals = this.H.equals(other.H);
        return equals;
    }

    @Override
    public final int hashCode() {
        // Uses the same 527 start and factor of 31 as lb, folding in a, b and then H. H adds 0
        // when it is null or its b() is true, which matches equals.
        return ((((((getClass().getName().hashCode() + 527) * 31) + sz.a(this.a)) * 31) + sz.a(this.b)) * 31) + (this.H == null || this.H.b() ? 0 : this.H.hashCode());
    }
}
