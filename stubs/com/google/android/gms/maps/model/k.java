// Stand-in for Play services' Polyline (shortened name k): drawn by the map that keeps it.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class k {
    private final l options;
    private final List<k> owner;
    private final View view;
    private final List<LatLng> points;

    public k(l options, List<k> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
        this.points = new ArrayList<>(options.points);
    }

    public void a() {
        owner.remove(this);
        view.invalidate();
    }

    public List<LatLng> b() {
        return new ArrayList<>(points);
    }

    public void draw(Canvas canvas, GoogleMap map, Paint paint) {
        paint.setColor(options.color);
        paint.setStrokeWidth(options.width);
        for (int n = 1; n < points.size(); n++) {
            float[] from = map.point(points.get(n - 1));
            float[] to = map.point(points.get(n));
            canvas.drawLine(from[0], from[1], to[0], to[1], paint);
        }
    }
}
