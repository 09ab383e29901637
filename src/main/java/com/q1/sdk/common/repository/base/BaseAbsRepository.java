package com.q1.sdk.common.repository.base;

/**
 * What every repository answers: the start and end of its use.
 */
public interface BaseAbsRepository {
    void onStart();

    void onDestroy();
}
