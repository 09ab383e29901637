/*
 * Listener for crashes and main-thread blocks, each passed as its info bean.
 */
package com.q1.sdk.apm.core;

import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;

public interface ExceptionListener {
    void onCrash(CrashInfo crashInfo);

    void onBlock(BlockInfo blockInfo);
}
