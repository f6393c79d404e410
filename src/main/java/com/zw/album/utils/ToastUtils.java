/*
 * Shows short or long Toasts with the application context from any thread. Off the main thread,
 * the Toast is posted to the UI thread through ThreadUtils.
 */
package com.zw.album.utils;

import android.widget.Toast;

import com.zw.album.app.ZWApplication;

public class ToastUtils {

  public static void show(final String msg) {
    // The plain show uses the short duration.
    showS(msg);
  }

  public static void showL(final String msg) {
    if (ThreadUtils.isMainThread()) {
      Toast.makeText(ZWApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    } else {
      // On other threads the Toast is created and shown inside the posted task, not on the calling
      // thread.
      ThreadUtils.postUI(() -> Toast.makeText(ZWApplication.getInstance(), msg, Toast.LENGTH_LONG).show());
    }
  }

  public static void showS(final String msg) {
    if (ThreadUtils.isMainThread()) {
      Toast.makeText(ZWApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    } else {
      ThreadUtils.postUI(() -> Toast.makeText(ZWApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }
  }

}
