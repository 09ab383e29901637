/*
 * Keeps one process-wide helper that lays an H5WebViewFragment over an activity's content and
 * later removes it. Each open call stores the activity and the fragment it shows in public fields.
 * closeH5Fragment removes whatever those fields last held, so it has an effect only after an open
 * call.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * @description webview工具类
 */
public class H5FragmentHelper {

    public H5WebViewFragment mWebFragment;
    public Activity mActivity;

    private H5FragmentHelper() {
    }

    public static class H5FragmentHelperHolder {
        /**
         * Holder idiom: INSTANCE is built when H5FragmentHelperHolder is first loaded, which the
         * JVM does once and thread-safely on the first getInstance call.
         */
        public static final H5FragmentHelper INSTANCE = new H5FragmentHelper();
    }

    public static H5FragmentHelper getInstance() {
        return H5FragmentHelper.H5FragmentHelperHolder.INSTANCE;
    }

    public void openH5Fragment(Activity activity, String url) {
        mActivity = activity;
        mWebFragment = new H5WebViewFragment();
        // The fragment here is brand new and never added, so whether anything is added depends on
        // this tag lookup. If a fragment tagged H5WebViewFragment.TAG is already present, only a
        // log line is written.
        Fragment addFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (addFragment instanceof H5WebViewFragment) {
            mWebFragment = (H5WebViewFragment) addFragment;
        }
        //不是重复添加
        if (!mWebFragment.isAdded() && null == addFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            mWebFragment.setArguments(bundle);
            // Adding to android.R.id.content lays the fragment over the activity's own views, so
            // the layout needs no container for it.
            mActivity.getFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, mWebFragment, H5WebViewFragment.TAG)
                .commit();
        } else {
            Q1LogUtils.d(Q1LogTagType.WEBVIEW, "fragment 已添加");
        }
    }

    /**
     * Works like the two-argument form, but also puts isFullScreen and referer into the fragment's
     * arguments.
     */
    public void openH5Fragment(Activity activity, String url, boolean isFullScreen, String referer) {
        mActivity = activity;
        mWebFragment = new H5WebViewFragment();
        Fragment addFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (addFragment instanceof H5WebViewFragment) {
            mWebFragment = (H5WebViewFragment) addFragment;
        }
        //不是重复添加
        if (!mWebFragment.isAdded() && null == addFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("isFullScreen", isFullScreen);
            bundle.putString("referer", referer);
            mWebFragment.setArguments(bundle);
            mActivity.getFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, mWebFragment, H5WebViewFragment.TAG)
                .commit();
        } else {
            Q1LogUtils.d(Q1LogTagType.WEBVIEW, "fragment 已添加");
        }
    }

    public void closeH5Fragment() {
        if (mActivity == null) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "closeH5Fragment mActivity is null");
            return;
        }
        if (mWebFragment == null) {
            Q1LogUtils.e(Q1LogTagType.WEBVIEW, "closeH5Fragment mWebFragment is null");
            return;
        }
        // commit schedules the removal on the fragment manager instead of running it at once.
        mActivity.getFragmentManager().beginTransaction().remove(mWebFragment).commit();
    }
}
