// Stand-in for Play services' GoogleApiClient under its shortened name f, with the builder and listeners'
// shortened names; GoogleApiClient's plain-named listeners are these same types.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class f extends GoogleApiClient {
    f(Context context, List<b_2> callbacks) {
        super(context, callbacks);
    }

    public static class a_2 extends Builder {
        public a_2(Context context) {
            super(context);
        }
    }

    public interface b_2 {
        void c(Bundle bundle);

        void d(int cause);
    }

    public interface c_2 {
        void a(com.google.android.gms.common.a_2 result);
    }
}
