/*
 * Stand-in for XPopup's popup (see ../XPopup.java): a titled list in a dialog at the bottom of the
 * screen, the checked row marked; a tap on a row reports it and closes the popup.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView {
    private final Dialog dialog;
    private final XPopupCallback callback;

    public BasePopupView(Context context, XPopupCallback callback, CharSequence title, String[] data, int checkedPosition, OnSelectListener listener) {
        this.callback = callback;
        dialog = new Dialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The title row is added even when the title is empty, unlike XPopup's bottom list, which
        // hides an empty title.
        list.addView(row(context, title, Color.GRAY));
        for (int i = 0; i < data.length; i++) {
            int position = i;
            TextView row = row(context, data[i], i == checkedPosition ? Color.rgb(0x13, 0x98, 0xD2) : Color.BLACK);
            row.setSelected(i == checkedPosition);
            row.setTypeface(null, i == checkedPosition ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(v -> {
                listener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        dialog.setContentView(scrollView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onDismiss(this);
            }
        });
    }

    private static TextView row(Context context, CharSequence text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 32, 0, 32);
        return row;
    }

    /**
     * This stub never calls onCreated, unlike XPopup, which calls it when the popup is first
     * created.
     */
    public BasePopupView show() {
        if (callback != null) {
            callback.beforeShow(this);
        }
        dialog.show();
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        dialog.dismiss();
    }
}
