/*
 * Reads and writes a flat message of two strings, a varint long, a float and a double on the
 * protocol buffer wire format, and compares and hashes it by value. The parser a(ss), the writer
 * a(st) and the size counter b() handle the same five fields with the same null checks, null
 * meaning absent. b() must match the writer byte for byte.
 */
package com.google.android.gms.d;

import com.google.android.gms.proto.*;

public final class kz extends sv<kz> {
    private static volatile kz[] e;
    public String a;
    public String b;
    public Long c;
    /**
     * Field 4 is private, so only the constructor and parsing set it, and only writing, sizing,
     * equals and hashCode read it.
     */
    private Float f;
    public Double d;

    public kz() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.f = null;
        this.d = null;
        this.H = null;
        this.I = -1;
    }

    /**
     * The same lazily created shared empty array as in ky; ky's constructor starts its field 1
     * with it.
     */
    public static kz[] a() {
        if (e == null) {
            synchronized (sz.b) {
                if (e == null) {
                    e = new kz[0];
                }
            }
        }
        return e;
    }

    @Override
    public final tb a(ss input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tags follow field << 3 | wire type: 10 and 18 are fields 1 and 2, length-delimited;
            // 24 is field 3 as a varint; 37 is field 4, fixed 32-bit (4 << 3 | 5); and 41 is field
            // 5, fixed 64-bit (5 << 3 | 1).
            if (tag == 10) {
                this.a = input.e();
            } else if (tag == 18) {
                this.b = input.e();
            } else if (tag == 24) {
                this.c = input.h();
            } else if (tag == 37) {
                // The raw bits are reinterpreted as a float, not converted numerically.
                this.f = Float.intBitsToFloat(input.i());
            } else if (tag == 41) {
                this.d = Double.longBitsToDouble(input.j());
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void a(st output) throws su {
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.b(3, this.c.longValue());
        }
        if (this.f != null) {
            output.a(4, this.f.floatValue());
        }
        if (this.d != null) {
            output.a(5, this.d.doubleValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null) {
            size += st.b(1, this.a);
        }
        if (this.b != null) {
            size += st.b(2, this.b);
        }
        if (this.c != null) {
            size += st.c(3, this.c.longValue());
        }
        // A fixed 32-bit field always adds 4 payload bytes to st.b(4), and field 5 below always
        // adds 8, whatever the value, so the value itself is not needed for the size.
        if (this.f != null) {
            this.f.floatValue();
            size += st.b(4) + 4;
        }
        if (this.d != null) {
            this.d.doubleValue();
            size += st.b(5) + 8;
        }
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof kz)) {
            return false;
        }
        kz other = (kz) obj;
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        if (this.b == null) {
            if (other.b != null) {
                return false;
            }
        } else if (!this.b.equals(other.b)) {
            return false;
        }
        if (this.c == null) {
            if (other.c != null) {
                return false;
            }
        } else if (!this.c.equals(other.c)) {
            return false;
        }
        // Float.equals and Double.equals compare bit patterns, so NaN equals NaN here, while 0.0
        // and -0.0 differ.
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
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
        // This uses the same 527-seeded chain as ky, with one * 31 step per field. With every
        // field null and H absent, the result is (nameHash + 527) * 31^6.
        int hashCode = ((getClass().getName().hashCode() + 527) * 31) + (this.a == null ? 0 : this.a.hashCode());
        int hashCode2 = ((hashCode * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31;
        hashCode = (this.c == null ? 0 : this.c.hashCode()) + hashCode2;
        int hashCode3 = ((hashCode * 31) + (this.f == null ? 0 : this.f.hashCode())) * 31;
        hashCode = (this.d == null ? 0 : this.d.hashCode()) + hashCode3;
        hashCode = (hashCode * 31);
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
