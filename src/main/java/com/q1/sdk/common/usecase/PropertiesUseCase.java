/*
 * Loads an optional q1sdk.properties file from the app's external cache directory into mProperties
 * and answers logging settings from it, with GameConfigRepository's debug-environment flag taking
 * precedence. init must run before enableTrackLog or getLogLevel can see the file. Until it runs,
 * mProperties is null, so enableTrackLog returns false and getLogLevel falls back to 1024 once the
 * debug and offline checks pass. getLogCachePatch and isInit do not read the properties at all.
 */
package com.q1.sdk.common.usecase;

import android.content.Context;
import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init runs. After init it is never null, and it is empty when the file is missing
     * or cannot be read.
     */
    public Properties mProperties;

    public PropertiesUseCase() {

    }

    public boolean enableTrackLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1655, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // This null check comes before the debug check, so tracking stays off before init even in
        // a debug environment.
        if (mProperties == null) {
            return false;
        }

        // A debug environment turns tracking on regardless of the property.
        boolean enableTrack = CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();

        if (!enableTrack) {
            // Outside debug, the "q1sdk_enable_track_log" entry decides. Boolean.parseBoolean
            // accepts only "true" in any letter case, so values such as "1" or "yes" give false,
            // and a missing entry gives false.
            String enableTrackStr = mProperties.getProperty("q1sdk_enable_track_log", "");
            if (TextUtils.isEmpty(enableTrackStr)) {
                enableTrack = false;
            } else {
                enableTrack = Boolean.parseBoolean(enableTrackStr);
            }
        }

        return enableTrack;
    }

    public String getLogCachePatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1653, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Builds "<external cache dir>/log.cache". If getExternalCacheDir returns null, the
        // File(File, String) constructor uses the child name alone, so the path resolves against
        // the working directory.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        File logCacheDir = context.getExternalCacheDir();
        File logCacheFile = new File(logCacheDir, "log.cache");

        return logCacheFile.getAbsolutePath();
    }

    /**
     * Debug builds log at level 1; otherwise the offline level, then the
     * "q1sdk_log_level" property, then 1024.
     */
    public int getLogLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1654, new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        boolean isDebug = CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();
        if(isDebug){
            return 1;
        }

        int level = Q1LogUtils.getOfflineLogLevel();
        // A zero or negative offline level counts as unset and moves on to the property.
        if (level > 0) {
            return level;
        }

        if (mProperties != null) {
            // parseInt throws NumberFormatException for a non-integer entry. For example, "3"
            // returns 3, and a missing key returns 1024.
            return Integer.parseInt(mProperties.getProperty("q1sdk_log_level", "1024"));
        }

        return 1024;
    }

    /**
     * init
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1652, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A fresh Properties is created on each call, so calling init again rereads the file and
        // drops earlier values.
        mProperties = new Properties();

        Context mContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        InputStream is = null;
        try {
            File propertyFile = new File(mContext.getExternalCacheDir(), "q1sdk.properties");
            is = new FileInputStream(propertyFile);
            mProperties.load(is);
        } catch (Exception e) {
            // load can fail partway through, so the set is replaced with an empty one rather than
            // keeping partial values.
            mProperties = new Properties();
        } finally {
            // Close errors are ignored; the properties are already loaded or reset by this point.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public boolean isInit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1656, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Reports the SDK-wide init flag from GameConfigRepository, not whether init() in this
        // class has run.
        return CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit();
    }
}
