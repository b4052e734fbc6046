/*
 * Sends messages to Android's error log under the single tag LOG.
 */
package com.dqh.basemoudle.util;

import android.util.Log;

public class LOG {
    private static final String TAG = "LOG";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
