package com.q1.sdk.common.ui.manager;

/**
 * What UIManager needs from every window it keeps: show, hide, release and the page id that the
 * analytics records carry.
 */
public interface BaseUIFun {

    void show();

    void hide();

    void release();

    boolean isShowing();

    String getPageId();
}
