// Stand-in for Play services' Task (shortened name f): created complete, with a result or an error; listeners are
// called on the main thread.
package com.google.android.gms.e;

import android.os.Handler;
import android.os.Looper;

public final class f<T> {
    private final T result;
    private final Exception error;

    public f(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean a() {
        return true;
    }

    public boolean b() {
        return error == null;
    }

    public T c() {
        // Failure throws IllegalStateException here; Play services throws
        // RuntimeExecutionException.
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return result;
    }

    public f<T> a(final b_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(f.this);
            }
        });
        return this;
    }
}
