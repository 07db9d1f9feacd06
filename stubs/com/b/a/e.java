// Stands in for the networking library's request priority (com.b.a.e).
package com.b.a;

public enum e {
    HIGH
}
