/*
 * Logs a message at error level through Android's Log, with an empty tag unless one is given.
 */
package com.zw.album.utils;

import android.util.Log;

public class LogUtils {

  public static void e(String message) {
    Log.e("", message);
  }

  public static void e(String tag, String message) {
    Log.e(tag, message);
  }

}
