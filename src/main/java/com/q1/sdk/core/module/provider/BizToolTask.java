/*
 * Runs the business-tool setup that needs the Application. It registers the Application with the
 * context repository, reports the init, starts analytics, marks the app start and bumps the start
 * count. It then initializes resource translation and properties, starts the hot-fix patch fetch,
 * and finally reports "init_util" success through reportModule. InitProviderModule lists it after
 * PureUtilTask, which has already called CacheFactory.init by the time these repositories are
 * obtained.
 */
package com.q1.sdk.core.module.provider;

import android.app.Application;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.mender.FetchPatchHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.CacheDataRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.PropertiesUseCase;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class BizToolTask extends IRequiredTask {

    public final Application application;

    public BizToolTask(Application application, ITaskCallback callback) {
        super(callback);
        this.application = application;
    }

    @Override
    public void onRunning() {
        //设置应用
        CacheFactory.obtainRepository(ContextRepository.class).setApplication(application);
        ReportManager.getInstance().reportBcInit();

        SensorsDataAPI.init(application);

        //应用启动
        CacheFactory.obtainRepository(CacheDataRepository.class).onStart();
        //启动次数
        CacheFactory.obtainRepository(AppRepository.class).incrementStartAppTimes();
        ResTransManager.getInstance().init();

        CacheFactory.obtainUseCase(PropertiesUseCase.class).init();
        //热修复补丁拉取
        FetchPatchHelper fetchPatchHelper = new FetchPatchHelper(application);
        fetchPatchHelper.startFetchPatch();
        // The last argument is false here and true in Q1RequiredAfter's report; the other tasks
        // use the same "q1SdkInit" action.
        reportModule("q1SdkInit", new InitModuleEntity("init_uitl", true, "工具初始化成功", false));
    }
}
