/*
 * Stores an Integer (field 1), two nested lc messages (fields 2 and 3) and a Boolean (field 4),
 * each optional. It reads, writes and sizes them the same tag-based way as its siblings. Parsing
 * keeps going until a zero tag or until the inherited a(ss, int) returns false, and the lc fields
 * are created on demand and then read into. b() must stay in step with a(st), since both walk
 * fields 1 to 4 with the same null checks. a() returns a shared empty array.
 */
package com.google.android.gms.proto;

public final class kx extends sv<kx> {
    /**
     * Shared empty array, built once under sz.b and kept in a volatile field so the unlocked check
     * sees the finished array.
     */
    private static volatile kx[] e;
    public Integer a;
    public lc b;
    public lc c;
    public Boolean d;

    public static kx[] a() {
        if (e == null) {
            synchronized (sz.b) {
                if (e == null) {
                    e = new kx[0];
                }
            }
        }
        return e;
    }

    public kx() {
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
            // Tags 8 and 32 are fields 1 and 4 as varints. Tags 18 and 26 are fields 2 and 3, both
            // length-delimited.
            if (tag == 8) {
                this.a = Integer.valueOf(in.g());
            } else if (tag == 18) {
                // An existing lc is kept and read into again, so a second field 2 in the stream
                // lands in the same object rather than a new one. Field 3 below works the same
                // way.
                if (this.b == null) {
                    this.b = new lc();
                }
                in.a(this.b);
            } else if (tag == 26) {
                if (this.c == null) {
                    this.c = new lc();
                }
                in.a(this.c);
            } else if (tag == 32) {
                this.d = Boolean.valueOf(in.d());
            } else if (!super.a(in, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void a(st out) throws su {
        if (this.a != null) {
            out.a(1, this.a.intValue());
        }
        if (this.b != null) {
            out.a(2, this.b);
        }
        if (this.c != null) {
            out.a(3, this.c);
        }
        if (this.d != null) {
            out.a(4, this.d.booleanValue());
        }
        super.a(out);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null) {
            size += st.b(1, this.a.intValue());
        }
        if (this.b != null) {
            size += st.b(2, this.b);
        }
        if (this.c != null) {
            size += st.b(3, this.c);
        }
        if (this.d == null) {
            return size;
        }
        this.d.booleanValue();
        // The Boolean adds its tag size plus one value byte. A null d returns early above, so it
        // adds nothing.
        return size + (st.b(4) + 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof kx)) {
            return false;
        }
        kx other = (kx) obj;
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
        // H counts only when it is non-null with b() false, which mirrors hashCode adding H's hash
        // only in that case.
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (527 + getClass().getName().hashCode()) * 31;
        int hashCode2 = this.a == null ? 0 : this.a.hashCode();
        // Fields b and c add their lc hash, or 0 when null, before each multiply by 31. This keeps
        // hashCode consistent with the lc.equals checks above.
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
