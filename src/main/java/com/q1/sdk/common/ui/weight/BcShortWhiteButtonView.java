/*
 * Like BcButtonView, it sets its look in code after the XML attributes, so those attributes cannot
 * change this background or text colour.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.q1.sdk.core.R;

/**
 * The short secondary button: blue text on a white, blue-bordered background.
 */
public class BcShortWhiteButtonView extends Button {

    public BcShortWhiteButtonView(Context context) {
        this(context, null);
    }

    public BcShortWhiteButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.q1_white_btn);
        // ContextCompat.getColor resolves the colour with the context's theme on every API level.
        setTextColor(ContextCompat.getColor(context, R.color.color_base));
        setGravity(Gravity.CENTER);
        setAllCaps(false);
    }
}
