/*
 * Checks patches against the base version the app runs, through a map shared by init and
 * onPatchReceived. init records that version, then loads the kept patch or reports why not.
 * onPatchReceived validates a downloaded file and keeps it without loading it. Both answer through
 * their callback on the calling thread, with the codes declared below.
 */
package com.q1.mender;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.app.ContextManager;
import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.helper.ResHelper;
import com.q1.mender.manager.PatchManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Entry of the patch runtime: loads a menderId's kept patch at start, parses and keeps downloaded ones. */
public class MenderManager {
    public static final int CODE_OK = 0;
    public static final int CODE_NO_PATCH = 2001;
    public static final int CODE_BASE_VERSION_MISMATCH = 2002;
    public static final int CODE_LOAD_FAILED = 2003;
    public static final int CODE_PARSE_FAILED = 3001;
    public static final int CODE_MENDER_ID_MISMATCH = 3002;

    /**
     * Maps each menderId to the base version given to init; it is read and written only under its
     * own lock.
     */
    private static final Map<String, String> sBaseVersions = new HashMap<>();

    public static void init(Context context, String baseVersion, String menderId, MenderLoadCallback callback) {
        PatchManager manager = PatchManager.getInstance(context);
        // Recorded before any check, so the version applies to later downloads even when no patch
        // is kept yet.
        synchronized (sBaseVersions) {
            sBaseVersions.put(menderId, baseVersion);
        }
        PatchInfo info = manager.savedInfo(menderId);
        if (info == null) {
            callback.onFailure(CODE_NO_PATCH, "no patch for " + menderId);
            return;
        }
        // A patch with an empty base version suits any app version; a mismatching one is deleted
        // so later starts do not try it again.
        if (!TextUtils.isEmpty(info.getBaseVersion()) && !info.getBaseVersion().equals(baseVersion)) {
            manager.uninstall(menderId);
            callback.onFailure(CODE_BASE_VERSION_MISMATCH, "patch made for " + info.getBaseVersion());
            return;
        }
        try {
            manager.load(menderId);
            callback.onSuccess(new PatchResult(CODE_OK, menderId));
        } catch (Throwable e) {
            // A load failure reports 2003 but leaves the patch on disk.
            callback.onFailure(CODE_LOAD_FAILED, String.valueOf(e));
        }
    }

    public static void onPatchReceived(Context context, String menderId, File patchFile, MenderParseCallback callback) {
        PatchInfo info;
        try {
            info = PatchManager.readInfo(patchFile);
        } catch (Exception e) {
            callback.onFailure(CODE_PARSE_FAILED, String.valueOf(e));
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a patch naming no menderId matches only a
        // null menderId.
        if (!TextUtils.equals(menderId, info.getMenderId())) {
            callback.onFailure(CODE_MENDER_ID_MISMATCH, "patch for " + info.getMenderId());
            return;
        }
        String baseVersion;
        synchronized (sBaseVersions) {
            baseVersion = sBaseVersions.get(menderId);
        }
        // Skipped when the patch names no base version or init has not run for this menderId.
        if (!TextUtils.isEmpty(info.getBaseVersion()) && baseVersion != null && !info.getBaseVersion().equals(baseVersion)) {
            callback.onFailure(CODE_BASE_VERSION_MISMATCH, "patch made for " + info.getBaseVersion());
            return;
        }
        try {
            PatchManager.getInstance(context).save(menderId, patchFile, info);
        } catch (Exception e) {
            callback.onFailure(CODE_PARSE_FAILED, String.valueOf(e));
            return;
        }
        // The patch is only stored here; it takes effect after Mender.install or the next init.
        callback.onSuccess(new ParseResult(CODE_OK, info));
    }

    public static ResHelper getResHelper(String menderId) {
        return new ResHelper(menderId);
    }

    public static void uninstall(String menderId) {
        PatchManager manager = manager();
        if (manager != null) {
            manager.uninstall(menderId);
        }
    }

    /** The patch manager, on the context AndroidLibrary.init gave when none was made yet; null before that. */
    public static PatchManager manager() {
        // Reuses any existing manager and only builds one once ContextManager has a context.
        PatchManager manager = PatchManager.peek();
        if (manager == null && ContextManager.getContext() != null) {
            manager = PatchManager.getInstance(ContextManager.getContext());
        }
        return manager;
    }
}
