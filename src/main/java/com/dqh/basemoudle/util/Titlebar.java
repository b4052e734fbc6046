package com.dqh.basemoudle.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class Titlebar {
    /**
     * A white status bar with dark icons above the screen's own title row.
     */
    public static void initTitleBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
