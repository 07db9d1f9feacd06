// Stand-in for Play services' task completion listener (shortened name b_2).
package com.google.android.gms.e;

public interface b_2<T> {
    void a(f<T> task);
}
