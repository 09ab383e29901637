/*
 * Declares online-time tracking: app and game totals, pause and resume hooks, and an internal
 * report.
 */
package com.q1.sdk.common.usecase.interf;

public interface IOnlineTimeUseCase {
    long getAppOnlineTimeTotal();

    long getGameOnlineTimeTotal();

    void onPause();

    void onResume();

    void reportOnlineTimeInternal();
}
