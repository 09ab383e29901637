/*
 * Optional pre-agreement task of InitQ1Module. It resets the privacy-checked flag to false,
 * overwrites the "q1_net_ip_adder" preference, and then reports "init_q1" success with a final
 * flag of false.
 */
package com.q1.sdk.core.module.q1;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class Q1OptionalBefore extends IRequiredTask {
    public Q1OptionalBefore(ITaskCallback callback) {
        super(callback);
    }

    @Override
    public void onRunning() {
        CacheFactory.obtainRepository(PrivacyRepository.class)
                .setCheckedPrivacy(false);
        // SpUtils must already be initialized by PureUtilTask.
        SpUtils.putString("q1_net_ip_adder", "");

        reportModule("q1SdkInit", new InitModuleEntity("init_q1", true, "Q1业务初始化成功", false));
    }
}
