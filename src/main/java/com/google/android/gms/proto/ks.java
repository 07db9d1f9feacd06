/*
 * Holds up to three optional fields (an Integer, a String and a nested kq message) and moves them
 * to and from a tag-based wire stream. a(ss) reads tags until it gets a zero tag or the inherited
 * a(ss, int) returns false. a(st) writes each non-null field under numbers 1 to 3 and then the
 * inherited data. b() adds up the same pieces, so its total matches what a(st) writes. equals and
 * hashCode cover the three fields plus H, and they treat a null H the same as one whose b() is
 * true.
 */
package com.google.android.gms.proto;

public final class ks extends sv<ks> {
    /**
     * Shared zero-length array handed out by a(). The field is volatile and is checked twice
     * around the sz.b lock, so it is built once even when several threads reach a() at the same
     * time.
     */
    private static volatile ks[] d;
    public Integer a;
    public String b;
    public kq c;

    public static ks[] a() {
        if (d == null) {
            synchronized (sz.b) {
                if (d == null) {
                    d = new ks[0];
                }
            }
        }
        return d;
    }

    public ks() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.H = null;
        this.I = -1;
    }

    @Override
    public final tb a(ss in) {
        // Each tag is the field number times 8 plus the wire type. Tag 8 is field 1 as a varint,
        // and tags 18 and 26 are fields 2 and 3, both length-delimited.
        for (int tag = in.a(); tag != 0; tag = in.a()) {
            if (tag == 8) {
                this.a = Integer.valueOf(in.g());
            } else if (tag == 18) {
                this.b = in.e();
            } else if (tag == 26) {
                // An existing kq is kept and read into again, so a repeated field 3 lands in the
                // same object instead of replacing it.
                if (this.c == null) {
                    this.c = new kq();
                }
                in.a(this.c);
            } else if (!super.a(in, tag)) {
                return this;
            }
        }
        return this;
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
        return this.c != null ? size + st.b(3, this.c) : size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ks)) {
            return false;
        }
        ks other = (ks) obj;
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
        // H counts only when it is non-null and its b() is false. Otherwise the other object's H
        // must also be null or have b() true.
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // 527 is 17*31. Each field then joins as (acc + fieldHash) * 31, and a null field adds 0.
        int hashCode = (527 + getClass().getName().hashCode()) * 31;
        int hashCode2 = this.a == null ? 0 : this.a.hashCode();
        hashCode2 = (hashCode2 + hashCode) * 31;
        hashCode = this.b == null ? 0 : this.b.hashCode();
        hashCode2 = (hashCode + hashCode2) * 31;
        hashCode = this.c == null ? 0 : this.c.hashCode();
        hashCode = (hashCode2 + hashCode) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
