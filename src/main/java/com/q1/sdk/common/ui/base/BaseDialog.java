package com.q1.sdk.common.ui.base;

import android.app.Activity;

/**
 * Base of the full-size SDK dialogs (privacy, loading, QR code, permission settings): the same
 * title, layout and init handling as BaseSmallDialog.
 */
public abstract class BaseDialog extends BaseSmallDialog {

    public BaseDialog() {
        super();
    }

    public BaseDialog(Activity context) {
        super(context);
    }

    public void close() {
        dismiss();
    }
}
