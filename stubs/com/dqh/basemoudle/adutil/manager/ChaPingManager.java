/*
 * Stand-in for the ad service's interstitial (no ad network here): a plain placeholder dialog
 * that the user closes.
 */
package com.dqh.basemoudle.adutil.manager;

import android.app.Activity;
import android.app.AlertDialog;

public class ChaPingManager {
    public static void showAD(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("广告")
                .setMessage("插屏广告位")
                .setPositiveButton("关闭", null)
                .show();
    }
}
