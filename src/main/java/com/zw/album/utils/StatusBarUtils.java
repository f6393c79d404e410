/*
 * Switches status bar icons between dark and light by setting the decor view's system UI
 * visibility flags.
 */
package com.zw.album.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

  /**
   * 状态栏图标黑色
   */
  public static void changeStatusBarIconDark(Activity activity) {
    // Replaces the whole flag set with only the light-status-bar flag, so any other system UI
    // flags are cleared.
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
  }

  /**
   * 状态栏图标白色
   */
  public static void changeStatusBarIconLight(Activity activity) {
    // Zero clears every system UI flag, including the light-status-bar flag, which gives light
    // icons.
    activity.getWindow().getDecorView().setSystemUiVisibility(0);
  }

}
