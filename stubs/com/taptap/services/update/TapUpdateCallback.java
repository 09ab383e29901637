/* Stand-in for the TapTap (TapSDK) update service's callback, which no registry here serves. */
package com.taptap.services.update;

public interface TapUpdateCallback {
    void onCancel();
}
