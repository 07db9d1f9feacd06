// Stand-in for Play services' Marker (shortened name h): drawn by the map that keeps it.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

public final class h {
    private final i options;
    private final List<h> owner;
    private final View view;
    private LatLng position;

    public h(i options, List<h> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
        this.position = options.position;
    }

    public void a() {
        owner.remove(this);
        view.invalidate();
    }

    public void a(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    public void draw(Canvas canvas, GoogleMap map, Paint paint) {
        float[] p = map.point(position);
        // With no icon this stub draws a red circle above the point, where Play services shows its
        // default pin.
        if (options.icon == null) {
            paint.setColor(0xFFD93025);
            canvas.drawCircle(p[0], p[1] - 12, 12, paint);
            return;
        }
        canvas.save();
        canvas.rotate(options.rotation, p[0], p[1]);
        canvas.drawBitmap(options.icon.bitmap, p[0] - options.anchorU * options.icon.bitmap.getWidth(),
                p[1] - options.anchorV * options.icon.bitmap.getHeight(), null);
        canvas.restore();
    }
}
