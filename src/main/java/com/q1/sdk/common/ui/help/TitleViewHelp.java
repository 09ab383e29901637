package com.q1.sdk.common.ui.help;

import android.app.Dialog;
import android.view.View;

import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.ResUtils;

/**
 * Gives a presenter-backed dialog the title bar handling of BaseSmallDialog: finds the view named
 * title_view, if the layout has one, and lets its back and close icons dismiss the dialog.
 */
public class TitleViewHelp {

    public final TitleView mTitleView;

    public TitleViewHelp(final Dialog dialog) {
        mTitleView = (TitleView) dialog.findViewById(ResUtils.getId("title_view"));
        if (mTitleView == null) {
            return;
        }
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
        mTitleView.setOnCloseClickListener(dismiss);
        mTitleView.setOnBackClickListener(dismiss);
    }
}
