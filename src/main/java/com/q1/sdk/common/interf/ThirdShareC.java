/*
 * Declares a model contract with no methods of its own and a presenter contract, typed by K, whose
 * four calls each take an Activity and a ThirdShareInfo and split sharing into Wx and Qq targets,
 * each to friends or to a zone.
 */
package com.q1.sdk.common.interf;

import android.app.Activity;

import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface ThirdShareC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

        void doWxShareFriends(Activity activity, ThirdShareInfo thirdShareInfo);

        void doWxShareZone(Activity activity, ThirdShareInfo thirdShareInfo);

        void doQqShareFriends(Activity activity, ThirdShareInfo thirdShareInfo);

        void doQqShareZone(Activity activity, ThirdShareInfo thirdShareInfo);

    }
}
