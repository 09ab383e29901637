/*
 * Process-wide holder for two host-supplied callbacks, one for H5 tracking events and one for
 * recharge clicks. getInstance creates the single instance lazily with double-checked locking on a
 * volatile field. The setters replace the stored callback, and the dispatch methods forward to it
 * or log a warning when none is set.
 */
package com.q1.sdk.callback;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class OtherCallbackManager {
    public static volatile OtherCallbackManager sInstance = null;
    public H5Callback mH5Callback;
    public ClickCallback mClickCallback;

    public static OtherCallbackManager getInstance() {
        // The unlocked check skips synchronization once created. The second check inside the lock
        // stops two threads from both constructing an instance, and volatile publishes the
        // finished object.
        if (sInstance == null) {
            synchronized (OtherCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new OtherCallbackManager();
                }
            }
        }
        return sInstance;
    }

    public H5Callback getH5Callback() {
        return mH5Callback;
    }

    public void setH5Callback(H5Callback h5Callback) {
        mH5Callback = h5Callback;
    }

    public ClickCallback getClickCallback() {
        // Logs at warning level on every call, including each recharge-click dispatch.
        Q1LogUtils.w(Q1LogTagType.USER_CENTER, "ClickCallback is: " + mClickCallback);
        return mClickCallback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }

    public void onH5TrackEventCallback(String eventName, String eventParams) {
        // Read once into a local so the null check and the call use the same reference even if the
        // callback is replaced meanwhile.
        H5Callback h5Callback = getH5Callback();
        if (null == h5Callback) {
            Q1LogUtils.w(Q1LogTagType.WEBVIEW, "H5Callback is null");
        } else {
            h5Callback.onTrackEvent(eventName, eventParams);
        }
    }

    public void onClickRechargeCallback() {
        // Same single-read pattern as the H5 dispatch; with no callback set, the click is only
        // logged.
        ClickCallback clickCallback = getClickCallback();
        if (null == clickCallback) {
            Q1LogUtils.w(Q1LogTagType.USER_CENTER, "ClickCallback is null");
        } else {
            clickCallback.onClickRechargeCallback();
        }
    }
}
