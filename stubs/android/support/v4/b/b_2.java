// Stand-in for android.support.v4.b.b_2, the support library's context helper: a (permission check), c (colour).
package android.support.v4.b;

import android.content.Context;

public class b_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int c(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
