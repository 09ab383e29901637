/*
 * Keeps the user's privacy-consent flags and the accepted protocol version under keys built from
 * KEY_PRE, reading and writing them through Q1CacheUtils. The boolean getters treat a key that was
 * never stored as false. setProtocolVersionUpdate compares a given version with the stored one.
 * When the given version is newer, it stores it and clears both consent flags, so consent must be
 * given again. Its outcome goes to the memory store, where isProtocolVersionUpdate reads it back.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;

public class PrivacyRepository extends AbsRepository {

    public static final String KEY_PRE = "AddictionRepository_";

    // log tag
    public static final String TAG = "PrivacyRepository.";

    // sp key
    public static final String SP_KEY_AGREE_PRIVACY = KEY_PRE + "AgreePrivacy";
    public static final String SP_KEY_CHECKED_PRIVACY = KEY_PRE + "CheckedPrivacy";
    public static final String SP_KEY_CHANNEL_PRIVACY = KEY_PRE + "ChannelPrivacy";
    public static final String SP_KEY_PROTOCOL_VERSION = KEY_PRE + "ProtocolVersion";
    public static final String M_KEY_PROTOCOL_VERSION_UPDATE = KEY_PRE + "ProtocolVersionUpdate";
    public static final String SP_KEY_REPORT_ONSTART = KEY_PRE + "ReportOnStart";

    public boolean isAgreePrivacyPolicy() {
        // A null result means the key was never written, so the check below turns it into false.
        Boolean hasAgree = Q1CacheUtils.getSPreferencesData(SP_KEY_AGREE_PRIVACY, Boolean.class);
        return hasAgree != null && hasAgree;
    }


    public boolean isCheckedPrivacy() {
        Boolean checked = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECKED_PRIVACY, Boolean.class);
        return checked != null && checked;
    }


    public boolean isProtocolVersionUpdate() {
        // Read from the memory store, unlike the other flags, and stays false until
        // setProtocolVersionUpdate has written it.
        Boolean memoryData = Q1CacheUtils.getMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, Boolean.class);
        return memoryData != null && memoryData;
    }

    public boolean isReportOnStart() {
        Boolean report = Q1CacheUtils.getSPreferencesData(SP_KEY_REPORT_ONSTART, Boolean.class);
        return report != null && report;
    }

    public boolean isShowChannelPrivacy() {
        Boolean channel = Q1CacheUtils.getSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Boolean.class);
        return channel != null && channel;
    }


    public void setAgreePrivacyPolicy(boolean agree) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, agree);
    }

    public void setCheckedPrivacy(boolean checked) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, checked);
    }

    public void setProtocolVersionUpdate(long local) {
        long version = getProtocolVersion();
        // Example: stored 3, local 5 gives true, so 5 is stored and both consent flags reset; a
        // later call with 5 gives false and changes only the memory flag. With no stored version
        // the baseline is 0.
        boolean update = local > version;
        if (update) {
            setProtocolVersion(local);
            setAgreePrivacyPolicy(false);
            setCheckedPrivacy(false);
        }
        Q1CacheUtils.setMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, update);
    }

    public void setReporterOnStart(boolean value) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_REPORT_ONSTART, value);
    }

    public void setShowChannelPrivacy(boolean value) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, value);
    }

    @Override
    public void doMigrate() {
        // Each key is overwritten with the Q1SpUtils value, replacing whatever was set here
        // before.
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, Q1SpUtils.hasAgreePrivacyPolicy());
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, Q1SpUtils.hasPolicy());
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Q1SpUtils.shouldShowChannelPrivacyPolicy());
    }

    public boolean shouldAgreePrivacyPolicy() {
        // Delegates to the PrivacyContext singleton rather than reading this repository's own
        // keys.
        return PrivacyContext.getInstance().shouldAgreePrivacyPolicy();
    }

    private long getProtocolVersion() {
        Long version = Q1CacheUtils.getSPreferencesData(SP_KEY_PROTOCOL_VERSION, Long.class);
        return version == null ? 0L : version;
    }

    private void setProtocolVersion(long serverProtocolVersion) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_PROTOCOL_VERSION, serverProtocolVersion);
    }
}
