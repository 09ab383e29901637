/*
 * Gates the video screen on two conditions: the Jzvd player classes being loadable at runtime and
 * the config use case asking for the authentication video. init must succeed first; until then
 * show, dismiss and onBackPressed do nothing.
 */
package com.q1.sdk.video;

import android.util.Log;

import cn.jzvd.Jzvd;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

public class VideoHelper {

  public static boolean isInit = false;

  /**
   * Copies the video asset through VideoSourceManager before setting isInit; if the class lookup
   * fails, isInit stays false and the error is only printed.
   */
  public static void init() {

    try {
      // Only enable video support when the Jzvd player library is present
      Class.forName("cn.jzvd.Jzvd");
      VideoSourceManager.init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
      isInit = true;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }

  }

  public static void show() {
    if (isShowAuthenticationVideo()) {
      VideoFragmentManager.instance()
          .show(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }
  }

  public static void dismiss() {
    if (isShowAuthenticationVideo()) {
      VideoFragmentManager.instance()
          .close();
    }
  }

  public static boolean isInit() {
    return isInit;
  }

  /**
   * Reads the config flag afresh on each call, so a config change takes effect on the next show or
   * dismiss.
   */
  public static boolean isShowAuthenticationVideo() {
    if (!isInit) {
      return false;
    }
    Log.i("Q1SDK-LDQ","isShowAuthenticationVideo = " +
        CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo());
    return CacheFactory.obtainUseCase(ConfigUseCase.class).isShowAuthenticationVideo();
  }

  public static void onBackPressed() {
    if (!isInit) {
      return;
    }

    // Forwards the back press to Jzvd; its result is not passed on to the caller.
    if (Jzvd.backPress()) {
      return;
    }
  }
}
