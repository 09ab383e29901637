/*
 * The listener is called only after Dialog.show has put the window up, so it acts on a window that
 * is already showing.
 */
package com.q1.sdk.common.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.q1.sdk.common.ui.ViewLayoutManager;

/**
 * Dialog base that tells the registered IViewLayoutChangeListener each time it is shown.
 */
public abstract class BaseLayoutDialog extends Dialog {

    public BaseLayoutDialog(Context context) {
        super(context);
    }

    public BaseLayoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseLayoutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        IViewLayoutChangeListener listener = ViewLayoutManager.getInstance().getViewLayoutChangeListener();
        // Without a registered listener, show acts like a plain Dialog.show.
        if (listener != null) {
            listener.onDialogShow();
        }
    }
}
