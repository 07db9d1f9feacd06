// Stands in for the networking library's error (com.b.c.a_2): c() is its detail.
package com.b.c;

public class a_2 extends Exception {
    public a_2(String detail, Throwable cause) {
        super(detail, cause);
    }

    public String c() {
        return getMessage();
    }
}
