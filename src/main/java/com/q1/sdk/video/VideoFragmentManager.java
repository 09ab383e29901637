/*
 * Shows a full-screen video fragment over an activity's content view and later removes it, through
 * one shared instance. show records the activity and fragment that close later needs, so close
 * does nothing but log until show has run.
 */
package com.q1.sdk.video;

import android.app.Activity;
import android.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class VideoFragmentManager {

  public static final String TAG = "VideoFragmentManager";
  public Activity activity;
  public VideoFragment fragment;

  /**
   * Lazily creates the shared instance; the second null check inside the lock keeps two threads
   * that both saw null from creating two instances.
   */
  public static VideoFragmentManager instance() {
    if (sInstance == null) {
      synchronized (VideoFragmentManager.class) {
        if (sInstance == null) {
          sInstance = new VideoFragmentManager();
        }
      }
    }
    return sInstance;
  }

  public static VideoFragmentManager sInstance;

  /**
   * Removes the fragment from the activity recorded by show, then clears the fragment so a second
   * close only logs a warning; releasing all Jzvd players stops any playback left running.
   */
  public void close() {
    if (activity == null) {
      Q1LogUtils.w(TAG, "close failed, activity is null.");
      return;
    }

    if (fragment == null) {
      Q1LogUtils.w(TAG, "close failed, fragment is null.");
      return;
    }
    Q1LogUtils.i(TAG, "close success.");
    activity.getFragmentManager().beginTransaction()
        .remove(fragment)
        .commit();
    fragment = null;
    Jzvd.releaseAllVideos();
  }

  /**
   * Creates a new fragment on every call and places it over android.R.id.content, the activity's
   * root content view, with fade animations; replace drops whatever fragment already sits in that
   * container.
   */
  public void show(Activity activity) {
    if (activity == null) {
      Q1LogUtils.w(TAG, "show failed, activity is null.");
      return;
    }
    Q1LogUtils
        .i(TAG, "show success. activity = " + activity.getClass().getCanonicalName());

    this.activity = activity;

    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
    fragment = new VideoFragment();
    transaction
        .setCustomAnimations(R.animator.fragment_fade_enter, R.animator.fragment_fade_exit);
    if (!fragment.isAdded()) {
      transaction.replace(android.R.id.content, fragment,
          "VideoFragment").commit();
    } else {
      transaction.show(fragment).commit();
    }
  }
}
