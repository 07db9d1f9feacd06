package com.selvoro.pelangitaxicustomer.utils.polyline;

import android.content.Context;
import android.os.AsyncTask;

import com.selvoro.pelangitaxicustomer.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.maps.model.l;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes the first route's overview polyline of a directions answer in the background, then
 * draws it on the map (when draw is set) with the given width and hands back the points, the
 * options and the drawn polyline (null when not drawn).
 */
public class RouteParserTask extends AsyncTask<String, Void, ArrayList<LatLng>> {
    private final GoogleMap map;
    private final Context context;
    private final RouteReadyCallback callback;
    private final int width;
    private final boolean draw;

    public RouteParserTask(GoogleMap map, Context context, RouteReadyCallback callback, int width, boolean draw) {
        this.map = map;
        this.context = context;
        this.callback = callback;
        this.width = width;
        this.draw = draw;
    }

    @Override
    protected ArrayList<LatLng> doInBackground(String... json) {
        try {
            // Only the first route is read. A missing key, an empty routes array or unparsable
            // text all end in the catch below.
            return decode(new JSONObject(json[0]).getJSONArray("routes").getJSONObject(0)
                    .getJSONObject("overview_polyline").getString("points"));
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the route is empty, and onPostExecute still builds the options and calls
            // the callback with that empty list.
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<LatLng> route) {
        // This runs on the main thread, so the options are built and the polyline is drawn here,
        // not in doInBackground.
        l options = new l().a(route).a((float) width)
                .a(android.support.v4.b.b_2.c(context, R.color.colorPrimary));
        // The map is touched only when draw is set; otherwise the callback gets null for the
        // polyline.
        callback.onRouteReady(route, options, draw ? map.a(options) : null);
    }

    /**
     * The encoded polyline format: per point, latitude then longitude deltas in 1e-5 degrees,
     * zig-zag signed, in 5-bit chunks offset by 63.
     */
    private static ArrayList<LatLng> decode(String encoded) {
        ArrayList<LatLng> points = new ArrayList<>();
        int index = 0;
        int[] value = new int[2];
        // Each pass reads one whole latitude and longitude pair, then adds one point.
        while (index < encoded.length()) {
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int chunk;
                do {
                    // Each chunk holds 5 payload bits, least significant first. Bit 0x20 set means
                    // another chunk follows.
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                // Zig-zag decoding: an odd result is negative. For example, result 4 gives +2 and
                // result 3 gives ~1 = -2. value[] holds running sums, because each pair is a delta
                // from the previous point.
                value[i] += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            // A sum of -6080 becomes -0.0608 degrees.
            points.add(new LatLng(value[0] / 1e5, value[1] / 1e5));
        }
        return points;
    }

    public interface RouteReadyCallback {
        void onRouteReady(ArrayList<LatLng> route, l options, k polyline);
    }
}
