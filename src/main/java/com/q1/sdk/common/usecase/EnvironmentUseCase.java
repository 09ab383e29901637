/*
 * Refreshes the init config when the environment changes. Only after that fetch succeeds does it
 * clear BitmapUtils state, tell the plugin CallbackManager and post an onChangeEnvironment event
 * on the LiveDataBus. A failed fetch is logged and nothing else is notified.
 */
package com.q1.sdk.common.usecase;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.callback.CallbackManager;

public class EnvironmentUseCase implements IUseCase {
    public static final String TAG = "EnvironmentUseCase.";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void onChangeEnvironment() {
        // The PatchProxy guard returns early when the call is reported as handled elsewhere; most
        // methods in these files open with it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order is BitmapUtils first, then CallbackManager, then bus observers, so each later
        // step runs after the earlier ones have already acted.
        BitmapUtils.clear();
        CallbackManager.getInstance().onChangeEnvironment();
        // setValue(null) carries no payload; the event arriving on this key is the whole signal.
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(null);
    }

    public void getConfigForEnvironmentChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.CONFIG, "EnvironmentUseCase.getConfigForEnvironmentChange");
        // The boolean is passed straight to doGetInitConfig. Environment-change work happens only
        // in the success callback.
        CacheFactory.obtainUseCase(ConfigUseCase.class).doGetInitConfig(false, new InnerCallback() {
            @Override
            public void onFailure(int i, String str) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 1546, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure onChangeEnvironment is not called, so bitmaps, callbacks and bus
                // observers keep their previous state.
                Q1LogUtils.e(Q1LogTagType.CONFIG, "EnvironmentUseCase.getConfigForEnvironmentChange() doGetInitConfig onFailure, msg: " + str);
            }

            public void onSuccess(ConfigEntity configEntity, String str) {
                if (PatchProxy.proxy(new Object[]{configEntity, str}, this, changeQuickRedirect, false, 1545, new Class[]{ConfigEntity.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                EnvironmentUseCase.this.onChangeEnvironment();
            }

            @Override
            public void onSuccess(Object obj, String str) {
                if (PatchProxy.proxy(new Object[]{obj, str}, this, changeQuickRedirect, false, 1547, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The generic callback casts the result to ConfigEntity and routes it to the typed
                // overload, so a result of any other type throws ClassCastException.
                onSuccess((ConfigEntity) obj, str);
            }
        });
    }
}
