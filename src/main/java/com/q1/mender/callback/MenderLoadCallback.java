package com.q1.mender.callback;

import com.q1.mender.entity.PatchResult;

/** Answer of MenderManager.init: whether the installed patch of a menderId was loaded. */
public interface MenderLoadCallback {
    void onFailure(int code, String msg);

    void onSuccess(PatchResult data);
}
