package com.q1.sdk.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.q1.sdk.utils.TimeUtils;

/**
 * Static helpers that show and hide the SDK's floating popups. The QR popup and the auth popup are
 * each held in one static field, so at most one of each is tracked at a time.
 */
public class PopBizUtils {
    public static PopupWindow authPopupWindow;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int x;
    public static int y;
    public static PopupWindow popupWindow = null;

    public static void showQrCodeEffect(View anchor, int x2, int y2) {
        // When a Robust patch is installed for this method, PatchProxy reports it as supported and
        // the patched code runs instead. Every method and listener in these files starts with the
        // same guard.
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(x2), new Integer(y2)}, null, changeQuickRedirect, true, 971, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View contentView = ((LayoutInflater) CacheFactory.obtainRepository(ContextRepository.class).getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_item_top_left, null, false);
        if (popupWindow == null) {
            // The window is created once and then reused. WRAP_CONTENT sizes it
            // to its content.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((ImageView) contentView.findViewById(R.id.iv_q1_fzp)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 986, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                UIManager.getInstance().show(new UIWindow(QrCodeDialog.class));
            }
        });
        popupWindow.setOutsideTouchable(false);
        PopupWindow popupWindow2 = popupWindow;
        if (popupWindow2 == null) {
            return;
        }
        // Gravity 48 is TOP, so x2 and y2 are offsets from the top of the anchor's window. Nothing
        // happens if the popup is already showing.
        if (!popupWindow2.isShowing()) {
            popupWindow.showAtLocation(anchor, 48, x2, y2);
        }
    }

    public static void showAntiSpoofing() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            int width = 0;
            // Orientation 1 is portrait. A 1080-pixel-wide portrait screen gives x = 216 and y =
            // 50. A 2400-pixel-wide landscape screen gives x = 800 and y = 0.
            if (CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation == 1) {
                width = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 5;
                y = 50;
            } else {
                width = CacheFactory.obtainUseCase(DeviceUseCase.class).getScreenWidth() / 3;
                y = 0;
            }
            // x and y are kept in static fields because the posted Runnable reads them later, when
            // it runs.
            x = width;
            boolean qrCodeSwitch = CacheFactory.obtainUseCase(ConfigUseCase.class).needAntiFraudPropaganda();
            Q1LogUtils.d(Q1LogTagType.UTILS, "is show antiFraudPropaganda:" + qrCodeSwitch + ", is week:" + TimeUtils.isWeek(System.currentTimeMillis()));
            // The popup appears only when the anti-fraud config switch is on and the
            // "q1_fzp_state" preference is not true.
            if (qrCodeSwitch && !SpUtils.getBoolean("q1_fzp_state")) {
                // A PopupWindow must be shown from the UI thread, so the call is posted to the
                // MAIN pool.
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 985, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PopBizUtils.showQrCodeEffect(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView(), PopBizUtils.x, PopBizUtils.y);
                    }
                });
            }
        } catch (Exception e) {
            // An exception raised before the post is only logged, and the popup is not shown.
            Q1LogUtils.e(Q1LogTagType.UTILS, "show showQrCodeEffect is fail" + e.getMessage());
        }
    }

    /**
     * Does nothing if the QR popup was never created. Otherwise the dismiss is posted to the MAIN
     * pool and takes effect only if the popup is still showing.
     */
    public static void closeQrCodeEffect() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow == null) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 987, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (PopBizUtils.popupWindow.isShowing()) {
                    PopBizUtils.popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Works like closeQrCodeEffect for the auth popup. It reaches only the window from the latest
     * showAuthPop call.
     */
    public static void closeAuthPop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (authPopupWindow == null) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 991, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (PopBizUtils.authPopupWindow.isShowing()) {
                    PopBizUtils.authPopupWindow.dismiss();
                }
            }
        });
    }

    public static void showGamePop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().showPopWindow();
    }

    public static void hideGamePop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().hidePopWindow();
    }

    /**
     * Shows authMsg in a bubble centred above view. Every call builds a new window and overwrites
     * authPopupWindow.
     */
    public static void showAuthPop(View view, String authMsg) {
        if (PatchProxy.proxy(new Object[]{view, authMsg}, null, changeQuickRedirect, true, 983, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View contentView = ((LayoutInflater) CacheFactory.obtainRepository(ContextRepository.class).getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_auth_item, null);
        // measure(0, 0) uses an UNSPECIFIED spec, so the view reports its natural content size.
        contentView.measure(0, 0);
        if (authPopupWindow != null && authPopupWindow.isShowing()) {
            authPopupWindow.dismiss();
        }
        authPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = (TextView) contentView.findViewById(R.id.tv_msg);
        authPopupWindow.setOutsideTouchable(true);
        if (authPopupWindow == null) {
            return;
        }
        tv.setText(authMsg);
        int yoffset = view.getHeight() + (view.getHeight() / 2);
        // The view is measured again after setText so the width and height fit the message.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        // Tapping the bubble closes it through closeAuthPop, which posts the dismiss to the MAIN
        // pool.
        contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 990, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PopBizUtils.closeAuthPop();
            }
        });
        int[] locationWindows = new int[2];
        view.getLocationInWindow(locationWindows);
        // Center the popup horizontally above the anchor view
        int x2 = (locationWindows[0] + (view.getWidth() / 2)) - (popupWidth / 2);
        // y puts the bubble's bottom edge on the anchor's top. For example, an anchor at (100,
        // 400) that is 200 wide, with a 300 x 80 bubble, gives x = 100 + 100 - 150 = 50 and y =
        // 400 - 80 = 320.
        int y2 = locationWindows[1] - popupHeight;
        Q1LogUtils.i(Q1LogTagType.UTILS, "locationWindows[0]:" + locationWindows[0] + ",locationWindows[1]:" + locationWindows[1] + ",popupHeight:" + popupHeight);
        if (!authPopupWindow.isShowing()) {
            // Gravity 0 measures x2 and y2 from the window's top-left corner, the same origin that
            // getLocationInWindow uses.
            authPopupWindow.showAtLocation(view, 0, x2, y2);
        }
    }

    /**
     * This is posted to the MAIN pool, unlike showLogoff and the other show/hide calls, which run
     * on the calling thread.
     */
    public static void showAge() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 988, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(Q1LogTagType.UTILS, "PopBizUtils showAge");
                GamePopWindowHelper.getInstance().showAge();
            }
        });
    }

    public static void hideAge() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 989, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GamePopWindowHelper.getInstance().hideAge();
            }
        });
    }

    public static void showLogoff() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().showLogoff();
    }

    public static void hideLogoff() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().hideLogoff();
    }

    public static void showPrivacy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().showPrivacy();
    }

    public static void hidePrivacy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().hidePrivacy();
    }

    public static void showUserCenterState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().showUserCenterState();
    }

    public static void hideUserCenterState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GamePopWindowHelper.getInstance().hideUserCenterState();
    }
}
