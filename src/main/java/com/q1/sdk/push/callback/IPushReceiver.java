package com.q1.sdk.push.callback;

import com.q1.sdk.push.entity.PushToken;

import java.util.Set;

/**
 * Receives what the push module reports: the registration id once the device is registered, and the
 * outcome of alias and tag calls (code 0 success).
 */
public interface IPushReceiver {
    void onRegister(PushToken token);

    void onAliasResult(int code, String alias);

    void onTagsResult(int code, Set<String> tags);
}
