package com.q1.sdk.plugin.interf;

import android.app.Activity;

/**
 * Implemented by init plugins; InitManager calls each registered one in turn.
 */
public interface IInit {

    /**
     * SDK 初始化.
     *
     * @param activity 游戏 Activity.
     */
    void init(Activity activity);
}
