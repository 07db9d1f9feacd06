package com.selvoro.pelangitaxicustomer.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Letter pictures for users without a photo: the letter in white on a coloured circle; the same
 * letter always gets the same colour.
 */
public class MessageFactory {
    private static final int[] colors = {0xFF1565C0, 0xFF2E7D32, 0xFFC62828, 0xFF6A1B9A, 0xFFEF6C00};

    public static Drawable create(String letter) {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour depends only on the letter's hash. For example, "A".hashCode() is 65, and 65
        // % 5 = 0 picks the first colour. letter must not be null.
        paint.setColor(colors[Math.abs(letter.hashCode()) % colors.length]);
        canvas.drawCircle(48, 48, 48, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of ascent+descent moves the baseline down and
        // centres the glyph vertically on 48.
        canvas.drawText(letter.toUpperCase(), 48, 48 - (paint.ascent() + paint.descent()) / 2, paint);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
