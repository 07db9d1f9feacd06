/*
 * Builds a thinned copy of the point list that the polyline's b() returns. mark recursively flags
 * the points to keep in a boolean array, and simplify then copies the flagged points, in order,
 * into a new l. Distances are measured in raw degrees, with longitude as x and latitude as y.
 */
package com.selvoro.pelangitaxicustomer.utils.polyline;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Thins a polyline (Douglas-Peucker): points closer than the tolerance to the line through their
 * neighbours are dropped; the ends always stay.
 */
public class PolylineSimplifier {
    private static final double tolerance = 0.0001; // degrees, about 11 m

    public static l simplify(k polyline) {
        List<LatLng> points = polyline.b();
        // Every point without a flag is dropped. An empty list calls mark(0, -1), which returns at
        // once, so the result is empty.
        boolean[] keep = new boolean[points.size()];
        mark(points, 0, points.size() - 1, keep);
        List<LatLng> kept = new ArrayList<>();
        for (int i = 0; i < keep.length; i++) {
            if (keep[i]) kept.add(points.get(i));
        }
        return new l().a(kept);
    }

    private static void mark(List<LatLng> points, int first, int last, boolean[] keep) {
        if (last < first) return;
        keep[first] = true;
        keep[last] = true;
        int farthest = -1;
        // Because max starts at the tolerance, a point exactly 0.0001 away causes no split. Only a
        // point strictly farther away causes one.
        double max = tolerance;
        for (int i = first + 1; i < last; i++) {
            double distance = distance(points.get(i), points.get(first), points.get(last));
            if (distance > max) {
                max = distance;
                farthest = i;
            }
        }
        // Both halves share the farthest point, so it is kept as an end of each half.
        if (farthest != -1) {
            mark(points, first, farthest, keep);
            mark(points, farthest, last, keep);
        }
    }

    private static double distance(LatLng p, LatLng a, LatLng b) {
        double dx = b.longitude - a.longitude;
        double dy = b.latitude - a.latitude;
        double length = dx * dx + dy * dy;
        // t is clamped to 0..1, so the result is the distance to the segment, not to the whole
        // line. Example: a=(0,0), b=(2,0), p=(1,0.0002) gives t=2/4=0.5 and a distance of 0.0002,
        // so p is kept.
        double t = length == 0 ? 0 : Math.max(0, Math.min(1,
                ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / length));
        return Math.hypot(p.longitude - a.longitude - t * dx, p.latitude - a.latitude - t * dy);
    }
}
