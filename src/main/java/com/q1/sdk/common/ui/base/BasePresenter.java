/*
 * Base presenter holding its model and a shared loading flag that views can observe. The model
 * comes from the subclass's initModel.
 */
package com.q1.sdk.common.ui.base;

import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.MutableLiveData;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;

/**
 * 基础Presenter
 */
public abstract class BasePresenter<T extends IBaseModel> {
    // 通用的加载框
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public T mModel;

    public BasePresenter() {
        // Called from the constructor, so initModel runs before subclass field initialisers.
        mModel = initModel();
    }

    public abstract T initModel();

    public void showServerFailToast(String serverMsg) {
        // A null or empty message shows nothing and is reported as a developer exception instead.
        if (TextUtils.isEmpty(serverMsg)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("showTipToast message is empty");
            return;
        }
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), serverMsg);
    }
}
