/*
 * Keeps one process-wide object whose constructor passes the Application to
 * SensorsDataPrivate.registerActivityLifecycleCallbacks. init builds it once under a lock, and
 * getInstance returns it, or null until init has run. trackDialog puts a layout listener on a
 * dialog's decor view so that click delegation runs again on each layout pass. getUiUploadValue
 * forwards to SdkBizDataApi's resource-name parsing.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class SensorsDataAPI {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String TAG = getClass().getSimpleName() + " SensorsDataAPI: ";
    public static final String SDK_VERSION = "1.0.0";
    /**
     * Guards creation in init, so two callers racing there cannot each build an instance and
     * register callbacks twice.
     */
    public static final Object mLock = new Object();
    public static SensorsDataAPI INSTANCE;

    /**
     * Registration happens here, so every construction registers callbacks; init limits this to a
     * single construction.
     */
    public SensorsDataAPI(Application context) {
        SensorsDataPrivate.registerActivityLifecycleCallbacks(context);
    }


    /**
     * 单例模式，初始化
     *
     * @param context app的Application引用
     */
    public static SensorsDataAPI init(Application context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 655, new Class[]{Application.class}, SensorsDataAPI.class);
        if (result.isSupported) {
            return (SensorsDataAPI) result.result;
        }
        synchronized (mLock) {
            // Only the first Application passed in is used; later calls return the existing
            // instance and ignore their argument.
            if (INSTANCE == null) {
                INSTANCE = new SensorsDataAPI(context);
            }
            return INSTANCE;
        }
    }

    /**
     * 获取 SensorsDataAPI 单例
     */
    static public SensorsDataAPI getInstance() {
        // Reads the field without the lock and without a null check, so callers get null before
        // init.
        return INSTANCE;
    }


    /**
     * 监听 Dialog 的布局变化，为其中的 View 代理点击事件。
     */
    public void trackDialog(Activity activity, Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{activity, dialog}, this, changeQuickRedirect, false, 656, new Class[]{Activity.class, Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // A dialog with no window has no view tree to watch, so nothing is attached.
        if (null == dialog.getWindow()) {
            return;
        }
        final View decorView = dialog.getWindow().getDecorView();
        if (null == decorView) {
            return;
        }
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        if (null != viewTreeObserver) {
            // The listener runs on every global layout pass, so views added to the dialog later
            // are delegated as well; nothing here removes it.
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 658, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            SensorsDataPrivate.delegateViewsOnClickListener(activity, decorView);
                        }
                    });
        }
    }

    public String getUiUploadValue(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId}, this, changeQuickRedirect, false, 657, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same "_bc_" extraction as the static method, including "" for names without the marker.
        return SdkBizDataApi.getUiUploadValue(viewId);
    }

}
