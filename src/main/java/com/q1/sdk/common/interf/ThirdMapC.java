/*
 * Contract of the map screen: an empty model, and a presenter over MapInfo whose goIntent takes an
 * activity.
 */
package com.q1.sdk.common.interf;

import android.app.Activity;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface ThirdMapC {

    interface M extends IBaseModel {

    }

    interface P extends IBasePresenter<MapInfo> {

        void goIntent(Activity activity, MapInfo mapInfo);
    }
}
