/*
 * Builds map markers at given positions. Origin and destination get a dot drawn at run time, and a
 * driver gets the car drawable scaled to a fixed size. The two-argument forms pass a null title.
 */
package com.selvoro.pelangitaxicustomer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.selvoro.pelangitaxicustomer.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.b_2;
import com.google.android.gms.maps.model.i;

/**
 * Marker options for the map: a green dot for the pick-up (origin), a red one for the destination
 * and the car picture for a driver.
 */
public class MarkerFactory {
    public static i createOriginMarker(Context context, LatLng position, String title) {
        return new i().a(position).a(dot(context, 0xFF2E7D32)).a(0.5f, 0.5f).a(title);
    }

    public static i createDestinationMarker(Context context, LatLng position, String title) {
        return new i().a(position).a(dot(context, 0xFFC62828)).a(0.5f, 0.5f).a(title);
    }

    public static i createPickUpMarker(Context context, LatLng position) {
        return createOriginMarker(context, position, null);
    }

    public static i createDestinationMarker(Context context, LatLng position) {
        return createDestinationMarker(context, position, null);
    }

    public static i createCarMarker(Context context, LatLng position) {
        // The car drawable must be a BitmapDrawable, or the cast throws. It is scaled to 50 by 100
        // pixels whatever the screen density.
        Bitmap car = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.car)).getBitmap();
        return new i().a(position).a(b_2.a(Bitmap.createScaledBitmap(car, 50, 100, false))).a(0.5f, 0.5f);
    }

    private static b_2 dot(Context context, int color) {
        // The dot is 20 density-independent pixels wide: at density 2.0 it is 40 pixels.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        // The coloured circle is smaller by an eighth of the size, which leaves a white ring. At
        // 40 pixels the radii are 20 and 15, so the ring is 5 pixels wide.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - size / 8f, paint);
        return b_2.a(bitmap);
    }
}
