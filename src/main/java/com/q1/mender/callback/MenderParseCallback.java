package com.q1.mender.callback;

import com.q1.mender.entity.ParseResult;

/** Answer of MenderManager.onPatchReceived: whether a downloaded patch file was parsed and kept. */
public interface MenderParseCallback {
    void onFailure(int code, String msg);

    void onSuccess(ParseResult data);
}
