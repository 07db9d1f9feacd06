/*
 * Holds a message with one repeated nested field and four optional scalar fields, and moves it to
 * and from the protocol buffer wire format. The parser a(ss), the writer a(st) and the size
 * counter b() cover the same fields with the same null checks, so they must be changed together.
 * Null means a field is absent, and equals and hashCode treat a null H and one for which H.b() is
 * true alike.
 */
package com.google.android.gms.d;

import com.google.android.gms.proto.*;

public final class ky extends sv<ky> {
    /**
     * Volatile, so any thread that reads it as non-null also sees a fully built array.
     */
    private static volatile ky[] f;
    public kz[] a;
    public String b;
    public Long c;
    public Long d;
    public Integer e;

    public ky() {
        this.a = kz.a();
        this.b = null;
        this.c = null;
        this.d = null;
        this.e = null;
        this.H = null;
        this.I = -1;
    }

    /**
     * Returns one shared zero-length array, created under the sz.b lock with a second null check
     * so that concurrent first callers cannot build two.
     */
    public static ky[] a() {
        if (f == null) {
            synchronized (sz.b) {
                if (f == null) {
                    f = new ky[0];
                }
            }
        }
        return f;
    }

    @Override
    public final tb a(ss input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). For example, with two elements
            // already held and arrayLength 3, the new array has 5 slots: slots 0 and 1 are copied,
            // slots 2 and 3 are each read and then followed by the call that yields tags, and slot
            // 4 is read last so the loop head fetches the next tag.
            if (tag == 10) {
                // Repeated field: grow the array and read the consecutive elements into it
                int arrayLength = te.a(input, 10);
                int i = this.a == null ? 0 : this.a.length;
                kz[] newArray = new kz[arrayLength + i];
                if (i != 0) {
                    System.arraycopy(this.a, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; i++) {
                    newArray[i] = new kz();
                    input.a(newArray[i]);
                    input.a();
                }
                newArray[i] = new kz();
                input.a(newArray[i]);
                this.a = newArray;
            } else if (tag == 18) {
                this.b = input.e();
            } else if (tag == 24) {
                this.c = input.h();
            } else if (tag == 32) {
                this.d = input.h();
            } else if (tag == 40) {
                this.e = input.g();
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void a(st output) throws su {
        // Null array entries are skipped here and in b(), so the counted size and the bytes
        // written stay equal.
        if (this.a != null && this.a.length > 0) {
            for (int i = 0; i < this.a.length; i++) {
                kz msg = this.a[i];
                if (msg != null) {
                    output.a(1, msg);
                }
            }
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.b(3, this.c.longValue());
        }
        if (this.d != null) {
            output.b(4, this.d.longValue());
        }
        if (this.e != null) {
            output.a(5, this.e.intValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null && this.a.length > 0) {
            int i = size;
            for (int i2 = 0; i2 < this.a.length; i2++) {
                kz msg = this.a[i2];
                if (msg != null) {
                    i += st.b(1, msg);
                }
            }
            size = i;
        }
        if (this.b != null) {
            size += st.b(2, this.b);
        }
        if (this.c != null) {
            size += st.c(3, this.c.longValue());
        }
        if (this.d != null) {
            size += st.c(4, this.d.longValue());
        }
        if (this.e != null) {
            return size + st.b(5, this.e.intValue());
        }
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ky)) {
            return false;
        }
        ky other = (ky) obj;
        if (!sz.a(this.a, other.a)) {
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
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        if (this.e == null) {
            if (other.e != null) {
                return false;
            }
        } else if (!this.e.equals(other.e)) {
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
        // The hash is seeded with 17 * 31 = 527 plus the class-name hash, then takes one * 31 step
        // per field and wraps on int overflow. With every scalar field null and H absent, it is
        // ((nameHash + 527) * 31 + sz.a(a)) * 31^5.
        int hashCode = ((((getClass().getName().hashCode() + 527) * 31) + sz.a(this.a)) * 31) + (this.b == null ? 0 : this.b.hashCode());
        int hashCode2 = ((hashCode * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31;
        int hashCode3 = (this.d == null ? 0 : this.d.hashCode()) + hashCode2;
        hashCode3 = (((hashCode3 * 31) + (this.e == null ? 0 : this.e.hashCode())) * 31);
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode3 + i;
    }
}
