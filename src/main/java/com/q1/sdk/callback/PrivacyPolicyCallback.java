package com.q1.sdk.callback;

/**
 * The user's answer to a privacy policy dialog.
 */
public interface PrivacyPolicyCallback {
    void onAgreed();

    void onRefused();
}
