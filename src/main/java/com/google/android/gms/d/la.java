/*
 * Holds a single repeated field of nested lb messages as field 1 and moves it to and from the
 * protocol buffer wire format, following the same parse, write and size pattern as ky's first
 * field. The array starts as lb.a() rather than null, and null array elements are left out of both
 * writing and size counting, so the two stay equal.
 */
package com.google.android.gms.d;

import com.google.android.gms.proto.*;

public final class la extends sv<la> {
    public lb[] a = lb.a();

    public la() {
        this.H = null;
        this.I = -1;
    }

    @Override
    public final tb a(ss input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // With arrayLength n and k elements already held, the array grows to k + n. The first
            // n - 1 new elements are each followed by the tag-yielding call, and the last is not,
            // leaving the loop head to read whatever follows.
            if (tag == 10) {
                // Repeated field: grow the array and read the consecutive elements into it
                int arrayLength = te.a(input, 10);
                int i = this.a == null ? 0 : this.a.length;
                lb[] newArray = new lb[arrayLength + i];
                if (i != 0) {
                    System.arraycopy(this.a, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; i++) {
                    newArray[i] = new lb();
                    input.a(newArray[i]);
                    input.a();
                }
                newArray[i] = new lb();
                input.a(newArray[i]);
                this.a = newArray;
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void a(st output) throws su {
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                lb msg = this.a[i];
                if (msg != null) {
                    output.a(1, msg);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        // A null or empty array adds nothing beyond super.b().
        if (this.a == null || this.a.length <= 0) {
            return size;
        }
        int i = size;
        for (int i2 = 0; i2 < this.a.length; i2++) {
            lb msg = this.a[i2];
            if (msg != null) {
                i += st.b(1, msg);
            }
        }
        return i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof la)) {
            return false;
        }
        la other = (la) obj;
        // Arrays are compared through sz.a, so only the result of that call decides field
        // equality.
        if (!sz.a(this.a, other.a)) {
            return false;
        }
        // Unknown fields only matter when they are non-empty
        if (this.H == null || this.H.b()) {
            return (other.H == null || other.H.b()) ? true : false;
        } else {
            return this.H.equals(other.H);
        }
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // With H absent, the result is ((nameHash + 527) * 31 + sz.a(a)) * 31, wrapping on int
        // overflow.
        int hashCode = (((getClass().getName().hashCode() + 527) * 31) + sz.a(this.a)) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
