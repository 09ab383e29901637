/*
 * Initializes the base utilities every later task depends on: the common library builder, shared
 * preferences, manifest meta reader and toasts, all bound to the Application. It also switches
 * HTTP to OkHttp and installs SdkException as the exception listener. Last, it initializes
 * CacheFactory and Q1CacheUtils. Unlike the other tasks, it calls no reportModule.
 */
package com.q1.sdk.core.module.provider;

import android.app.Application;

import com.q1.common.AndroidLibrary;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.SpUtils;
import com.q1.common.util.ToastUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.SdkException;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class PureUtilTask extends IRequiredTask {
    public final Application application;

    public PureUtilTask(Application application, ITaskCallback callback) {
        super(callback);
        this.application = application;
    }

    @Override
    public void onRunning() {
        // 工具库初始化信息
        new AndroidLibrary.Builder()
                .builder()
                .init(application);
        SpUtils.init(application);
        MetaUtils.init(application);
        ToastUtils.init(application);
        // 网络初始化
        HttpUtils.switchOkHttp();
        // 异常捕获
        Q1ExceptionManager.getInstance().setExceptionListener(new SdkException());
        // 缓存
        CacheFactory.init(application);
        Q1CacheUtils.init(application);
    }
}
