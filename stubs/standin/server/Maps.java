// Part of the server stand-in (TaxiServer): Google's directions, distance-matrix and reverse-geocoding web services in their
// public JSON shapes, from straight lines between the points asked for and the place list (the nearest place's address).
package standin.server;

import static standin.server.Json.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Maps {
    /**
     * A fixed 30 km/h; Google's services take durations from road travel instead.
     */
    private static final double METRES_PER_SECOND = 30 / 3.6;
    private final List<Map<String, Object>> places;

    Maps(List<Map<String, Object>> places) {
        this.places = places;
    }

    static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    Map<String, Object> nearestPlace(double[] p) {
        Map<String, Object> best = null;
        for (Map<String, Object> place : places) {
            if (best == null || metres(p, at(place)) < metres(p, at(best))) best = place;
        }
        return best;
    }

    String address(double[] p) {
        return (String) nearestPlace(p).get("address");
    }

    /**
     * Gives one route, one leg and no steps, where each Google Directions leg also lists
     * turn-by-turn steps.
     */
    Map<String, Object> directions(Map<String, String> q) {
        double[] from = point(q.get("origin")), to = point(q.get("destination"));
        Map<String, Object> leg = obj("distance", distance(from, to), "duration", duration(from, to),
                "start_address", address(from), "end_address", address(to),
                "start_location", location(from), "end_location", location(to));
        return obj("status", "OK", "routes", List.of(obj("summary", "Straight line",
                "overview_polyline", obj("points", encode(from, to)), "legs", List.of(leg))));
    }

    Map<String, Object> distanceMatrix(Map<String, String> q) {
        List<Object> rows = new ArrayList<>(), origins = new ArrayList<>(), destinations = new ArrayList<>();
        for (String origin : q.get("origins").split("\\|")) {
            double[] from = point(origin);
            origins.add(address(from));
            List<Object> elements = new ArrayList<>();
            for (String destination : q.get("destinations").split("\\|")) {
                double[] to = point(destination);
                if (rows.isEmpty()) destinations.add(address(to));
                // Status is always OK here, where Google can mark an element NOT_FOUND or
                // ZERO_RESULTS.
                elements.add(obj("status", "OK", "distance", distance(from, to), "duration", duration(from, to)));
            }
            rows.add(obj("elements", elements));
        }
        return obj("status", "OK", "origin_addresses", origins, "destination_addresses", destinations, "rows", rows);
    }

    /**
     * Gives one result, the nearest listed place, with only address, id and location, where Google
     * can return several results with address components and types.
     */
    Map<String, Object> geocode(Map<String, String> q) {
        double[] p = point(q.get("latlng"));
        Map<String, Object> place = nearestPlace(p);
        return obj("status", "OK", "results", List.of(obj("formatted_address", place.get("address"),
                "place_id", place.get("id"), "geometry", obj("location", location(at(place))))));
    }

    private static double[] at(Map<String, Object> place) {
        return new double[]{(Double) place.get("lat"), (Double) place.get("lng")};
    }

    private static Map<String, Object> location(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    private static Map<String, Object> distance(double[] a, double[] b) {
        long m = Math.round(metres(a, b));
        return obj("value", m, "text", m < 1000 ? m + " m" : String.format(Locale.US, "%.1f km", m / 1000.0));
    }

    private static Map<String, Object> duration(double[] a, double[] b) {
        long s = Math.round(metres(a, b) / METRES_PER_SECOND), mins = Math.max(1, Math.round(s / 60.0));
        String text = (mins % 60) + (mins % 60 == 1 ? " min" : " mins");
        if (mins >= 60) text = (mins / 60) + (mins / 60 == 1 ? " hour " : " hours ") + text;
        return obj("value", s, "text", text);
    }

    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
