/*
 * Static helpers that read strings, arrays, dimensions, drawables, colors and raw resources
 * through the application instance. A Resources object is captured once when the class first loads
 * and serves most calls, while colors and drawables go through ContextCompat with the application
 * context.
 */
package com.zw.album.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.util.IOUtils;
import com.zw.album.app.ZWApplication;

import java.io.InputStream;

public class ResourceUtils {

  /**
   * Set once in the static block; every method that uses it relies on that block having run.
   */
  private static Resources res;

  static {
    // Runs on first use of the class, so ZWApplication.getInstance() must already return the
    // application by then.
    res = ZWApplication.getInstance().getResources();
  }

  public static Resources getResource() {
    return res;
  }

  public static int getColorResource(int resourceId) {
    return ContextCompat.getColor(ZWApplication.getInstance(), resourceId);
  }

  public static float getDimension(int resId) {
    return res.getDimension(resId);
  }

  /**
   * Any exception from the lookup is printed and the method returns null, so callers must handle a
   * null drawable.
   */
  public static Drawable getDrawable(int resId) {
    Drawable drawable = null;
    try {
      drawable = ContextCompat.getDrawable(ZWApplication.getInstance(), resId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return drawable;
  }

  public static InputStream openRawResource(int resId) {
    return res.openRawResource(resId);
  }

  public static String getString(int resId) {
    return res.getString(resId);
  }

  public static String getString(int resId, Object... formatArgs) {
    return res.getString(resId, formatArgs);
  }

  public static String[] getStringArray(int resId) {
    return res.getStringArray(resId);
  }

  /**
   * Reads a whole raw resource into memory and returns null if an exception happens before the
   * buffer is allocated.
   */
  public static byte[] getByteFromRaw(int resId) {
    InputStream ins = null;
    byte[] buffer = null;
    try {
      ins = ZWApplication.getInstance().getResources().openRawResource(resId);
      // The buffer is sized from available() and filled by one read call; the stream is closed in
      // the finally block on both paths.
      buffer = new byte[ins.available()];
      ins.read(buffer);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      IOUtils.close(ins);
    }
    return buffer;
  }
}
