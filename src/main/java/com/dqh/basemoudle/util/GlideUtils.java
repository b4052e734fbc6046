/*
 * Loads a drawable resource into an ImageView through Glide, with the corners rounded by RADIUS.
 */
package com.dqh.basemoudle.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * Radius in pixels of the transformed bitmap, not in dp.
     */
    private static final int RADIUS = 12;

    public static void loadRadioImageView(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(RADIUS))).into(imageView);
    }
}
