/*
 * Groups a Long (field 1), a String (2), a private Integer (3) and three repeated message lists:
 * kw items (4), ku items (5) and ko items (6). The lists start as the shared empty arrays from
 * kw.a(), ku.a() and ko.a(). Each time the parser meets a run of one of their tags, it builds a
 * longer array with the old entries first and the new ones after. a(st) writes the scalar fields
 * and then every non-null list element under its field number, and b() adds the same pieces.
 * equals and hashCode compare the lists with sz.a and ignore an H that is null or whose b() is
 * true.
 */
package com.google.android.gms.proto;

public final class kv extends sv<kv> {
    public Long a;
    public String b;
    /**
     * This field is private, but it is still read, written, sized and compared like the public
     * fields.
     */
    private Integer f;
    public kw[] c;
    public ku[] d;
    public ko[] e;

    public kv() {
        this.a = null;
        this.b = null;
        this.f = null;
        this.c = kw.a();
        this.d = ku.a();
        this.e = ko.a();
        this.H = null;
        this.I = -1;
    }

    @Override
    public final tb a(ss in) {
        int arrayLength;
        int i;
        while (true) {
            int readTag = in.a();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                // Field 1 is read with h() and boxed as a Long. It is written with out.b and sized
                // with st.c rather than the int versions.
                this.a = Long.valueOf(in.h());
            } else if (readTag == 18) {
                this.b = in.e();
            } else if (readTag == 24) {
                this.f = Integer.valueOf(in.g());
            } else if (readTag == 34) {
                // For example, if c holds 1 entry and te.a reports 2, merged has length 3: index 1
                // is filled in the loop and index 2 after it. When c is null, i is 0 and nothing
                // is copied.
                arrayLength = te.a(in, 34);
                i = this.c == null ? 0 : this.c.length;
                kw[] merged = new kw[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.c, 0, merged, 0, i);
                }
                // readTag is reused as the write index, since its tag value is no longer needed
                // once this branch is chosen.
                readTag = i;
                while (readTag < merged.length - 1) {
                    merged[readTag] = new kw();
                    in.a(merged[readTag]);
                    // The final element skips this in.a() call, so the outer loop's a() gets the
                    // tag that follows the run.
                    in.a();
                    readTag++;
                }
                merged[readTag] = new kw();
                in.a(merged[readTag]);
                this.c = merged;
            } else if (readTag == 42) {
                // This is the same append for field 5 (tag 42), with fresh ku elements.
                arrayLength = te.a(in, 42);
                i = this.d == null ? 0 : this.d.length;
                ku[] merged = new ku[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.d, 0, merged, 0, i);
                }
                readTag = i;
                while (readTag < merged.length - 1) {
                    merged[readTag] = new ku();
                    in.a(merged[readTag]);
                    in.a();
                    readTag++;
                }
                merged[readTag] = new ku();
                in.a(merged[readTag]);
                this.d = merged;
            } else if (readTag == 50) {
                // This is the same append for field 6 (tag 50), with fresh ko elements.
                arrayLength = te.a(in, 50);
                i = this.e == null ? 0 : this.e.length;
                ko[] merged = new ko[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.e, 0, merged, 0, i);
                }
                readTag = i;
                while (readTag < merged.length - 1) {
                    merged[readTag] = new ko();
                    in.a(merged[readTag]);
                    in.a();
                    readTag++;
                }
                merged[readTag] = new ko();
                in.a(merged[readTag]);
                this.e = merged;
            } else if (!super.a(in, readTag)) {
                return this;
            }
        }
    }

    @Override
    public final void a(st out) throws su {
        if (this.a != null) {
            out.b(1, this.a.longValue());
        }
        if (this.b != null) {
            out.a(2, this.b);
        }
        if (this.f != null) {
            out.a(3, this.f.intValue());
        }
        // Null array entries are skipped, so a list with gaps writes fewer items than its length.
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                kw element = this.c[i];
                if (element != null) {
                    out.a(4, element);
                }
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int i2 = 0; i2 < this.d.length; i2++) {
                ku element = this.d[i2];
                if (element != null) {
                    out.a(5, element);
                }
            }
        }
        if (this.e != null && this.e.length > 0) {
            for (int i3 = 0; i3 < this.e.length; i3++) {
                ko element = this.e[i3];
                if (element != null) {
                    out.a(6, element);
                }
            }
        }
        super.a(out);
    }

    @Override
    protected final int b() {
        int i;
        int size = super.b();
        if (this.a != null) {
            size += st.c(1, this.a.longValue());
        }
        if (this.b != null) {
            size += st.b(2, this.b);
        }
        if (this.f != null) {
            size += st.b(3, this.f.intValue());
        }
        // The running total passes from size to size2, then to i, then back to size as each list
        // is added. The variable names carry no meaning beyond that order.
        int size2 = size;
        if (this.c != null && this.c.length > 0) {
            i = 0;
            while (i < this.c.length) {
                kw element = this.c[i];
                if (element != null) {
                    size2 += st.b(4, element);
                }
                i++;
            }
        }
        i = size2;
        if (this.d != null && this.d.length > 0) {
            i = size2;
            // size2 is reused here as the loop index once its total has moved into i.
            size2 = 0;
            while (size2 < this.d.length) {
                ku element = this.d[size2];
                if (element != null) {
                    i += st.b(5, element);
                }
                size2++;
            }
        }
        size = i;
        if (this.e != null && this.e.length > 0) {
            for (i = 0; i < this.e.length; i++) {
                ko element = this.e[i];
                if (element != null) {
                    size += st.b(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof kv)) {
            return false;
        }
        kv other = (kv) obj;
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
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        if (!sz.a(this.c, other.c)) {
            return false;
        }
        if (!sz.a(this.d, other.d)) {
            return false;
        }
        if (!sz.a(this.e, other.e)) {
            return false;
        }
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (527 + getClass().getName().hashCode()) * 31;
        int hashCode2 = this.a == null ? 0 : this.a.hashCode();
        hashCode2 = (hashCode2 + hashCode) * 31;
        hashCode = this.b == null ? 0 : this.b.hashCode();
        hashCode2 = (hashCode2 + hashCode) * 31;
        hashCode = this.f == null ? 0 : this.f.hashCode();
        // Fields b and f and the three lists join the chain with the same multiply-by-31 steps,
        // and each list takes its hash from sz.a.
        hashCode = (((((hashCode + hashCode2) * 31) + sz.a(this.c)) * 31) + sz.a(this.d)) * 31;
        hashCode2 = sz.a(this.e);
        hashCode = (hashCode2 + hashCode) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
