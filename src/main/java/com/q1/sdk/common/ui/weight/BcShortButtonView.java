package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The short primary button of the two-button dialogs.
 */
public class BcShortButtonView extends BcButtonView {

    public BcShortButtonView(Context context) {
        this(context, null);
    }

    public BcShortButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
