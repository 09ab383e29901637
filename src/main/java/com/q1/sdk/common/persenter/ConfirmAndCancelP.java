package com.q1.sdk.common.persenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;

/**
 * Presenter of the confirm/cancel dialog: the dialog only shows the texts it was given, so there
 * is no model to load.
 */
public class ConfirmAndCancelP extends BasePresenter<IBaseModel> {

    @Override
    public IBaseModel initModel() {
        return null;
    }
}
