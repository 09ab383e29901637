/*
 * Shows a small floating button over the current activity by adding an inflated layout directly to
 * the WindowManager, at the right edge and vertically centred. The constructor, which getInstance
 * runs on its first call, captures the activity from ContextRepository, inflates the layout, wires
 * its listeners and shows the button at once. A tap opens the helper page path from
 * DevelopConfigUseCase in H5WebViewActivity. A long press asks for confirmation and then hides the
 * button. isPopupWindowShowing makes showPopWindow and hidePopWindow alternate, so the root view
 * is added and removed at most once each in turn.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.core.R;

import java.lang.ref.WeakReference;

public class UnitySDKEventPopWindowHelper {

    public static UnitySDKEventPopWindowHelper sUnitySDKEventPopWindowHelper = null;
    public int windowPosition;
    /**
     * True while mPopupWindowRoot is attached to the WindowManager. WindowManager throws if a view
     * is added twice or if a detached view is removed, so both show and hide check this flag
     * first.
     */
    public boolean isPopupWindowShowing = false;
    public PopupWindow mPopupWindow;
    /**
     * Weak, so the helper does not keep the activity alive; getContext returns null once the
     * activity has been collected.
     */
    public WeakReference<Activity> mActivityRef;
    public View mPopupWindowRoot;
    public RelativeLayout mUnity_sdk_event_rl;

    public UnitySDKEventPopWindowHelper() {

        mActivityRef = new WeakReference<>(CacheFactory.obtainRepository(ContextRepository.class)
                .getActivity());

        initCofig();
        initView();
        showPopWindow();
        releaseOnDestroy(getContext());
    }

    private void releaseOnDestroy(Activity activity) {
        new ActivityDestroyWatcher(activity) {
            @Override
            void onDestroyed() {
                hidePopWindow();
                synchronized (UnitySDKEventPopWindowHelper.class) {
                    if (sUnitySDKEventPopWindowHelper == UnitySDKEventPopWindowHelper.this) {
                        sUnitySDKEventPopWindowHelper = null;
                    }
                }
            }
        }.watch();
    }

    private Activity getContext() {
        // The reference is rebuilt only when the field itself is null; a cleared reference still
        // yields null.
        if (mActivityRef == null) {
            mActivityRef = new WeakReference<>(CacheFactory.obtainRepository(ContextRepository.class)
                    .getActivity());
        }

        return mActivityRef.get();
    }

    /**
     * Lazy creation with double-checked locking. Because the constructor also shows the button,
     * the first call makes it appear.
     */
    public static UnitySDKEventPopWindowHelper getInstance() {
        if (null == sUnitySDKEventPopWindowHelper) {
            synchronized (UnitySDKEventPopWindowHelper.class) {
                if (null == sUnitySDKEventPopWindowHelper) {
                    sUnitySDKEventPopWindowHelper = new UnitySDKEventPopWindowHelper();
                }
            }

        }
        return sUnitySDKEventPopWindowHelper;
    }

    private void initCofig() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPopupWindowRoot = inflater.inflate(R.layout.pop_item_unity_sdk, null, false);
        int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The PopupWindow wraps the root view, but showPopWindow displays that root by adding it
        // to the WindowManager directly.
        mPopupWindow = new PopupWindow(mPopupWindowRoot, popupWidth, popupHeight, true);
        //点击外围时悬浮窗口不消失
        mPopupWindow.setOutsideTouchable(false);

        // RIGHT and CENTER_VERTICAL use separate bits, so adding them gives the same result as
        // OR-ing them.
        this.windowPosition = Gravity.RIGHT + Gravity.CENTER_VERTICAL;
    }

    private void initView() {
        mUnity_sdk_event_rl = mPopupWindowRoot.findViewById(R.id.unity_sdk_event_rl);

        mUnity_sdk_event_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String q1helperUnityPath = CacheFactory.obtainUseCase(DevelopConfigUseCase.class)
                        .getQ1helperUnityPath();
                // Opens the helper page from the activity that ContextRepository holds at the time
                // of the tap.
                H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class)
                                .getActivity(),
                        q1helperUnityPath, true, 2);
            }
        });

        /*
        长按删除提示
         */
        mUnity_sdk_event_rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String confirm_msg = ResUtils.getString(R.string.q1_unity_sdk_event_tips);
                String confirm_tv = ResUtils.getString(R.string.check_id_cofirm);
                String cancel_tv = ResUtils.getString(R.string.q1_cancel);

                UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog, confirm_msg,
                        confirm_tv, cancel_tv,
                        true, new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                // Confirming removes the button from the window; the dialog is
                                // released in both branches.
                                hidePopWindow();
                                UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                            }

                            @Override
                            public void onCancelClick(View view) {
                                UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                            }
                        });
                // Returning true consumes the long press, so no click follows on release.
                return true;
            }
        });
    }

    public void hidePopWindow() {
        if (mPopupWindow != null && isPopupWindowShowing) {
            // The view is hidden and the flag cleared on removal, so a later showPopWindow can add
            // the same root view again.
            mUnity_sdk_event_rl.setVisibility(View.GONE);
            isPopupWindowShowing = false;

            final WindowManager wm;
            wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeViewImmediate(mPopupWindowRoot);
        }

    }

    /**
     * 展示悬浮窗口
     */
    public void showPopWindow() {

        Q1LogUtils.w(Q1LogTagType.COMMON, "showPopWindow call");
        if (mPopupWindow != null && !isPopupWindowShowing) {
            mUnity_sdk_event_rl.setVisibility(View.VISIBLE);
            isPopupWindowShowing = true;

            final WindowManager popWindowManager;
            popWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            final WindowManager.LayoutParams popWindowLP = getLayoutParams(getContext(),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    windowPosition
            );

            // Overrides the type that getLayoutParams chose, so the button is always added as an
            // application window.
            popWindowLP.type = WindowManager.LayoutParams.TYPE_APPLICATION;

            popWindowManager.addView(mPopupWindowRoot, popWindowLP);
        } else {
            Q1LogUtils.w(Q1LogTagType.COMMON,
                    "不展示popWindow：mPopupWindow = " + mPopupWindow + ";" +
                            " isPopupWindowShowing = " + isPopupWindowShowing);
        }

    }

    /**
     * 获取layoutParams对象, 跟悬浮窗生成有关
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int height, int gravity) {

        WindowManager.LayoutParams mPrivValue = new WindowManager.LayoutParams();
        mPrivValue.width = width;
        mPrivValue.height = height;
        // NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it, and
        // NOT_FOCUSABLE keeps key input on the activity underneath. TRANSLUCENT allows transparent
        // pixels.
        mPrivValue.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mPrivValue.gravity = gravity;
        mPrivValue.format = PixelFormat.TRANSLUCENT;


        // An Activity context gets an ordinary application window. Any other context needs a
        // system overlay type chosen by API level, and from Android O apps must use
        // TYPE_APPLICATION_OVERLAY for that.
        if (context != null && context instanceof Activity) {
            mPrivValue.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mPrivValue.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                mPrivValue.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mPrivValue.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                mPrivValue.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }

        return mPrivValue;
    }
}
