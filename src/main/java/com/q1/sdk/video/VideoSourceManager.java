/*
 * Copies the bundled sdkVideoBg.mp4 asset into a temporary file so the player can open it by file
 * path, and keeps that file in a static field shared by all callers. getVideoPath makes the copy
 * on first use if init has not run.
 */
package com.q1.sdk.video;

import android.app.Activity;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoSourceManager {

  public static File videoSource = null;

  /**
   * Returns an empty string when no copy exists, by catching the NullPointerException from a
   * missing activity or a failed copy that left videoSource null.
   */
  public static String getVideoPath() {

    try {
      if (videoSource == null) {
        init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
      }
      return videoSource.getAbsolutePath();
    } catch (NullPointerException e) {
      return "";
    }
  }

  public static void init(Activity activity) {
    // Copy the bundled video asset to a temporary file so it can be played by path
    try (InputStream inputStream = activity.getAssets().openFd("sdkVideoBg.mp4")
        .createInputStream()) {

      File cacheDir = activity.getCacheDir();
      // Each call makes a new uniquely named file, so calling init again replaces the reference
      // rather than overwriting the earlier copy.
      videoSource = File.createTempFile("temp_video", ".mp4");

      try (FileOutputStream fileOutputStream = new FileOutputStream(videoSource)) {
        copyFile(inputStream, fileOutputStream);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void copyFile(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[1024];
    int read;
    // read returns -1 only at end of stream; writing just the bytes read keeps the short last
    // chunk, e.g. 300 bytes of a 2348-byte file.
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }
}
