package com.q1.sdk.common.ui.base;

/**
 * Told when an SDK dialog comes up, so a floating view can put itself back on top.
 */
public interface IViewLayoutChangeListener {

    void onDialogShow();
}
