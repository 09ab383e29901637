/*
 * Style is set in code, so the button needs no style attribute in layouts.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.q1.sdk.core.R;

/**
 * The SDK's wide primary button: white text on the blue button background.
 */
public class BcButtonView extends Button {

    public BcButtonView(Context context) {
        this(context, null);
    }

    public BcButtonView(Context context, AttributeSet attrs) {
        // These calls run after super applies the XML attributes, so they override any background,
        // text colour or gravity set in the layout.
        super(context, attrs);
        setBackgroundResource(R.drawable.drawable_blue_btn);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Keeps the label as written, even under a theme that upper-cases button text.
        setAllCaps(false);
    }
}
