/*
 * Collects IInit plugins in one list and, when init is called, forwards the activity to each of
 * them in the order they were registered. Registration has to happen before init, because plugins
 * added later are not initialized by an earlier call.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.plugin.interf.IInit;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc   : init 管理类
 * </pre>
 */
public class InitManager implements IInit {

    private static InitManager sInstance;

    public static InitManager getInstance() {
        if (sInstance == null) {
            synchronized (InitManager.class) {
                if (sInstance == null) {
                    sInstance = new InitManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Duplicates are kept, so a plugin registered twice has its init run twice.
     */
    private List<IInit> initPlugins = new ArrayList<>();

    /**
     * SDK 初始化.
     *
     * @param activity 游戏 Activity.
     */
    @Override
    public void init(Activity activity) {
        SDKLogUtils.i("[InitManager] init .");

        // With nothing registered, only a log line is written and no plugin runs.
        if (initPlugins != null && initPlugins.size() > 0) {
            Iterator<IInit> iterator = initPlugins.iterator();
            while (iterator.hasNext()) {
                IInit iInit = iterator.next();
                SDKLogUtils.i("[InitManager] init iInit = " + iInit.getClass().getCanonicalName());
                iInit.init(activity);
            }
        } else {
            SDKLogUtils.i("[InitManager] init initPlugins == null || < 0");
        }
    }

    /**
     * 注册 init
     */
    public void registerPlugin(IInit... initList) {
        SDKLogUtils.i("[InitManager] registerPlugin.");

        // Null or zero arguments leave the list unchanged.
        if (initList != null && initList.length > 0) {
            initPlugins.addAll(Arrays.asList(initList));
        } else {
            SDKLogUtils.i("[InitManager] registerPlugin initList == null.");
        }
    }
}
