// Stands in for the image loader com.d.a.t: t.a(context).a(url).a(view) fetches the picture over HttpURLConnection on a
// worker thread (the system property stubs.server, when set, replaces the URL's scheme://host[:port]), decodes it with
// BitmapFactory and sets it on the view on the main thread.
package com.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;

public class t {
    private String url;

    public static t a(Context context) {
        return new t();
    }

    public t a(String url) {
        this.url = url;
        return this;
    }

    public void a(final ImageView view) {
        final String address = url;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The stubs.server rewrite is stub-only; the real loader uses the URL as given.
            String server = System.getProperty("stubs.server");
            try (InputStream in = new URL(server == null ? address
                    : address.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server))).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) main.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.w("t", "image " + address + ": " + e);
            }
        }).start();
    }
}
