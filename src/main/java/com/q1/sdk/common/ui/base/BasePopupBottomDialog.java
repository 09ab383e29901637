/*
 * Full-width bottom sheet built on BaseMvpDialog. It replaces the window setup hook to pin the
 * window to the bottom edge with a slide-in animation. Each time it is shown, it becomes
 * dismissible by Back and by outside touches.
 */
package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.core.R;

/**
 * Description:底部弹框
 */

public abstract class BasePopupBottomDialog<T extends BasePresenter> extends BaseMvpDialog<T> implements View.OnClickListener {

    public BasePopupBottomDialog(Context context) {
        // With theme 0, Dialog falls back to the context's default dialog theme.
        super(context, 0);
    }

    @Override
    public void initDialog() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Window window = getWindow();
        // The decor padding is cleared so that the MATCH_PARENT width really reaches the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        setContentView(getLayoutResId());
    }

    @Override
    public void show() {
        // These are set on every show, overriding any earlier setCancelable(false).
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        super.show();
    }
}
