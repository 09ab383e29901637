/*
 * Opens account-related screens from a given Activity: an H5 page for closing the account, or a
 * terms-of-service fragment shown through SingleFragmentContainer. Each method first lets
 * PatchProxy handle the call through changeQuickRedirect and returns early when it reports the
 * call as supported.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.os.Bundle;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.fragment.UserCenterTermsServiceFragment;

public class RegulationBizUtil {

    /**
     * Redirect handle shared by both methods, each of which passes its own index and the Activity
     * argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void clickCloseAccount(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2834, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The session is appended directly after the configured destroy-account path with no
        // separator, so that path must already end where the session value belongs. User info is
        // read at click time, so the current session is used.
        H5FragmentHelper.getInstance().openH5Fragment(activity, CacheFactory.obtainUseCase(ConfigUseCase.class).getDestroyAccountPath() + UserData.getInstance().getUserInfo().getSession());
    }

    public static void clickPrivacy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2835, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new fragment is built on every click, and its arguments must be set before
        // showFragment takes it.
        UserCenterTermsServiceFragment aboutFragment = new UserCenterTermsServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "SingleFragment");
        aboutFragment.setArguments(bundle);
        // Shown with 80.0 and the q1_terms_service string, which ResUtils resolves at call time.
        SingleFragmentContainer.getInstance().showFragment(activity, aboutFragment, 80.0, ResUtils.getString(R.string.q1_terms_service));
    }
}
