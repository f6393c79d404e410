/*
 * Shows, hides, toggles and queries the soft keyboard by getting InputMethodManager from the given
 * context on each call.
 */
package com.zw.album.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {

  /**
   * 切换
   */
  public static void toggle(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // With SHOW_FORCED, toggleSoftInput shows the keyboard if hidden and hides it if shown.
    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
  }

  /**
   * 显示
   */
  public static void show(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // The view passed in is the one that will receive input once the keyboard shows.
    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
  }

  /**
   * 隐藏
   */
  public static void hide(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm.isActive()) {
      // Hiding needs the window token of a view attached to the target window; flags 0 apply no
      // extra conditions.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * 判断软键盘是否显示
   *
   * @return true 显示 false 隐藏
   */
  public static boolean isSoftInputShow(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // isActive() reports whether any view is currently active in the input method, which this
    // method uses as its visibility test.
    return imm.isActive();
  }
}
