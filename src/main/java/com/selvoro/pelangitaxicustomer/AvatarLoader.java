/*
 * Shows either a remote avatar or a fallback drawable built from the person's name, leaving
 * exactly one of the two image views visible.
 */
package com.selvoro.pelangitaxicustomer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selvoro.pelangitaxicustomer.util.MessageFactory;
import com.d.a.t;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public class AvatarLoader {
    public static void bindAvatar(Context context, CircleImageView target, ImageView targetText, String url, String name) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A url that is empty or is the literal text "null" counts as no picture: the
            // name-based drawable is shown and the method returns before the url is used.
            if (TextUtils.isEmpty(url) || Objects.equals(url, "null")) {
                targetText.setImageDrawable(MessageFactory.create(name));

                targetText.setVisibility(View.VISIBLE);
                target.setVisibility(View.GONE);
                return;
            }
        } else {
            // Objects.equals is only available from API 19
            if (TextUtils.isEmpty(url) || "null".equals(url)) {
                targetText.setImageDrawable(MessageFactory.create(name));

                targetText.setVisibility(View.VISIBLE);
                target.setVisibility(View.GONE);
                return;
            }
        }

        // Reached only with a usable url, after the fallback checks in both API branches.
        t.a(context).a(url).a(target);

        target.setVisibility(View.VISIBLE);
        targetText.setVisibility(View.GONE);
    }
}
