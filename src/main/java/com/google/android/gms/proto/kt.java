/*
 * Reads, writes and sizes a record with an enumerated Integer (field 1), a String (2), a Boolean
 * (3) and a repeated String list (4). Parsing happens in b(ss), reached through a(ss), and it only
 * stores values 0 to 6 for field 1. Any other value for field 1 is pushed back and given to the
 * inherited a(ss, int) instead of being set. Field 4 starts as te.f, and each run of elements read
 * is appended after what the array already holds. equals and hashCode compare the list with sz.a
 * and treat a null H like one whose b() is true.
 */
package com.google.android.gms.proto;

public final class kt extends sv<kt> {
    public Integer a;
    public String b;
    public Boolean c;
    public String[] d;

    public kt() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.d = te.f;
        this.H = null;
        this.I = -1;
    }

    private kt b(ss protoInput) {
        String[] strArr;
        int j;
        while (true) {
            int readTag = protoInput.a();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                // The position is saved before the value is read so the catch block can rewind to
                // it with e(position).
                int position = protoInput.l();
                try {
                    int value = protoInput.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.a = Integer.valueOf(value);
                            break;
                        default:
                            // The capacity of 41 covers an int of up to 11 characters plus the
                            // 30-character suffix.
                            StringBuilder stringBuilder = new StringBuilder(41);
                            stringBuilder.append(value).append(" is not a valid enum MatchType");
                            throw new IllegalArgumentException(stringBuilder.toString());
                    }
                } catch (IllegalArgumentException e) {
                    // Unknown enum value: rewind and keep it as an unknown field
                    protoInput.e(position);
                    // Unlike the final else branch, this ignores the boolean result of
                    // a(protoInput, readTag), so parsing carries on to the next tag either way.
                    a(protoInput, readTag);
                }
            } else if (readTag == 18) {
                this.b = protoInput.e();
            } else if (readTag == 24) {
                this.c = Boolean.valueOf(protoInput.d());
            } else if (readTag == 34) {
                // te.a gives how many elements to add, and the new array holds the old ones first.
                // For example, with 2 held and 3 read the length is 5: indices 2 and 3 are filled
                // in the loop and index 4 after it.
                int repeatedFieldArrayLength = te.a(protoInput, 34);
                readTag = this.d == null ? 0 : this.d.length;
                strArr = new String[(repeatedFieldArrayLength + readTag)];
                if (readTag != 0) {
                    System.arraycopy(this.d, 0, strArr, 0, readTag);
                }
                j = readTag;
                // Every element except the last is followed by protoInput.a(). The last one is
                // read without it, so the outer loop's own a() call supplies the next tag.
                while (j < strArr.length - 1) {
                    strArr[j] = protoInput.e();
                    protoInput.a();
                    j++;
                }
                strArr[j] = protoInput.e();
                this.d = strArr;
            } else if (!super.a(protoInput, readTag)) {
                return this;
            }
        }
    }

    @Override
    public final tb a(ss in) {
        return b(in);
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
            out.a(3, this.c.booleanValue());
        }
        if (this.d != null && this.d.length > 0) {
            for (int i = 0; i < this.d.length; i++) {
                String value = this.d[i];
                if (value != null) {
                    out.a(4, value);
                }
            }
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
            this.c.booleanValue();
            // A Boolean value takes one byte, so only the tag's size comes from st.b(3).
            size += st.b(3) + 1;
        }
        if (this.d == null || this.d.length <= 0) {
            return size;
        }
        int i = 0;
        int dataCount = 0;
        while (i < this.d.length) {
            String element = this.d[i];
            if (element != null) {
                dataCount++;
                size += st.a(element);
            }
            i++;
        }
        // Tag 34 fits in one byte, so each non-null element adds exactly one tag byte on top of
        // its st.a size. Null entries are skipped here just as in a(st).
        return size + (dataCount * 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof kt)) {
            return false;
        }
        kt other = (kt) obj;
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
        if (!sz.a(this.d, other.d)) {
            return false;
        }
        return (this.H == null || this.H.b()) ? other.H == null || other.H.b() : this.H.equals(other.H);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Field 1 adds its int value directly, which is the same number Integer.hashCode would
        // give.
        int hashCode = (((527 + getClass().getName().hashCode()) * 31) + (this.a == null ? 0 : this.a.intValue())) * 31;
        int hashCode2 = this.b == null ? 0 : this.b.hashCode();
        hashCode2 = ((this.c == null ? 0 : this.c.hashCode()) + (hashCode2 + hashCode)) * 31;
        hashCode = sz.a(this.d);
        hashCode = (hashCode + hashCode2) * 31;
        if (!(this.H == null || this.H.b())) {
            i = this.H.hashCode();
        }
        return hashCode + i;
    }
}
