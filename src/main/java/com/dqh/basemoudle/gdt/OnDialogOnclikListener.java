/*
 * Callback pair for a two-button dialog; confirm must be supplied, cancle does nothing unless
 * overridden.
 */
package com.dqh.basemoudle.gdt;

public abstract class OnDialogOnclikListener {
    public abstract void confirm();

    protected void cancle() {
    }
}
