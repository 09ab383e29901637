/*
 * Builds its three children in code, with no layout file. The children are public and final, so
 * callers can reach them directly; BaseFragment reads mTitleTv this way. The show methods switch
 * between VISIBLE and INVISIBLE, never GONE, so a hidden child keeps its place and size.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.sdk.core.R;

/**
 * Title bar of the SDK dialogs: a back icon on the left, the title in the middle and a close icon
 * on the right, each of which can be hidden.
 */
public class TitleView extends RelativeLayout {

    public final ImageView mBackIv;
    public final TextView mTitleTv;
    public final ImageView mCloseIv;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24dp converted to pixels for both icons: on a screen with density 2 this is 48 pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        mBackIv = new ImageView(context);
        mBackIv.setImageResource(R.drawable.q1_icon_back);
        mBackIv.setContentDescription("back");
        LayoutParams backLp = new LayoutParams(size, size);
        // Back icon pinned to the left edge and centred vertically.
        backLp.addRule(ALIGN_PARENT_LEFT);
        backLp.addRule(CENTER_VERTICAL);
        addView(mBackIv, backLp);

        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTv.setTextColor(ContextCompat.getColor(context, R.color.color_text_common));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not between the icons, so it stays in place
        // whether or not the icons show.
        titleLp.addRule(CENTER_IN_PARENT);
        addView(mTitleTv, titleLp);

        mCloseIv = new ImageView(context);
        mCloseIv.setImageResource(R.drawable.q1_icon_close);
        // Content descriptions give screen readers a label for icons that have no text.
        mCloseIv.setContentDescription("close");
        LayoutParams closeLp = new LayoutParams(size, size);
        closeLp.addRule(ALIGN_PARENT_RIGHT);
        closeLp.addRule(CENTER_VERTICAL);
        addView(mCloseIv, closeLp);
    }

    public void setTitle(int titleRes) {
        mTitleTv.setText(titleRes);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void showBack(boolean isShow) {
        // INVISIBLE keeps the icon's 24dp in measurement, so the bar's wrapped height does not
        // shrink when icons are hidden; an invisible icon also receives no clicks.
        mBackIv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void showClose(boolean isShow) {
        mCloseIv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void showTitle(boolean isShow) {
        // Hides the text but keeps its space, just as the icon methods do.
        mTitleTv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        // The listener goes on the icon only; clicks elsewhere on the bar do not trigger it.
        mBackIv.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseIv.setOnClickListener(listener);
    }
}
