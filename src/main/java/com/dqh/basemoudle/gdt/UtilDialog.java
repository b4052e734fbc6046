/*
 * Builds and shows a platform alert dialog whose two buttons forward to an OnDialogOnclikListener.
 */
package com.dqh.basemoudle.gdt;

import android.app.Activity;
import android.app.AlertDialog;

public class UtilDialog {
    /**
     * The left button answers cancle(), the right one confirm().
     */
    public static void showWarningDialog(Activity activity, String cancelText, String confirmText, String message, OnDialogOnclikListener listener) {
        // Shown at once; either button also dismisses the dialog, and the listener must not be
        // null since each lambda calls it unchecked.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(cancelText, (dialog, which) -> listener.cancle())
                .setPositiveButton(confirmText, (dialog, which) -> listener.confirm())
                .show();
    }
}
