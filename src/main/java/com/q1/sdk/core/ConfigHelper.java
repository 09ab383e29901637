package com.q1.sdk.core;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * Fetches the app config for SDK init and tells the listener once, on success or failure. A
 * failed fetch is tried once more as a retry, unless the manifest sets Q1_CLOSE_INIT_RETRY.
 */
public class ConfigHelper {

    public void getConfigForSdkInit(final IQ1SdkListener listener) {
        final long startStamp = System.currentTimeMillis();
        fetch(false, listener, startStamp);
    }

    private void fetch(final boolean isRetrying, final IQ1SdkListener listener, final long startStamp) {
        CacheFactory.obtainUseCase(ConfigUseCase.class).doGetInitConfig(isRetrying, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity data, String msg) {
                listener.onGetConfigFinish(true, startStamp);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.w(Q1LogTagType.INIT, "getConfigForSdkInit onFailure, code:" + code + ", msg:" + msg + ", retry:" + isRetrying);
                if (!isRetrying && !Q1MetaUtils.closeInitRetry()) {
                    fetch(true, listener, startStamp);
                    return;
                }
                listener.onGetConfigFinish(false, startStamp);
            }
        });
    }
}
