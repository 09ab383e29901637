/*
 * Detects the soft keyboard showing and hiding in an Activity by watching the visible height of
 * its window. addListener registers a global layout listener on the decor view's ViewTreeObserver.
 * On each layout pass that listener compares the visible frame height with mHeight and calls the
 * callback when the change passes BORDER. removeListener later unregisters it through the observer
 * and listener that addListener stored in fields.
 */
package com.q1.sdk.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class KeyboardListenerHelp {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Threshold in pixels that must be strictly exceeded, so a change of exactly 200 is ignored.
     */
    public static final int BORDER = 200;
    public static final String TAG = "KeyboardListener";
    public ViewTreeObserver mViewTreeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Zero means no baseline yet. Otherwise it holds the height at the last reported change, and
     * it is never reset, even by removeListener.
     */
    public int mHeight;

    public interface OnSoftKeyboardChangeListener {
        void onKeyBoardHide();
        void onKeyBoardShow();
    }

    public void addListener(Activity activity, final OnSoftKeyboardChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 2568, new Class[]{Activity.class, OnSoftKeyboardChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "KeyboardListener activity is null");
            return;
        }
        final View rootView = activity.getWindow().getDecorView();
        // Replaces any earlier observer and listener without unregistering them, so removeListener
        // can only remove the latest one.
        mViewTreeObserver = rootView.getViewTreeObserver();
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2570, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();
                if (mHeight == 0) {//remember the first visible height
                    mHeight = currentHeight;
                } else {
                    // A positive offset means the visible area shrank. Example: baseline 1920,
                    // keyboard up gives 1100, so the offset is 820 > 200, onKeyBoardShow fires and
                    // 1100 becomes the baseline. Going back to 1920 then gives -820 < -200 and
                    // onKeyBoardHide fires.
                    int offset = mHeight - currentHeight;
                    // Changes within 200 leave mHeight as it is, so small shifts add up. Two drops
                    // of 150 give an offset of 300 on the second pass and count as a show.
                    if (offset > BORDER) {
                        if (null != listener) {
                            listener.onKeyBoardShow();
                        }
                        mHeight = currentHeight;//remember the last visible height
                    } else if (offset < -BORDER) {
                        if (null != listener) {
                            listener.onKeyBoardHide();
                        }
                        mHeight = currentHeight;//remember the last visible height
                    }
                }
            }
        };
        mViewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void removeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2569, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (mViewTreeObserver == null || !mViewTreeObserver.isAlive() || mGlobalLayoutListener == null) {
            Q1LogUtils.w(Q1LogTagType.COMMON, "KeyboardListener remove failed: mViewTreeObserver = " + mViewTreeObserver + "; mGlobalLayoutListener = " + mGlobalLayoutListener);
        } else {
            mViewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener);
            Q1LogUtils.d(Q1LogTagType.COMMON, "KeyboardListener removeOnGlobalLayoutListener ");
        }
    }

}
