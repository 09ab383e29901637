package com.q1.mender.core;

import com.q1.mender.MenderManager;
import com.q1.mender.manager.PatchManager;

/** One menderId's patch in the running process. */
public class Mender {
    private final String mMenderId;

    private Mender(String menderId) {
        mMenderId = menderId;
    }

    public static Mender with(String menderId) {
        return new Mender(menderId);
    }

    /** Loads the kept patch now, rather than at the next start; false when it can't be loaded. */
    public boolean install() {
        PatchManager manager = MenderManager.manager();
        if (manager == null) {
            return false;
        }
        try {
            manager.load(mMenderId);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Whether a patch of this menderId is loaded in this process. */
    public boolean isPatchInstalled() {
        PatchManager manager = MenderManager.manager();
        return manager != null && manager.isLoaded(mMenderId);
    }
}
