/*
 * View and resource helpers that reach resources through the application instance; gone and
 * visible ignore null views.
 */
package com.dqh.basemoudle.util;

import android.view.View;

import com.dqh.basemoudle.BaseApplication;

public class UiUtil {
    public static int getColor(int colorId) {
        return BaseApplication.Companion.getInstance().getColor(colorId);
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static int getScreenWidth() {
        // Width in pixels, not dp.
        return BaseApplication.Companion.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
