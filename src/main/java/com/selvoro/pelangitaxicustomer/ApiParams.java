/*
 * Builds the string-to-string parameter maps for the app's server calls, one static method per
 * call, for TransactionApi and the rating screen to use. Every builder puts the same kunci value.
 * All but registerBody also put a gembok value that differs per builder, followed by the call's
 * own fields. Numbers are turned into text with String.valueOf, and only buildCancelParams reads
 * shared state: the user info JSON saved in SessionStore.
 */
package com.selvoro.pelangitaxicustomer;

import android.content.Context;

import com.selvoro.pelangitaxicustomer.session.SessionStore;
import com.selvoro.pelangitaxicustomer.trip.UserProfile;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiParams {
    /**
     * The user id comes from the stored profile rather than from a parameter. The stored JSON is
     * parsed before any entry is put, so if that parse throws, the exception is printed and an
     * empty map is returned; the caller gets no error signal.
     */
    static Map<String, String> buildCancelParams(Context context, String code, String driverId) {
        Map<String, String> map = new HashMap<>();
        try {
            SessionStore store = new SessionStore(context);
            UserProfile user = new UserProfile(new JSONObject(store.getUserInfo()));
            map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
            map.put("gembok", "L2JwdkNWODNKcHc2L2R1dStENjJ3QT09");
            map.put("driver", driverId);
            map.put("kode", code);
            map.put("user", user.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, String> buildLocationParams(LatLng location) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "V2VTUVNaZktOQTFtcWJKd2l6RDJCZz09");
        // Coordinates become text through String.valueOf(double). For example, a latitude of -6.2
        // gives "-6.2", and very small values such as 0.0001 come out as "1.0E-4".
        map.put("longitude", String.valueOf(location.longitude));
        map.put("latitude", String.valueOf(location.latitude));
        return map;
    }

    static Map<String, String> buildNearbyParams(LatLng position, double distance) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "alFqaHlwTFRFa2JlSjZscGs1Q25adz09");
        // distance is written the same way, so 2.5 becomes "2.5"; no rounding or unit conversion
        // is done here.
        map.put("distance", String.valueOf(distance));
        map.put("latitude", String.valueOf(position.latitude));
        map.put("longitude", String.valueOf(position.longitude));
        return map;
    }

    public static Map<String, String> buildCodeParams(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "QWxrY3FhUGFPenJUQ0xyN1FhaTlGQT09");
        map.put("kode", code);
        return map;
    }

    /**
     * Puts the user id as given, with the same coordinate formatting as buildLocationParams.
     */
    static Map<String, String> buildUserLocationParams(String userId, LatLng location) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "RjhoUDFHSW9FSHdrTTR5dEFoWVJRQT09");
        map.put("user", userId);
        map.put("longitude", String.valueOf(location.longitude));
        map.put("latitude", String.valueOf(location.latitude));
        return map;
    }

    static Map<String, String> buildLoginParams(String userName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "OTZ4OVNPcjhhZ3NVdGw5TnpTOTJrUT09");
        map.put("user_name", userName);
        map.put("password", password);
        return map;
    }

    static Map<String, String> buildRatingParams(String code, String userId, float value, String comment) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "d1BGc0lGL2hES3VmUDZZQ3BlNU5DQT09");
        map.put("user", userId);
        map.put("kode", code);
        // value is a float, so a rating of 4.5f is sent as "4.5"; comment is put as given, which
        // may be an empty string.
        map.put("value", String.valueOf(value));
        map.put("text", comment);
        return map;
    }

    static Map<String, String> buildGoogleParams(String email, String name, String picture) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "ajhSd3VlNUl3T2xWVlA1SUVuMlBUUT09");
        map.put("email", email);
        map.put("name", name);
        map.put("picture", picture);
        return map;
    }

    static Map<String, String> buildUserParams(String username) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "d0I0MTVMdURWV1dzS0NseTNEc1Q3dz09");
        map.put("user", username);
        return map;
    }

    /**
     * Only kunci, email and password go in; this builder puts no gembok entry.
     */
    static Map<String, String> registerBody(String email, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("email", email);
        map.put("password", password);
        return map;
    }

    /**
     * Uses the user_email and user_password keys, unlike buildLoginParams, which sends user_name
     * and password.
     */
    static Map<String, String> buildEmailLoginParams(String email, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("kunci", "MU02YmZEM2V2eFV6RUtSOGRoc0NqZz09");
        map.put("gembok", "TVdRdHBubmdFUXBFT2xPb2lmdGFMdz09");
        map.put("user_email", email);
        map.put("user_password", password);
        return map;
    }
}
