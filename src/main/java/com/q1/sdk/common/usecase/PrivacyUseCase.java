/*
 * Maps an agreement type to a URL held by the cached ConfigUseCase and opens it in
 * PrivacyPolicyWebActivity over the current activity from ContextRepository. Types with no mapping
 * show a tip and open nothing. Before doing any work, the method offers the call to PatchProxy and
 * stops if the proxy reports the call as handled.
 */
package com.q1.sdk.common.usecase;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.PrivacyPolicyWebActivity;

public class PrivacyUseCase implements IUseCase {
    /**
     * Static redirect slot that is passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void showAgreement(int type, int pageType) {

        // When the proxy reports support, the patched handling replaces everything below,
        // including the URL lookup and the launch.
        if (PatchProxy.proxy(new Object[]{type, pageType}, this, changeQuickRedirect, false, 1651, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }

        String url;
        // Only types 0, 1, 2, 3 and 6 resolve a URL. Types 4 and 5 and any other value fall to
        // default, which shows a tip and returns, so url is always assigned before the launch.
        switch (type) {
            case 0:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
                break;
            case 1:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();
                break;
            case 2:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserCenterUrl();
                break;
            case 3:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
                break;
            case 6:
                url = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest();
                break;
            default:
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),"协议类型未知，url为空");
                return;
        }

        Q1LogUtils.d(Q1LogTagType.LOGIN,"page_type"+pageType);
        // pageType is logged above and passed through unchanged. The page opens over the activity
        // currently held by ContextRepository.
        PrivacyPolicyWebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, true, 2, pageType);
    }
}
