/*
 * Formats epoch milliseconds with fixed patterns and answers calendar questions (today, yesterday,
 * tomorrow, this or next week, this year, weekday name), all in the device's default time zone.
 * Formatting goes through convert, while the day checks use threeten LocalDate and the week and
 * year checks use java.util.Calendar.
 */
package com.zw.album.utils;

import android.provider.Settings;
import android.util.Log;

import com.zw.album.R;
import com.zw.album.app.ZWApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class TimeUtils {

  public static final String TIME_FORMAT_YYYY_MM_DD_1 = "yyyy.MM.dd";

  public static final String TIME_FORMAT_YYYY_MM_DD_2 = "yyyy-MM-dd";

  public static final String TIME_FORMAT_HH_MM = "HH:mm";

  public static final String TIME_FORMAT_HH_MM_SS = "HH:mm:ss";

  public static final String TIME_FORMAT_MM_DD_HH_MM = "MM月dd日 HH:mm";

  public static final String TIME_FORMAT_MM_DD_1 = "MM-dd";

  public static final String TIME_FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

  public static final String TIME_FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

  public static final String TIME_FORMAT_YYYY_MM_DD_HH_MM_SS_2 = "yyyy年MM月dd日 HH:mm:ss";

  public static String convert(long timeInMillis, String format) {
    try {
      // A new SimpleDateFormat is made on each call with the default locale and zone; an invalid
      // pattern throws, is logged, and the method returns "".
      DateFormat dateFormat = new SimpleDateFormat(format);
      return dateFormat.format(new Date(timeInMillis));
    } catch (Exception e) {
      Log.d("", e.getMessage());
    }
    return "";
  }

  //获取yyyy.MM.dd
  public static String convertYYYYMMDD(long timeInMillis) {
    return convert(timeInMillis, TIME_FORMAT_YYYY_MM_DD_1);
  }

  //获取yyyy-MM-dd
  public static String convertYYYYMMDD2(long timeInMillis) {
    return convert(timeInMillis, TIME_FORMAT_YYYY_MM_DD_2);
  }

  //获取 上午/下午 00:00
  public static String convertHHMM(long timeInMillis) {
    // Reads the system 12/24-hour setting; only the exact value "24" selects 24-hour output, and
    // anything else, including null, falls through to 12-hour.
    String time_1224 = Settings.System.getString(ZWApplication.getInstance().getContentResolver(), Settings.System.TIME_12_24);
    if (StringUtils.equals(time_1224, "24")) {
      return convertHHMM_24(timeInMillis);
    }
    // The 12-hour form gets the am/pm resource string appended after a space.
    return convertHHMM_12(timeInMillis) + " " + getNoon(timeInMillis);
  }


  //获取24小时 00:00
  public static String convertHHMM_24(long timeInMillis) {
    return convert(timeInMillis, TIME_FORMAT_HH_MM);
  }

  //获取12小时 00:00
  public static String convertHHMM_12(long timeInMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    // Calendar.HOUR runs 0–11, so 0 is shown as 12: 00:05 gives "12:05" and 13:07 gives "1:07",
    // with the hour left unpadded.
    int hour = calendar.get(Calendar.HOUR);
    hour = hour == 0 ? 12 : hour;
    int minute = calendar.get(Calendar.MINUTE);
    String hourStr = hour + "";
    String minuteStr = String.format("%02d", minute);
    return hourStr + ":" + minuteStr;
  }

  //获取MM月dd日 HH:mm
  public static String convertMMDDHHMM(long timeInMillis) {
    return convert(timeInMillis, TIME_FORMAT_MM_DD_HH_MM);
  }

  //获取上午/下午
  public static String getNoon(long timeInMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    // Hours 0–11 count as morning, 12–23 as afternoon.
    boolean isAM = calendar.get(Calendar.HOUR_OF_DAY) < 12;
    return isAM ? ResourceUtils.getString(R.string.am) : ResourceUtils.getString(R.string.pm);
  }

  public static LocalDate toLocalDate(long timeInMillis) {
    return Instant.ofEpochMilli(timeInMillis).atZone(ZoneId.systemDefault()).toLocalDate();
  }

  public static boolean isToday(long date) {
    LocalDate todayDate = LocalDate.now();
    LocalDate localDate = toLocalDate(date);
    // Matching year plus day-of-year is the same as matching the whole date.
    return todayDate.getYear() == localDate.getYear() && todayDate.getDayOfYear() == localDate.getDayOfYear();
  }

  public static boolean isYesterday(long date) {
    LocalDate todayDate = LocalDate.now();
    LocalDate localDate = toLocalDate(date);
    // Date arithmetic crosses month and year ends, so on 1 January the previous 31 December
    // counts.
    return todayDate.minusDays(1).equals(localDate);
  }

  public static boolean isTomorrow(long date) {
    LocalDate todayDate = LocalDate.now();
    LocalDate localDate = toLocalDate(date);
    return todayDate.plusDays(1).equals(localDate);
  }

  public static boolean isThisWeek(long date) {
    // The current year and week are read before setTime overwrites the same calendar, so the order
    // matters.
    Calendar calendar = Calendar.getInstance();

    int currentYear = calendar.get(Calendar.YEAR);
    // WEEK_OF_YEAR numbering depends on the default locale's first day of week and minimal days.
    int currentYearWeekNum = calendar.get(Calendar.WEEK_OF_YEAR);

    calendar.setTime(new Date(date));

    int yearDay = calendar.get(Calendar.YEAR);
    int yearDayWeekNum = calendar.get(Calendar.WEEK_OF_YEAR);

    return currentYear == yearDay && currentYearWeekNum == yearDayWeekNum;
  }

  public static boolean isNextWeek(long date) {
    Calendar calendar = Calendar.getInstance();

    int currentYear = calendar.get(Calendar.YEAR);
    int currentYearWeekNum = calendar.get(Calendar.WEEK_OF_YEAR);

    calendar.setTime(new Date(date));

    int yearDay = calendar.get(Calendar.YEAR);
    int yearDayWeekNum = calendar.get(Calendar.WEEK_OF_YEAR);

    // True only when the date's week number is exactly one above the current one within the same
    // calendar YEAR.
    return currentYear == yearDay && currentYearWeekNum == yearDayWeekNum - 1;
  }

  public static boolean isThisYear(long date) {
    Calendar calendar = Calendar.getInstance();
    int currentYear = calendar.get(Calendar.YEAR);
    calendar.setTime(new Date(date));
    int yearDay = calendar.get(Calendar.YEAR);

    return currentYear == yearDay;
  }

  //获取星期
  public static String getWeekStr(long timeInMillis, boolean shortWeek) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); the steps below map Monday to 0 and Sunday to
    // 6, e.g. Sunday: 1−1=0 → 7 → 6, Wednesday: 4−1=3 → 2.
    int currentDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    if (currentDay == 0) {
      currentDay = 7;
    }
    currentDay = currentDay - 1;
    currentDay = currentDay % 7;
    if (shortWeek) {
      // Both arrays are indexed 0–6, so each needs at least seven entries in Monday-first order.
      return ResourceUtils.getStringArray(R.array.array_week_short)[currentDay];
    } else {
      return ResourceUtils.getStringArray(R.array.array_week_long)[currentDay];
    }
  }

}
