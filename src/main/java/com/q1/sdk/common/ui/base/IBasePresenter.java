package com.q1.sdk.common.ui.base;

/**
 * A presenter that loads what its dialog shows from the data the dialog was opened with.
 */
public interface IBasePresenter<K> {

    void getConfigData(K data);
}
