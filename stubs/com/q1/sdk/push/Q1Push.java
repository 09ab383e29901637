/*
 * Stand-in for the maker's push module (com.q1.sdk.push.Q1Push, shipped apart from this SDK over a
 * push service that isn't rebuilt). It registers the device once init has run and the privacy
 * policy is granted, with a registration id made for this install, keeps alias and tags in
 * preferences, and tells the registered IPushReceiver each outcome. No message is ever pushed.
 */
package com.q1.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.sdk.push.callback.IPushReceiver;
import com.q1.sdk.push.callback.PushResultCallback;
import com.q1.sdk.push.entity.PushToken;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Q1Push {
    public static final String IDENTIFIER = "push_registration_id";
    public static final int CODE_OK = 0;
    public static final int CODE_NOT_REGISTERED = 1;
    public static final int CODE_STOPPED = 2;

    private static final Q1Push sInstance = new Q1Push();

    private SharedPreferences mPreferences;
    private IPushReceiver mReceiver;
    private boolean mPolicyGranted;

    public static Q1Push getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("q1_push", Context.MODE_PRIVATE);
        register();
    }

    public void setPolicyGrantResult(boolean isGranted) {
        mPolicyGranted = isGranted;
        register();
    }

    public void registerCallback(IPushReceiver receiver) {
        mReceiver = receiver;
        if (registrationId() != null && mReceiver != null) {
            mReceiver.onRegister(token());
        }
    }

    private void register() {
        if (mPreferences == null || !mPolicyGranted || registrationId() != null) {
            return;
        }
        mPreferences.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        if (mReceiver != null) {
            mReceiver.onRegister(token());
        }
    }

    private String registrationId() {
        return mPreferences == null ? null : mPreferences.getString("registration_id", null);
    }

    private PushToken token() {
        String id = registrationId();
        if (id == null) {
            return new PushToken(CODE_NOT_REGISTERED, "push not registered", IDENTIFIER, null);
        }
        return new PushToken(CODE_OK, "", IDENTIFIER, id);
    }

    public void getRegistrationId(PushResultCallback<PushToken> callback) {
        callback.onResult(token());
    }

    public void setAlias(String alias) {
        int code = registrationId() == null ? CODE_NOT_REGISTERED : CODE_OK;
        if (code == CODE_OK) {
            mPreferences.edit().putString("alias", alias).apply();
        }
        if (mReceiver != null) {
            mReceiver.onAliasResult(code, alias);
        }
    }

    public void getAlias() {
        if (mReceiver != null) {
            mReceiver.onAliasResult(registrationId() == null ? CODE_NOT_REGISTERED : CODE_OK,
                    mPreferences == null ? null : mPreferences.getString("alias", null));
        }
    }

    public void deleteAlias() {
        if (mPreferences != null) {
            mPreferences.edit().remove("alias").apply();
        }
        if (mReceiver != null) {
            mReceiver.onAliasResult(registrationId() == null ? CODE_NOT_REGISTERED : CODE_OK, null);
        }
    }

    private Set<String> tags() {
        return mPreferences == null ? Collections.<String>emptySet()
                : new HashSet<>(mPreferences.getStringSet("tags", Collections.<String>emptySet()));
    }

    private void changeTags(Set<String> tags) {
        int code = registrationId() == null ? CODE_NOT_REGISTERED : CODE_OK;
        if (code == CODE_OK) {
            mPreferences.edit().putStringSet("tags", tags).apply();
        }
        if (mReceiver != null) {
            mReceiver.onTagsResult(code, code == CODE_OK ? tags : tags());
        }
    }

    public void addTags(String... tags) {
        Set<String> all = tags();
        all.addAll(Arrays.asList(tags));
        changeTags(all);
    }

    public void deleteTags(String... tags) {
        Set<String> all = tags();
        all.removeAll(Arrays.asList(tags));
        changeTags(all);
    }

    public void cleanTags() {
        changeTags(new HashSet<String>());
    }

    public void getAllTags() {
        if (mReceiver != null) {
            mReceiver.onTagsResult(registrationId() == null ? CODE_NOT_REGISTERED : CODE_OK, tags());
        }
    }

    public void stopPush() {
        if (mPreferences != null) {
            mPreferences.edit().putBoolean("stopped", true).apply();
        }
    }

    public void restartPush() {
        if (mPreferences != null) {
            mPreferences.edit().putBoolean("stopped", false).apply();
        }
    }

    public void isPushStopped(PushResultCallback<Boolean> callback) {
        callback.onResult(mPreferences != null && mPreferences.getBoolean("stopped", false));
    }

    public void setDebug(boolean debug) {
    }
}
