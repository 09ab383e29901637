package com.q1.mender.entity;

import java.util.Map;

/**
 * What a patch file says about itself (its patch.json entry). patchedClasses maps each patched class
 * to the class in the patch's dex that takes its calls (its changeQuickRedirect).
 */
public class PatchInfo {
    private String menderId;
    private int patchVersionCode;
    private String baseVersion;
    private Map<String, String> patchedClasses;

    public String getMenderId() {
        return menderId;
    }

    public int getPatchVersionCode() {
        return patchVersionCode;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public Map<String, String> getPatchedClasses() {
        return patchedClasses;
    }
}
