/*
 * Stand-in for XPopup's list selection listener (see ../XPopup.java).
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
