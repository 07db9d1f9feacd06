/*
 * Holds one message of optional fields, where a null field or an empty array means the field is
 * absent, and moves it to and from the protocol buffer wire format. a(st) writes each present
 * field under its field number in ascending order, b() adds up the encoded size with the same
 * checks in the same order, and a(ss) reads tags until 0 and stores each value by its tag. equals
 * and hashCode compare and hash the same fields plus the inherited H. Adding or renumbering a
 * field means changing all five methods together.
 */
package com.google.android.gms.proto;

import com.google.android.gms.d.ky;

public final class lb extends sv<lb> {
    /**
     * Shared zero-length array handed out by a(); it is volatile so that the double-checked
     * creation in a() makes the array visible to other threads.
     */
    private static volatile lb[] J;
    /**
     * A field's number comes from the write, size and parse methods, not from its letter: a is
     * field 1, k is field 10, g is field 26, and no field uses 15 or 27.
     */
    public String k = null;
    public String p = null;
    public String j = null;
    public String n = null;
    public Long q = null;
    public Long g = null;
    public Long e = null;
    /**
     * Repeated fields start as whatever ld.a(), kx.a() or ky.a() returns rather than null. The
     * write and size loops skip null elements, and the parser appends to what is already here.
     */
    public ld[] c = ld.a();
    public Boolean t = null;
    public Long F = null;
    public String B = null;
    public kx[] A = kx.a();
    /**
     * K and L are private but are still written, sized, parsed, compared and hashed as fields 32
     * and 33, the same as the public fields.
     */
    private Integer K = null;
    public Long f = null;
    /**
     * b holds ky elements, the only type here that is imported from another package.
     */
    public ky[] b = ky.a();
    public String l = null;
    public String s = null;
    public String D = null;
    public String i = null;
    public Long E = null;
    public Boolean z = null;
    public String u = null;
    public Integer w = null;
    public String y = null;
    private Integer L = null;
    public Integer m = null;
    public String x = null;
    public Long v = null;
    public Long d = null;
    public Integer C = null;
    public Long h = null;
    public Integer a = null;
    public String o = null;
    public Long r = null;
    public String G = null;

    /**
     * Returns the same zero-length array on every call. Once J is set, the unlocked check skips
     * the lock; the second check inside the lock stops two racing threads from each creating one.
     */
    public static lb[] a() {
        if (J == null) {
            synchronized (sz.b) {
                if (J == null) {
                    J = new lb[0];
                }
            }
        }
        return J;
    }

    public lb() {
        this.H = null;
        this.I = -1;
    }

    /**
     * Writes the present fields in ascending field number, ints through output.a and longs through
     * output.b. A repeated field gets one call per non-null element, each with the same field
     * number, and a null or empty array writes nothing. super.a(output) runs after all of them.
     */
    @Override
    public final void a(st output) throws su {
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        // Null elements inside b are skipped here and in b(), which keeps the written bytes and
        // the computed size in step.
        if (this.b != null && this.b.length > 0) {
            for (int i = 0; i < this.b.length; i++) {
                ky element = this.b[i];
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                ld element = this.c[i];
                if (element != null) {
                    output.a(3, element);
                }
            }
        }
        if (this.d != null) {
            output.b(4, this.d.longValue());
        }
        if (this.e != null) {
            output.b(5, this.e.longValue());
        }
        if (this.f != null) {
            output.b(6, this.f.longValue());
        }
        if (this.h != null) {
            output.b(7, this.h.longValue());
        }
        if (this.i != null) {
            output.a(8, this.i);
        }
        if (this.j != null) {
            output.a(9, this.j);
        }
        if (this.k != null) {
            output.a(10, this.k);
        }
        if (this.l != null) {
            output.a(11, this.l);
        }
        if (this.m != null) {
            output.a(12, this.m.intValue());
        }
        if (this.n != null) {
            output.a(13, this.n);
        }
        if (this.o != null) {
            output.a(14, this.o);
        }
        // The numbering jumps from 14 to 16, and later from 26 to 28, but the writes still go in
        // ascending order.
        if (this.p != null) {
            output.a(16, this.p);
        }
        if (this.q != null) {
            output.b(17, this.q.longValue());
        }
        if (this.r != null) {
            output.b(18, this.r.longValue());
        }
        if (this.s != null) {
            output.a(19, this.s);
        }
        if (this.t != null) {
            output.a(20, this.t.booleanValue());
        }
        if (this.u != null) {
            output.a(21, this.u);
        }
        if (this.v != null) {
            output.b(22, this.v.longValue());
        }
        if (this.w != null) {
            output.a(23, this.w.intValue());
        }
        if (this.x != null) {
            output.a(24, this.x);
        }
        if (this.y != null) {
            output.a(25, this.y);
        }
        // g is written as field 26, right after y, even though its letter sits between f and h.
        if (this.g != null) {
            output.b(26, this.g.longValue());
        }
        if (this.z != null) {
            output.a(28, this.z.booleanValue());
        }
        if (this.A != null && this.A.length > 0) {
            for (int i = 0; i < this.A.length; i++) {
                kx element = this.A[i];
                if (element != null) {
                    output.a(29, element);
                }
            }
        }
        if (this.B != null) {
            output.a(30, this.B);
        }
        if (this.C != null) {
            output.a(31, this.C.intValue());
        }
        if (this.K != null) {
            output.a(32, this.K.intValue());
        }
        if (this.L != null) {
            output.a(33, this.L.intValue());
        }
        if (this.D != null) {
            output.a(34, this.D);
        }
        if (this.E != null) {
            output.b(35, this.E.longValue());
        }
        if (this.F != null) {
            output.b(36, this.F.longValue());
        }
        if (this.G != null) {
            output.a(37, this.G);
        }
        super.a(output);
    }

    /**
     * Each branch must match the branch in a(st) with the same field number and condition, or the
     * total will not equal the number of bytes written.
     */
    @Override
    protected final int b() {
        // Starting from super.b() covers what super.a(output) writes at the end of the output.
        int size = super.b();
        if (this.a != null) {
            size += st.b(1, this.a.intValue());
        }
        if (this.b != null && this.b.length > 0) {
            for (int i = 0; i < this.b.length; i++) {
                ky element = this.b[i];
                if (element != null) {
                    size += st.b(2, element);
                }
            }
        }
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                ld element = this.c[i];
                if (element != null) {
                    size += st.b(3, element);
                }
            }
        }
        if (this.d != null) {
            size += st.c(4, this.d.longValue());
        }
        if (this.e != null) {
            size += st.c(5, this.e.longValue());
        }
        if (this.f != null) {
            size += st.c(6, this.f.longValue());
        }
        if (this.h != null) {
            size += st.c(7, this.h.longValue());
        }
        if (this.i != null) {
            size += st.b(8, this.i);
        }
        if (this.j != null) {
            size += st.b(9, this.j);
        }
        if (this.k != null) {
            size += st.b(10, this.k);
        }
        if (this.l != null) {
            size += st.b(11, this.l);
        }
        if (this.m != null) {
            size += st.b(12, this.m.intValue());
        }
        if (this.n != null) {
            size += st.b(13, this.n);
        }
        if (this.o != null) {
            size += st.b(14, this.o);
        }
        if (this.p != null) {
            size += st.b(16, this.p);
        }
        if (this.q != null) {
            size += st.c(17, this.q.longValue());
        }
        if (this.r != null) {
            size += st.c(18, this.r.longValue());
        }
        if (this.s != null) {
            size += st.b(19, this.s);
        }
        if (this.t != null) {
            // In the wire format a boolean value takes one byte, so the size is the tag size from
            // st.b(20) plus 1.
            this.t.booleanValue();
            size += st.b(20) + 1;
        }
        if (this.u != null) {
            size += st.b(21, this.u);
        }
        if (this.v != null) {
            size += st.c(22, this.v.longValue());
        }
        if (this.w != null) {
            size += st.b(23, this.w.intValue());
        }
        if (this.x != null) {
            size += st.b(24, this.x);
        }
        if (this.y != null) {
            size += st.b(25, this.y);
        }
        if (this.g != null) {
            size += st.c(26, this.g.longValue());
        }
        if (this.z != null) {
            // The same one-byte rule as field 20 applies here, with the tag for field 28.
            this.z.booleanValue();
            size += st.b(28) + 1;
        }
        if (this.A != null && this.A.length > 0) {
            for (int i = 0; i < this.A.length; i++) {
                kx element = this.A[i];
                if (element != null) {
                    size += st.b(29, element);
                }
            }
        }
        if (this.B != null) {
            size += st.b(30, this.B);
        }
        if (this.C != null) {
            size += st.b(31, this.C.intValue());
        }
        if (this.K != null) {
            size += st.b(32, this.K.intValue());
        }
        if (this.L != null) {
            size += st.b(33, this.L.intValue());
        }
        if (this.D != null) {
            size += st.b(34, this.D);
        }
        if (this.E != null) {
            size += st.c(35, this.E.longValue());
        }
        if (this.F != null) {
            size += st.c(36, this.F.longValue());
        }
        if (this.G != null) {
            // The last field returns the sum directly instead of falling through; the total is the
            // same.
            return size + st.b(37, this.G);
        }
        return size;
    }

    /**
     * Reads tags until it gets a 0 tag, then returns this. Each tag is the field number times 8
     * plus the wire type, so 8 is field 1 as a varint, 18 is field 2 length-delimited, and 130 is
     * field 16 length-delimited. If a scalar field appears twice, the later value replaces the
     * earlier one.
     */
    @Override
    public final tb a(ss input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // The read call must match the kind written for the field in a(st): input.g()
                    // for ints, input.h() for longs, input.e() for strings and input.d() for
                    // booleans.
                    this.a = input.g();
                    break;
                // Appends to any elements already in b instead of replacing them, with count taken
                // from te.a(input, 18). The loop fills every slot but the last and calls input.a()
                // after each one, the same call the outer loop uses for tags, to consume the tag
                // before the next element. The last slot gets no such call, so the outer loop
                // reads the tag that follows. With 2 elements present and count 3, the array has 5
                // slots: indexes 2 and 3 are filled in the loop and index 4 after it.
                case 18: {
                    int count = te.a(input, 18);
                    int length = this.b == null ? 0 : this.b.length;
                    ky[] newArray = new ky[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.b, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new ky();
                        input.a(newArray[length]);
                        input.a();
                        length++;
                    }
                    newArray[length] = new ky();
                    input.a(newArray[length]);
                    // b points to the new array only after all of its new elements have been read.
                    this.b = newArray;
                    break;
                }
                // The same append scheme as field 2, applied to the ld elements of field 3.
                case 26: {
                    int count = te.a(input, 26);
                    int length = this.c == null ? 0 : this.c.length;
                    ld[] newArray = new ld[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.c, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new ld();
                        input.a(newArray[length]);
                        input.a();
                        length++;
                    }
                    newArray[length] = new ld();
                    input.a(newArray[length]);
                    this.c = newArray;
                    break;
                }
                // The wire type 0 tags 32, 40, 48 and 56 are fields 4 to 7, and each is read as a
                // long.
                case 32:
                    this.d = input.h();
                    break;
                case 40:
                    this.e = input.h();
                    break;
                case 48:
                    this.f = input.h();
                    break;
                case 56:
                    this.h = input.h();
                    break;
                case 66:
                    this.i = input.e();
                    break;
                case 74:
                    this.j = input.e();
                    break;
                case 82:
                    this.k = input.e();
                    break;
                case 90:
                    this.l = input.e();
                    break;
                case 96:
                    this.m = input.g();
                    break;
                case 106:
                    this.n = input.e();
                    break;
                case 114:
                    this.o = input.e();
                    break;
                // Field 16 needs a two-byte tag, because 16 times 8 plus 2 gives 130.
                case 130:
                    this.p = input.e();
                    break;
                case 136:
                    this.q = input.h();
                    break;
                case 144:
                    this.r = input.h();
                    break;
                case 154:
                    this.s = input.e();
                    break;
                // Booleans arrive as wire type 0, under tag 160 for field 20 and tag 224 for field
                // 28.
                case 160:
                    this.t = input.d();
                    break;
                case 170:
                    this.u = input.e();
                    break;
                case 176:
                    this.v = input.h();
                    break;
                case 184:
                    this.w = input.g();
                    break;
                case 194:
                    this.x = input.e();
                    break;
                case 202:
                    this.y = input.e();
                    break;
                case 208:
                    this.g = input.h();
                    break;
                case 224:
                    this.z = input.d();
                    break;
                // The same append scheme as field 2, applied to the kx elements of field 29.
                case 234: {
                    int count = te.a(input, 234);
                    int length = this.A == null ? 0 : this.A.length;
                    kx[] newArray = new kx[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.A, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new kx();
                        input.a(newArray[length]);
                        input.a();
                        length++;
                    }
                    newArray[length] = new kx();
                    input.a(newArray[length]);
                    this.A = newArray;
                    break;
                }
                case 242:
                    this.B = input.e();
                    break;
                case 248:
                    this.C = input.g();
                    break;
                // The private K and L are filled here from fields 32 and 33.
                case 256:
                    this.K = input.g();
                    break;
                case 264:
                    this.L = input.g();
                    break;
                case 274:
                    this.D = input.e();
                    break;
                case 280:
                    this.E = input.h();
                    break;
                case 288:
                    this.F = input.h();
                    break;
                case 298:
                    this.G = input.e();
                    break;
                // Tags with no case here, including any for field numbers 15 and 27, go to
                // super.a(input, tag). When that returns false, reading stops and this is returned
                // with whatever has been read so far.
                default:
                    if (super.a(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Two messages are equal when every field matches, where null equals only null and the arrays
     * are compared with sz.a. The order of the checks does not change the result.
     */
    @Override
    public final boolean equals(Object that) {
        boolean result = false;
        if (that == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(that instanceof lb)) {
            return false;
        }
        lb other = (lb) that;
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        if (!sz.a(this.b, other.b) || !sz.a(this.c, other.c)) {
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
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        if (this.g == null) {
            if (other.g != null) {
                return false;
            }
        } else if (!this.g.equals(other.g)) {
            return false;
        }
        if (this.h == null) {
            if (other.h != null) {
                return false;
            }
        } else if (!this.h.equals(other.h)) {
            return false;
        }
        if (this.i == null) {
            if (other.i != null) {
                return false;
            }
        } else if (!this.i.equals(other.i)) {
            return false;
        }
        if (this.j == null) {
            if (other.j != null) {
                return false;
            }
        } else if (!this.j.equals(other.j)) {
            return false;
        }
        if (this.k == null) {
            if (other.k != null) {
                return false;
            }
        } else if (!this.k.equals(other.k)) {
            return false;
        }
        if (this.l == null) {
            if (other.l != null) {
                return false;
            }
        } else if (!this.l.equals(other.l)) {
            return false;
        }
        if (this.m == null) {
            if (other.m != null) {
                return false;
            }
        } else if (!this.m.equals(other.m)) {
            return false;
        }
        if (this.n == null) {
            if (other.n != null) {
                return false;
            }
        } else if (!this.n.equals(other.n)) {
            return false;
        }
        if (this.o == null) {
            if (other.o != null) {
                return false;
            }
        } else if (!this.o.equals(other.o)) {
            return false;
        }
        if (this.p == null) {
            if (other.p != null) {
                return false;
            }
        } else if (!this.p.equals(other.p)) {
            return false;
        }
        if (this.q == null) {
            if (other.q != null) {
                return false;
            }
        } else if (!this.q.equals(other.q)) {
            return false;
        }
        if (this.r == null) {
            if (other.r != null) {
                return false;
            }
        } else if (!this.r.equals(other.r)) {
            return false;
        }
        if (this.s == null) {
            if (other.s != null) {
                return false;
            }
        } else if (!this.s.equals(other.s)) {
            return false;
        }
        if (this.t == null) {
            if (other.t != null) {
                return false;
            }
        } else if (!this.t.equals(other.t)) {
            return false;
        }
        if (this.u == null) {
            if (other.u != null) {
                return false;
            }
        } else if (!this.u.equals(other.u)) {
            return false;
        }
        if (this.v == null) {
            if (other.v != null) {
                return false;
            }
        } else if (!this.v.equals(other.v)) {
            return false;
        }
        if (this.w == null) {
            if (other.w != null) {
                return false;
            }
        } else if (!this.w.equals(other.w)) {
            return false;
        }
        if (this.x == null) {
            if (other.x != null) {
                return false;
            }
        } else if (!this.x.equals(other.x)) {
            return false;
        }
        if (this.y == null) {
            if (other.y != null) {
                return false;
            }
        } else if (!this.y.equals(other.y)) {
            return false;
        }
        if (this.z == null) {
            if (other.z != null) {
                return false;
            }
        } else if (!this.z.equals(other.z)) {
            return false;
        }
        if (!sz.a(this.A, other.A)) {
            return false;
        }
        if (this.B == null) {
            if (other.B != null) {
                return false;
            }
        } else if (!this.B.equals(other.B)) {
            return false;
        }
        if (this.C == null) {
            if (other.C != null) {
                return false;
            }
        } else if (!this.C.equals(other.C)) {
            return false;
        }
        if (this.K == null) {
            if (other.K != null) {
                return false;
            }
        } else if (!this.K.equals(other.K)) {
            return false;
        }
        if (this.L == null) {
            if (other.L != null) {
                return false;
            }
        } else if (!this.L.equals(other.L)) {
            return false;
        }
        if (this.D == null) {
            if (other.D != null) {
                return false;
            }
        } else if (!this.D.equals(other.D)) {
            return false;
        }
        if (this.E == null) {
            if (other.E != null) {
                return false;
            }
        } else if (!this.E.equals(other.E)) {
            return false;
        }
        if (this.F == null) {
            if (other.F != null) {
                return false;
            }
        } else if (!this.F.equals(other.F)) {
            return false;
        }
        if (this.G == null) {
            if (other.G != null) {
                return false;
            }
        } else if (!this.G.equals(other.G)) {
            return false;
        }
        // A null H counts the same as one whose b() is true. In that case the result is true only
        // if the other side's H is also null or empty by b(); otherwise H.equals decides.
        if (this.H == null || this.H.b()) {
            if (other.H == null || other.H.b()) {
                result = true;
            }
            return result;
        }
        boolean equals = this.H.equals(other.H);
        return equals;
    }

    /**
     * Starts from 527 plus the class name's hash, then folds in each field as result * 31 plus
     * that field's hash. A null field adds 0, and the arrays add sz.a of the array. Fields go in
     * the same order that equals checks them.
     */
    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = result * 31 + (this.a == null ? 0 : this.a.hashCode());
        result = result * 31 + sz.a(this.b);
        result = result * 31 + sz.a(this.c);
        result = result * 31 + (this.d == null ? 0 : this.d.hashCode());
        result = result * 31 + (this.e == null ? 0 : this.e.hashCode());
        result = result * 31 + (this.f == null ? 0 : this.f.hashCode());
        result = result * 31 + (this.g == null ? 0 : this.g.hashCode());
        result = result * 31 + (this.h == null ? 0 : this.h.hashCode());
        result = result * 31 + (this.i == null ? 0 : this.i.hashCode());
        result = result * 31 + (this.j == null ? 0 : this.j.hashCode());
        result = result * 31 + (this.k == null ? 0 : this.k.hashCode());
        result = result * 31 + (this.l == null ? 0 : this.l.hashCode());
        result = result * 31 + (this.m == null ? 0 : this.m.hashCode());
        result = result * 31 + (this.n == null ? 0 : this.n.hashCode());
        result = result * 31 + (this.o == null ? 0 : this.o.hashCode());
        result = result * 31 + (this.p == null ? 0 : this.p.hashCode());
        result = result * 31 + (this.q == null ? 0 : this.q.hashCode());
        result = result * 31 + (this.r == null ? 0 : this.r.hashCode());
        result = result * 31 + (this.s == null ? 0 : this.s.hashCode());
        result = result * 31 + (this.t == null ? 0 : this.t.hashCode());
        result = result * 31 + (this.u == null ? 0 : this.u.hashCode());
        result = result * 31 + (this.v == null ? 0 : this.v.hashCode());
        result = result * 31 + (this.w == null ? 0 : this.w.hashCode());
        result = result * 31 + (this.x == null ? 0 : this.x.hashCode());
        result = result * 31 + (this.y == null ? 0 : this.y.hashCode());
        result = result * 31 + (this.z == null ? 0 : this.z.hashCode());
        result = result * 31 + sz.a(this.A);
        result = result * 31 + (this.B == null ? 0 : this.B.hashCode());
        result = result * 31 + (this.C == null ? 0 : this.C.hashCode());
        result = result * 31 + (this.K == null ? 0 : this.K.hashCode());
        result = result * 31 + (this.L == null ? 0 : this.L.hashCode());
        result = result * 31 + (this.D == null ? 0 : this.D.hashCode());
        result = result * 31 + (this.E == null ? 0 : this.E.hashCode());
        result = result * 31 + (this.F == null ? 0 : this.F.hashCode());
        result = result * 31 + (this.G == null ? 0 : this.G.hashCode());
        // An H that is null or whose b() is true adds 0, which matches equals treating those two
        // cases as equal.
        result = result * 31 + (this.H != null && !this.H.b() ? this.H.hashCode() : 0);
        return result;
    }
}
