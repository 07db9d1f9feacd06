// Stand-in for Play services' GoogleMap (also under the shortened name c_2): keeps its markers, polylines, padding
// and camera, and draws them on a plain map area view (Web Mercator, like the real map).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.view.View;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.i;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Each draw recomputes the camera fields from the kept state, strokes the polylines and fills the
 * markers on top of them; unlike the real map, there are no tiles or gestures.
 */
public class GoogleMap {
    final View view;
    private final List<h> markers = new ArrayList<>();
    private final List<k> polylines = new ArrayList<>();
    private final int[] padding = new int[4];
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraUpdate camera;
    private boolean myLocation;
    private double centerX, centerY, scale, x0, y0;

    GoogleMap(final Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                render(canvas);
            }
        };
        view.setBackgroundColor(0xFFE8E4D8);
    }

    public h a(i options) {
        h marker = new h(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public k a(l options) {
        k polyline = new k(options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void b() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void b(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    public void a(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.invalidate();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        a(left, top, right, bottom);
    }

    public void a(boolean enabled) {
        myLocation = enabled;
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(camera == null ? new LatLng(0, 0) : camera.target);
    }

    public UiSettings c() {
        return uiSettings;
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360 * 256;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 128 - Math.log((1 + sin) / (1 - sin)) * 64 / Math.PI;
    }

    /**
     * This reads the fields set by the last render, and before the first draw scale is 0, so every
     * point maps to (0,0).
     */
    public float[] point(LatLng p) {
        return new float[]{(float) (centerX + (x(p) - x0) * scale), (float) (centerY + (y(p) - y0) * scale)};
    }

    private void render(Canvas canvas) {
        int width = view.getWidth() - padding[0] - padding[2];
        int height = view.getHeight() - padding[1] - padding[3];
        CameraPosition position = getCameraPosition();
        x0 = x(position.target);
        y0 = y(position.target);
        double zoom = camera == null ? 2 : camera.zoom;
        if (camera != null && camera.bounds != null) {
            LatLngBounds b = camera.bounds;
            double fit = Math.min((width - 2 * camera.padding) / (x(b.northeast) - x(b.southwest)),
                    (height - 2 * camera.padding) / (y(b.southwest) - y(b.northeast)));
            // For example, a 512-pixel-wide area with padding 0 and bounds 2 world units wide
            // gives a fit of 256, so the zoom is 8; it never goes above 21.
            zoom = Math.min(21, Math.log(fit) / Math.log(2));
        }
        scale = Math.pow(2, zoom);
        centerX = padding[0] + width / 2.0;
        centerY = padding[1] + height / 2.0;
        paint.setStyle(Paint.Style.STROKE);
        for (k polyline : polylines) {
            polyline.draw(canvas, this, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (h marker : markers) {
            marker.draw(canvas, this, paint);
        }
        Location here = myLocation ? FusedLocationProviderApi.last(view.getContext()) : null;
        if (here != null) {
            float[] p = point(new LatLng(here.getLatitude(), here.getLongitude()));
            paint.setColor(0xFF4285F4);
            canvas.drawCircle(p[0], p[1], 10, paint);
        }
    }
}
