/*
 * Formats a duration in milliseconds as minutes and seconds, or as seconds alone under a minute,
 * using string resources.
 */
package com.zw.album.utils;

import com.zw.album.R;

public class TimeDurationUtils {

  public static String getDurationFromMill(long mill) {
    int minute = (int) (mill / 1000 / 60);
    if (minute > 0) {
      int second = (int) (mill / 1000);
      // Keeps the seconds left over after whole minutes; for 125000 ms, minute = 2 and second =
      // 125 % 120 = 5.
      second = second % (minute * 60);
      return ResourceUtils.getString(R.string.time_duration_minute_second, minute, second);
    } else {
      int second = (int) (mill / 1000);
      return ResourceUtils.getString(R.string.time_duration_second, second);
    }
  }

}
