/*
 * Process-wide holder for one IViewLayoutChangeListener; a set replaces the previous listener, and
 * get returns null until one is set.
 */
package com.q1.sdk.common.ui;

import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;

/**
 * 跟监听View的Layout生命周期的管理类
 */
public class ViewLayoutManager {

    public IViewLayoutChangeListener mViewLayoutChangeListener;

    public static ViewLayoutManager getInstance() {
        return ViewLayoutManager.SingletonHolder.instance;
    }

    /**
     * The nested holder creates the instance the first time getInstance touches it.
     */
    public static class SingletonHolder {
        public static ViewLayoutManager instance = new ViewLayoutManager();
    }

    private ViewLayoutManager() {
    }

    public IViewLayoutChangeListener getViewLayoutChangeListener() {
        return mViewLayoutChangeListener;
    }

    public void setViewLayoutChangeListener(IViewLayoutChangeListener viewLayoutChangeListener) {
        this.mViewLayoutChangeListener = viewLayoutChangeListener;
    }

}
