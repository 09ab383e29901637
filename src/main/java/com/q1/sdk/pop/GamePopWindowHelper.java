/*
 * Builds a small panel from a config-chosen corner layout, holding an age-rating image, a privacy
 * button and an account-closing button, and adds its root view directly to the current activity's
 * WindowManager. The constructor reads config, inflates and wires the views, tries to show the
 * window at once and ties teardown to the activity's destruction. Items shown through showView
 * raise showingViewCount and hideView lowers it; destroyPopWindow tears everything down only once
 * that count is zero. Teardown also clears the singleton, so the next getInstance builds a new
 * helper against whatever activity the repository then holds.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ViewLayoutManager;
import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;
import com.q1.sdk.pop.state.PopViewStateHelper;
import com.q1.sdk.utils.RegulationBizUtil;

import java.lang.ref.WeakReference;

/**
 * 悬浮窗类
 */
public class GamePopWindowHelper {
    /**
     * Null until getInstance runs, and set back to null by destroyPopWindow.
     */
    public static GamePopWindowHelper mGamePopWindow;
    public View mPopupWindowRoot;
    public PopupWindow mPopupWindow;
    public ImageView mAgeIv;
    public View mLogoffTv;
    public View mPrivacyTv;
    /**
     * Counts items switched to visible by showView and not yet hidden by hideView. For example,
     * showAge then showPrivacy gives 2; hideAge gives 1 and destroy is skipped; hidePrivacy gives
     * 0 and the window is destroyed.
     */
    public int showingViewCount = 0;
    /**
     * Default offsets from the anchored corner; showPopWindow may replace either one with a status
     * or navigation bar height.
     */
    public static final int MARGIN_X = 50;
    public static final int MARGIN_Y = 50;
    /**
     * Config value in which 1 to 4 pick a corner; any other value falls back to the bottom-left
     * layout. windowPosition holds the matching gravity.
     */
    public int viewPosition;
    public int windowPosition;

    public final PopViewStateHelper popViewState;
    /**
     * Prevents adding the root twice. showPopWindow sets it before addView and hidePopWindow
     * clears it.
     */
    public boolean isPopupWindowShowing = false;
    public KeyboardListenerHelp mKeyboardListenerHelp;

    /**
     * Captures the activity current when the helper is created. It is held weakly, and
     * destroyPopWindow clears it and sets it to null, which checkActivityEmpty tests for.
     */
    public WeakReference<Activity> mActivityRef = new WeakReference<>(CacheFactory
            .obtainRepository(ContextRepository.class)
            .getActivity());

    /**
     * The first call runs the constructor, which may already add the window to the screen.
     */
    public static GamePopWindowHelper getInstance() {
        if (mGamePopWindow == null) {
            synchronized (GamePopWindowHelper.class) {
                if (mGamePopWindow == null) {
                    mGamePopWindow = new GamePopWindowHelper();
                }
            }
        }
        return mGamePopWindow;
    }

    /**
     * initCofig must come first because initView looks up children of the root it inflates.
     * popViewState must exist before showPopWindow, which calls it.
     */
    public GamePopWindowHelper() {
        initCofig();
        initView();
        popViewState = new PopViewStateHelper();
        showPopWindow();
        releaseOnDestroy(mActivityRef.get());
    }

    /**
     * The views are made from the activity, so when it is destroyed the window goes with it,
     * whatever items are still counted as showing.
     */
    private void releaseOnDestroy(Activity activity) {
        new ActivityDestroyWatcher(activity) {
            @Override
            void onDestroyed() {
                // Acts only if this helper is still the singleton, so a newer helper made after an
                // earlier teardown is left alone. Zeroing the count lets destroyPopWindow get past
                // its guard.
                if (mGamePopWindow == GamePopWindowHelper.this) {
                    showingViewCount = 0;
                    destroyPopWindow();
                }
            }
        }.watch();
    }

    private void initCofig() {
        // Uses the activity at construction time, so the activity reference must be set when the
        // helper is built.
        LayoutInflater layoutInflater = (LayoutInflater) mActivityRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPosition = CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriatePosition();
        Q1LogUtils.d(Q1LogTagType.COMMON, "getAgeAppropriatePosition:" + viewPosition);
        int configLayoutId;
        // For example, a value of 3 selects pop_item_bottom_right with RIGHT|BOTTOM gravity. A
        // value of 0 selects the bottom-left layout, but viewPosition keeps 0, which affects the
        // bar offsets later in showPopWindow.
        if (viewPosition == 1) {
            configLayoutId = R.layout.pop_item_top_left;
            windowPosition = Gravity.LEFT | Gravity.TOP;
        } else if (viewPosition == 2) {
            configLayoutId = R.layout.pop_item_top_right;
            windowPosition = Gravity.RIGHT | Gravity.TOP;
        } else if (viewPosition == 3) {
            configLayoutId = R.layout.pop_item_bottom_right;
            windowPosition = Gravity.RIGHT | Gravity.BOTTOM;
        } else if (viewPosition == 4) {
            configLayoutId = R.layout.pop_item_bottom_left;
            windowPosition = Gravity.LEFT | Gravity.BOTTOM;
        } else {
            //未设置使用默认值
            configLayoutId = R.layout.pop_item_bottom_left;
            windowPosition = Gravity.LEFT | Gravity.BOTTOM;
        }
        // Inflated with no parent; its window layout params come from getLayoutParams when
        // showPopWindow adds it.
        mPopupWindowRoot = layoutInflater.inflate(configLayoutId, null, false);
        //外部是否可以"点击排除"
        mPopupWindow = new PopupWindow(mPopupWindowRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(false);
    }

    private void initView() {
        mAgeIv = mPopupWindowRoot.findViewById(R.id.iv_q1_fzp);
        mPrivacyTv = mPopupWindowRoot.findViewById(R.id.tv_privacy);
        mLogoffTv = mPopupWindowRoot.findViewById(R.id.tv_close_account);
        // Only the values 1, 2 and 3 swap the image; any other value keeps the one set in the
        // layout.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 1) {
            mAgeIv.setImageResource(R.mipmap.icon_eight);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 2) {
            mAgeIv.setImageResource(R.mipmap.icon_twelve);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriate() == 3) {
            mAgeIv.setImageResource(R.mipmap.icon_sixteen);
        }

        mAgeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAgeImageView();
            }
        });

        mPrivacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weak reference may be cleared by the time of a click. In that case the
                // helper tries to tear down instead of opening the page.
                if (checkActivityEmpty()) {
                    return;
                }
                RegulationBizUtil.clickPrivacy(mActivityRef.get());
            }
        });

        mLogoffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActivityEmpty()) {
                    return;
                }
                RegulationBizUtil.clickCloseAccount(mActivityRef.get());
            }
        });
    }

    /**
     * 点击适龄提示
     */
    private void clickAgeImageView() {
        // With a URL, launches the web page with the flags given here. With an empty or null URL,
        // shows a tip and logs a config error.
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            if (checkActivityEmpty()) {
                return;
            }
            WebActivity.launch(mActivityRef.get(),
                    CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl(), true,
                    2);
        } else {
            Q1ToastUtils.showTips(mActivityRef.get(), "适龄url配置为空");
            Q1LogUtils.e(Q1LogTagType.CONFIG, "GamePopWindowHelper 适龄提示地址为空，请检查后台配置");
        }
    }

    /**
     * 页面检测
     *
     * @return true则清除掉本View
     */
    private boolean checkActivityEmpty() {
        // Returns true after attempting teardown; the teardown itself is still skipped while
        // showingViewCount is above zero.
        if (mActivityRef == null || mActivityRef.get() == null) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "GamePopWindowHelper.checkActivityExit() activity is null");
            destroyPopWindow();
            return true;
        }
        return false;
    }

    /**
     * 隐藏并销毁Window
     */
    private void destroyPopWindow() {
        // Keeps the window while any item is still shown, so one caller hiding its item cannot
        // remove another's.
        if (showingViewCount > 0) {
            Q1LogUtils.d(Q1LogTagType.COMMON, "destroyPopWindow 不执行销毁， showingViewCount：" + showingViewCount);
            return;
        }
        Q1LogUtils.d(Q1LogTagType.COMMON, "destroyPopWindow showingViewCount is " + showingViewCount);
        popViewState.hidePopView();
        //销毁Window
        mPopupWindowRoot.setVisibility(View.GONE);
        if (mPopupWindowRoot != null) {
            WindowManager windowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
            Q1LogUtils.d(Q1LogTagType.COMMON, "removeView mPopupWindowRoot!!!!");
            // hidePopWindow may already have detached the root, and removing a detached view from
            // a WindowManager throws.
            if (mPopupWindowRoot.isAttachedToWindow()) {
                windowManager.removeView(mPopupWindowRoot);
            }
        }
        //释放Activity引用
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        mPopupWindowRoot = null;
        mPopupWindow = null;
        mGamePopWindow = null;
        ViewLayoutManager.getInstance().setViewLayoutChangeListener(null);

        removeKeyboardListener();
    }

    private void showView(View view, boolean isOpen) {
        Q1LogUtils.i(Q1LogTagType.UTILS, "GamePopWindowHelper showView call");
        // Counts only a change from not visible to visible, so repeated calls for the same item do
        // not inflate the count. When isOpen is false the item stays hidden and is not counted.
        if (isOpen && view != null && view.getVisibility() != View.VISIBLE) {
            Q1LogUtils.i(Q1LogTagType.UTILS, "GamePopWindowHelper showView，view没有显示");
            view.setVisibility(View.VISIBLE);
            showingViewCount++;
            //键盘事件监听
            addKeyboardListener();
        }
    }

    private void hideView(View view) {
        // Only a view that is currently visible is counted down. The teardown attempt succeeds
        // only when this was the last shown item.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            showingViewCount--;
            //尝试销毁
            destroyPopWindow();
        }
    }

    /**
     * 显示适龄提示
     */
    public void showAge() {
        // Passes the config flag, so the age image appears only when config enables it.
        showView(mAgeIv, CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate());
    }

    /**
     * 显示账号注销
     */
    public void showLogoff() {
        showView(mLogoffTv, true);
    }

    /**
     * 显示隐私协议
     */
    public void showPrivacy() {
        showView(mPrivacyTv, true);
    }

    /**
     * 显示悬浮窗
     */
    public void showPopWindow() {
        Q1LogUtils.w(Q1LogTagType.COMMON, "showPopWindow call");
        // Returns before touching popViewState when config enables none of the three items.
        if (!isOpenPopupWindow()) {
            Q1LogUtils.w(Q1LogTagType.COMMON, "未开启PopupWindow");
            return;
        }

        // Runs even when the window is already showing or the PopupWindow is gone.
        popViewState.showPopView();
        if (mPopupWindow != null && !isPopupWindowShowing) {
            isPopupWindowShowing = true;
            WindowManager mWindowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
            // The activity gives TYPE_APPLICATION here, and the type is set to that again before
            // addView.
            final WindowManager.LayoutParams layoutParams = getLayoutParams(mActivityRef.get(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, windowPosition);
            layoutParams.x = MARGIN_X;
            layoutParams.y = MARGIN_Y;

            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            int orientation = activity.getResources().getConfiguration().orientation;
            // Landscape: top-left takes y = status bar height; top-right takes that y and, if the
            // navigation bar is over 10 px, x = its height; bottom-right takes only the x change;
            // bottom-left keeps 50/50. Offsets count from the edges named by the gravity.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
                Q1LogUtils.w(Q1LogTagType.COMMON, "当前是横屏状态，获取状态栏的高度设置给边距：" + statusBarHeight);
                //左上、右上需要避让状态栏
                if (viewPosition == 1
                        || viewPosition == 2) {
                    layoutParams.y = statusBarHeight;
                }
                //右下、右上需要避让导航栏
                if (viewPosition == 2
                        || viewPosition == 3) {
                    int navigationBarHeight = DisplayUtil.getNavigationBarHeight(activity);
                    Q1LogUtils.w(Q1LogTagType.COMMON, "当前是横屏状态，设置导航栏的边距：" + navigationBarHeight);
                    if (navigationBarHeight > 10) {
                        layoutParams.x = navigationBarHeight;
                    }
                }
            } else {
                // 竖屏
                //右下、左下角需要规避导航栏
                if (viewPosition == 3
                        || viewPosition == 4) {
                    int navigationBarHeight = DisplayUtil.getNavigationBarHeight(activity);
                    Q1LogUtils.w(Q1LogTagType.COMMON, "当前是竖屏状态，设置导航栏的边距：" + navigationBarHeight);
                    if (navigationBarHeight > 10) {
                        layoutParams.y = navigationBarHeight;
                    }
                }
            }

            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWindowManager.addView(mPopupWindowRoot, layoutParams);
            Q1LogUtils.w(Q1LogTagType.COMMON, "showPopWindow mWindowManager add mPopupWindowRoot");
            // When a dialog shows, removes the attached root and adds it again with the same
            // params, so its window is created after the dialog's. Either outcome is reported by
            // name.
            ViewLayoutManager.getInstance().setViewLayoutChangeListener(new IViewLayoutChangeListener() {
                @Override
                public void onDialogShow() {
                    if (mWindowManager != null && mPopupWindowRoot != null && layoutParams != null && mPopupWindowRoot.isAttachedToWindow()) {
                        ReportHelper.track("refreshAgeFix");
                        mWindowManager.removeView(mPopupWindowRoot);
                        mWindowManager.addView(mPopupWindowRoot, layoutParams);
                    } else {
                        ReportHelper.track("notRefreshAgeFix");
                    }
                }
            });
        } else {
            Q1LogUtils.w(Q1LogTagType.COMMON, "不展示popWindow：mPopupWindow = " + mPopupWindow
                    + "; isPopupWindowShowing = " + isPopupWindowShowing);
        }
    }

    /**
     * 生成WindowManager.LayoutParams
     *
     * @param context  context
     * @param width    窗口宽
     * @param height   窗口高
     * @param position 窗口位置
     * @return WindowManager.LayoutParams
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int height, int position) {
        // Not-focusable and not-touch-modal let key input stay with the activity and touches
        // outside the panel reach the windows behind it.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = position;
        layoutParams.format = PixelFormat.TRANSPARENT;

        // An activity context gives an application window. Otherwise the type depends on API
        // level: below 19 TYPE_PHONE, 19 to 24 TYPE_TOAST, 25 TYPE_PHONE, 26 and up
        // TYPE_APPLICATION_OVERLAY.
        if (context != null && context instanceof Activity) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    /// 26 及之后使用改版本
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
            }
        }
        return layoutParams;
    }

    /**
     * 隐藏悬浮窗
     */
    public void hidePopWindow() {
        // Detaches at once but keeps the root, the counts and the listeners, so a later
        // showPopWindow can add the same root back.
        popViewState.hidePopView();
        if (mPopupWindow != null && isPopupWindowShowing) {
            isPopupWindowShowing = false;
            WindowManager mWindowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeViewImmediate(mPopupWindowRoot);
        }
    }

    /**
     * 隐藏适龄提示
     */
    public void hideAge() {
        hideView(mAgeIv);
    }

    /**
     * 隐藏账号注销
     */
    public void hideLogoff() {
        hideView(mLogoffTv);
    }

    /**
     * 隐藏隐私协议
     */
    public void hidePrivacy() {
        hideView(mPrivacyTv);
    }

    //====== 用户中心 ======
    public void showUserCenterState() {
        // Delegates to popViewState; these calls touch neither the window nor showingViewCount.
        popViewState.showUserCenter();
    }

    public void hideUserCenterState() {
        popViewState.hideUserCenter();
    }

    /**
     * 适龄提示、注销按钮、协议按钮任一开启时开启悬浮窗
     *
     * @return 是否开启悬浮窗
     */
    private boolean isOpenPopupWindow() {
        // Config is read fresh on each call, so the result follows the current config values.
        boolean showAgeAppropriate = CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate();
        boolean showSdkPopLogoutBtn = CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopLogoutBtn();
        boolean showSdkPopAgreementBtn = CacheFactory.obtainUseCase(ConfigUseCase.class).showSdkPopAgreementBtn();
        return showAgeAppropriate
                || showSdkPopLogoutBtn
                || showSdkPopAgreementBtn;
    }

    private void addKeyboardListener() {
        // Top corners are not watched for the keyboard.
        if (windowPosition == (Gravity.TOP | Gravity.LEFT) || windowPosition == (Gravity.TOP | Gravity.RIGHT)) {
            Q1LogUtils.w(Q1LogTagType.COMMON, "popWindow在页面上方，不做监听");
            return;
        }
        if (mKeyboardListenerHelp != null) {
            Q1LogUtils.w(Q1LogTagType.COMMON, "已注册键盘监听");
            return;
        }
        mKeyboardListenerHelp = new KeyboardListenerHelp();
        mKeyboardListenerHelp.addListener(mActivityRef.get(), new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardShow() {
                // Forwards keyboard changes to popViewState only for the two bottom gravities.
                if (windowPosition == (Gravity.LEFT | Gravity.BOTTOM) || windowPosition == (Gravity.RIGHT | Gravity.BOTTOM)) {
                    popViewState.showKeyboard();
                }
            }

            @Override
            public void onKeyBoardHide() {
                if (windowPosition == (Gravity.LEFT | Gravity.BOTTOM) || windowPosition == (Gravity.RIGHT | Gravity.BOTTOM)) {
                    popViewState.hideKeyboard();
                }
            }
        });
    }

    private void removeKeyboardListener() {
        if (mKeyboardListenerHelp != null) {
            mKeyboardListenerHelp.removeListener();
            // Cleared so addKeyboardListener can register again for a later helper state.
            mKeyboardListenerHelp = null;
            Q1LogUtils.d(Q1LogTagType.COMMON, "移除键盘监听");
        }
    }
}
