/*
 * Shows a short toast centred on screen, using the application instance as its context, so the
 * application must already be running.
 */
package com.dqh.basemoudle.util;

import android.view.Gravity;
import android.widget.Toast;

import com.dqh.basemoudle.BaseApplication;

public class ToastUtil {
    public static void toastCenter(String message) {
        Toast toast = Toast.makeText(BaseApplication.Companion.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
