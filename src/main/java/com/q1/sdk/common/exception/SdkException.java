/*
 * Implements the SDK exception listener by turning each callback into either a thrown Q1SdkError
 * or an error log with a stack trace under the EXCEPTION tag. Developer mistakes, whether from the
 * SDK or the game, throw only when the game config reports a debug environment and are logged
 * otherwise, so non-debug runs keep going. Timing and unknown errors are always logged, and a
 * missing Activity always throws.
 */
package com.q1.sdk.common.exception;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StackUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class SdkException implements IExceptionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SdkException.";

    @Override
    public void onSdkDevException(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 308, new Class[]{String.class}, void.class); if (patchProxyResult.isSupported) { return;}
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            // No GameErrorEnum applies to SDK-side mistakes, so null is passed where
            // onGameDevException passes its error.
            throw new Q1SdkError(message, null);
        }
        String stackStr = StackUtils.getStackTrace("【onSdkDevException】->" + message);
        Q1LogUtils.e(Q1LogTagType.EXCEPTION, stackStr);
    }

    @Override
    public void onSdkInvokeTimeException(String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 311, new Class[]{String.class}, void.class); if (patchProxyResult.isSupported) { return;}
        String stackStr = StackUtils.getStackTrace("【onSdkInvokeTimeException】->" + message);
        Q1LogUtils.e(Q1LogTagType.EXCEPTION, stackStr);
    }

    @Override
    public void onGameDevException(GameErrorEnum error, String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 309, new Class[]{GameErrorEnum.class, String.class}, void.class); if (patchProxyResult.isSupported) { return;}
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            throw new Q1SdkError(message, error);
        }
        String stackStr = StackUtils.getStackTrace("【onGameDevException】->" + message);
        Q1LogUtils.e(Q1LogTagType.EXCEPTION, stackStr);
    }

    @Override
    public void onSdkUnknownException(UnknownEnum error, String message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error, message}, this, changeQuickRedirect, false, 310, new Class[]{UnknownEnum.class, String.class}, void.class); if (patchProxyResult.isSupported) { return;}
        // The enum text is joined to the message with no separator, so the log reads as the error
        // name followed directly by the message.
        String stackStr = StackUtils.getStackTrace("【onSdkUnknownException】->" + error.toString() + message);
        Q1LogUtils.e(Q1LogTagType.EXCEPTION, stackStr);
    }

    /**
     * Does nothing, so configuration errors are neither logged nor thrown.
     */
    @Override
    public void onSdkConfigException() {

    }

    @Override
    public void onSdkContextException() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 307, new Class[]{}, void.class); if (patchProxyResult.isSupported) { return;}
        String stackStr = StackUtils.getStackTrace("Q1InitProvider注册registerActivityLifecycleCallbacks异常, Activity为空");
        // Unlike the developer callbacks, this one throws regardless of environment and uses the
        // captured stack text as the error message.
        throw new Q1SdkError(stackStr, null);
    }

}
