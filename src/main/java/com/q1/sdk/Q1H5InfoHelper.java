/*
 * Gives WebView JavaScript two methods, through a lazily created singleton registered as a
 * JavaScript interface. Both resolve their collaborators from CacheFactory on each call. One looks
 * up a parameter value through ParamsValueForKeyUseCase, and the other shows the page's text as a
 * short Toast over the activity held by ContextRepository. Like the other SDK classes, each method
 * first checks the PatchProxy hook, at indexes 20 to 22.
 */
package com.q1.sdk;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;

public class Q1H5InfoHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile supports the double-checked locking in sharedInstance.
     */
    public volatile static Q1H5InfoHelper sInstance;

    public static Q1H5InfoHelper sharedInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20, new Class[0],
                Q1H5InfoHelper.class);
        if (result.isSupported) {
            return (Q1H5InfoHelper) result.result;
        }
        if(sInstance == null){
            synchronized (Q1H5InfoHelper.class){
                if(sInstance == null){
                    sInstance = new Q1H5InfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The page's string goes to the use case unchanged; its format and the value returned are
     * decided there.
     */
    @JavascriptInterface
    public String getParamValueForKey(String params){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 21,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(params);
    }

    @JavascriptInterface
    public void showAlert(String params){
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 22, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The Toast is anchored to the activity from ContextRepository and shows the page's string
        // as its text.
        Toast.makeText(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), params, Toast.LENGTH_SHORT).show();
    }
}
