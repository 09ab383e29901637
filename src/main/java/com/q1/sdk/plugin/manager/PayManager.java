/*
 * Routes game payments to one registered IPay plugin, passing it the activity that ContextManager
 * reports as current. If no plugin was registered before the first pay call, a DefaultPay is
 * created instead, and a toast asks to check q1_plugin_config.xml.
 */
package com.q1.sdk.plugin.manager;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.context.ContextManager;
import com.q1.sdk.plugin.impl.DefaultPay;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;

/**
 * <pre>
 *     desc   : 支付管理类
 * </pre>
 */
public class PayManager {

    private static PayManager sInstance;

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }

        return sInstance;
    }

    private IPay payPlugin;

    private IPay getPlugin() {
        // The toast appears only on the first fallback, because the DefaultPay then stays in the
        // field until a real plugin replaces it.
        if (payPlugin == null) {
            payPlugin = new DefaultPay();
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
        }
        return payPlugin;
    }

    /**
     * 游戏内支付接口.
     */
    public void pay(PayParams payParams) {
        getPlugin().pay(ContextManager.getCurrentActivity(), payParams);
    }

    /**
     * 注册支付接口.
     *
     * @param plugin 支付实现.
     */
    public void registerPlugin(IPay plugin) {
        // A null plugin is only logged, so any earlier plugin or fallback stays in use.
        if (plugin == null) {
            SDKLogUtils.e("registerPlugin pay fail, iPay is null.");
        } else {
            payPlugin = plugin;
        }
    }
}
