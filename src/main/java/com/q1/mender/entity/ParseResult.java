/*
 * Success value of MenderManager.onPatchReceived: a result code and the patch info read from the
 * file.
 */
package com.q1.mender.entity;

public class ParseResult {
    private final int code;
    private final PatchInfo patchInfo;

    public ParseResult(int code, PatchInfo patchInfo) {
        this.code = code;
        this.patchInfo = patchInfo;
    }

    public int getCode() {
        return code;
    }

    public PatchInfo getPatchInfo() {
        return patchInfo;
    }
}
