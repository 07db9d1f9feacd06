/*
 * Carries a String (field 1), two Booleans (2 and 3) and an Integer (4), each optional, through a
 * tag-based wire format. a(ss) sets each field from its tag and passes other tags to the inherited
 * a(ss, int). It stops on a zero tag or when that call returns false. a(st) writes only the
 * non-null fields in number order and then the inherited data, and b() sums the same pieces so the
 * size matches what is written. a() hands out one shared empty array, which kv uses as its
 * starting list for field 5.
 */
package com.google.android.gms.proto;

public final class ku extends sv<ku> {
    /**
     * Built lazily, once, under the sz.b lock. It is volatile so a thread that sees it non-null
     * also sees the finished array.
     */
    private static volatile ku[] e;
    public String a;
    public Boolean b;
    public Boolean c;
    public Integer d;

    public static ku[] a() {
        if (e == null) {
            synchronized (sz.b) {
                if (e == null) {
                    e = new ku[0];
                }
            }
        }
        return e;
    }

    public ku() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.d = null;
        this.H = null;
        this.I = -1;
    }

    @Override
    public final tb a(ss in) {
        while (true) {
            int tag = in.a();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited. Tags 16, 24 and 32 are fields 2, 3 and 4 as
            // varints. A later occurrence of a field overwrites the earlier value.
            if (tag == 10) {
                this.a = in.e();
            } else if (tag == 16) {
                this.b = Boolean.valueOf(in.d());
            } else if (tag == 24) {
                this.c = Boolean.valueOf(in.d());
            } else if (tag == 32) {
                this.d = Integer.valueOf(in.g());
            } else if (!super.a(in, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void a(st out) throws su {
        if (this.a != null) {
            out.a(1, this.a);
        }
        if (this.b != null) {
            out.a(2, this.b.booleanValue());
        }
        if (this.c != null) {
            out.a(3, this.c.booleanValue());
        }
        if (this.d != null) {
            out.a(4, this.d.intValue());
        }
        super.a(out);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null) {
            size += st.b(1, this.a);
        }
        if (this.b != null) {
            this.b.booleanValue();
            // Each Boolean costs its tag plus one value byte.
            size += st.b(2) + 1;
        }
        if (this.c != null) {
            this.c.booleanValue();
            size += st.b(3) + 1;
        }
        return this.d != null ? size + st.b(4, this.d.intValue()) : size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ku)) {
            return false;
        }
        ku other = (ku) obj;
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
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        // H matters only when it is non-null with b() false. A null H is equal to another H that
        // is null or has b() true.
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (527 + getClass().getName().hashCode()) * 31;
        int hashCode2 = this.a == null ? 0 : this.a.hashCode();
        // This follows the usual 31-fold chain: start from 527 plus the class-name hash, multiply
        // by 31, then add each field's hash (0 if null) before the next multiply.
        hashCode2 = ((this.b == null ? 0 : this.b.hashCode()) + (hashCode2 + hashCode)) * 31;
        hashCode2 = ((this.c == null ? 0 : this.c.hashCode()) + hashCode2) * 31;
        hashCode = this.d == null ? 0 : this.d.hashCode();
        hashCode = (hashCode + hashCode2) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
