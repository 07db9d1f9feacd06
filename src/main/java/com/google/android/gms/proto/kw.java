/*
 * Holds two optional Strings, fields 1 and 2, and reads, writes, sizes, compares and hashes them
 * the same way as the sibling message classes. a() returns one shared empty array, which kv uses
 * as the initial value of its field 4 list before any kw entries are parsed.
 */
package com.google.android.gms.proto;

public final class kw extends sv<kw> {
    /**
     * Created once, lazily, inside a double-checked lock on sz.b. It is volatile so the check
     * outside the lock sees a fully built array.
     */
    private static volatile kw[] c;
    public String a;
    public String b;

    public static kw[] a() {
        if (c == null) {
            synchronized (sz.b) {
                if (c == null) {
                    c = new kw[0];
                }
            }
        }
        return c;
    }

    public kw() {
        this.a = null;
        this.b = null;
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
            // Tags 10 and 18 are fields 1 and 2, both length-delimited. Any other tag goes to the
            // inherited a(ss, int), and a false result there ends parsing early.
            if (tag == 10) {
                this.a = in.e();
            } else if (tag == 18) {
                this.b = in.e();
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
            out.a(2, this.b);
        }
        // The inherited data is written after the known fields, while b() counts it first; the
        // order does not change the total.
        super.a(out);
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
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof kw)) {
            return false;
        }
        kw other = (kw) obj;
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
        // An H that is null or whose b() is true counts as absent on both sides, which matches
        // hashCode adding H's hash only in the other case.
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // This uses the same 527 seed and multiply-by-31 chain as the sibling classes, with 0 for
        // a null String.
        int hashCode = (527 + getClass().getName().hashCode()) * 31;
        int hashCode2 = this.a == null ? 0 : this.a.hashCode();
        hashCode2 = (hashCode2 + hashCode) * 31;
        hashCode = this.b == null ? 0 : this.b.hashCode();
        hashCode = (hashCode + hashCode2) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
