// Stand-in for Play services' bitmap descriptor and its factory (shortened name b_2): holds the marker picture.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class b_2 {
    final Bitmap bitmap;

    private b_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static b_2 a(Bitmap bitmap) {
        return new b_2(bitmap);
    }
}
