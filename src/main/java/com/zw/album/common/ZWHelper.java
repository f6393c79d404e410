/*
 * Formats baby-related display text: an age between two dates, and gender labels, icons and
 * pronouns. getTodayAge formats the current time as yyyy-MM-dd and hands it to getAge. getAge
 * parses both dates, subtracts the day, month and year fields with borrowing, and renders the
 * result in Chinese units. An empty or unparseable date makes getAge return the today string
 * unchanged.
 */
package com.zw.album.common;

import com.zw.album.R;
import com.zw.album.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ZWHelper {

    public static String getTodayAge(String birth) {
        long curTimestamp = System.currentTimeMillis();
        String today = TimeUtils.convert(curTimestamp, "yyyy-MM-dd");
        return getAge(today, birth);
    }

    /**
     * Both dates must be yyyy-MM-dd strings. When birth is null or empty, the today argument is
     * returned as is, so the caller receives a date instead of an age.
     */
    public static String getAge(String today, String birth) {
        if (birth == null || birth.length() == 0) {
            return today;
        }

        // A new formatter is built on each call. SimpleDateFormat is lenient by default, so an
        // out-of-range field such as day 32 rolls over instead of failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dday = simpleDateFormat.parse(today);
            Date dbirth = simpleDateFormat.parse(birth);

            Calendar calTo = Calendar.getInstance();
            calTo.setTime(dday);

            Calendar calBirth = Calendar.getInstance();
            calBirth.setTime(dbirth);

            int day = calTo.get(Calendar.DAY_OF_MONTH) - calBirth.get(Calendar.DAY_OF_MONTH);
            int month = calTo.get(Calendar.MONTH) - calBirth.get(Calendar.MONTH);
            int year = calTo.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);

            // A negative day borrows the length of the month before today. Example: today is the
            // 5th after a 30-day month and birth is the 20th, so day is 5−20=−15, then −15+30=15,
            // and month drops by one.
            if (day < 0) {
                month -= 1;
                calTo.add(Calendar.MONTH, -1);//得到上一个月
                day = day + calTo.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            // A negative month borrows a year. Example: birth month 10 and today month 3 give −7,
            // which becomes 5, and year drops by one. The modulo keeps the month in 0..11.
            if (month < 0) {
                month = (month + 12) % 12;
                year--;
            }

            // Under one year only months and days are shown, and a zero part is left out. A birth
            // on the same day as today yields 0天.
            if (year <= 0) {
                if (month <= 0) {
                    return String.format(Locale.getDefault(), "%d天", day);
                } else {
                    if (day <= 0) {
                        return String.format(Locale.getDefault(), "%d个月", month);
                    } else {
                        return String.format(Locale.getDefault(), "%d个月%d天", month, day);
                    }
                }
            } else {
                // From one year up, a zero month or day part is left out. Example: 2 years, 0
                // months and 3 days renders as 2岁3天.
                if (month <= 0 && day <= 0)
                    return String.format(Locale.getDefault(), "%d岁", year);
                else if (month <= 0 && day > 0) {
                    return String.format(Locale.getDefault(), "%d岁%d天", year, day);
                } else if (month > 0 && day <= 0) {
                    return String.format(Locale.getDefault(), "%d岁%d个月", year, month);
                } else {
                    return String.format(Locale.getDefault(), "%d岁%d个月%d天", year, month, day);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return today;
        }

    }

    /**
     * 获取性别的描述
     */
    public static String getGender(int gender) {
        // Only 1 and 2 are coded genders. Anything else, including 0, gets the unset placeholder.
        if (gender == 1)
            return "男";
        else if (gender == 2)
            return "女";
        else
            return "[未设置性别]";
    }

    /**
     * 获取性别图标
     */
    public static int getGenderIcon(int gender) {
        // For an unknown gender this returns 0, which means no icon, not a drawable id.
        if (gender == 1)
            return R.mipmap.ic_male;
        else if (gender == 2)
            return R.mipmap.ic_female;
        else
            return 0;
    }

    /**
     * Picks the third-person pronoun by the same 1/2 coding, falling back to TA.
     */
    public static String getTa(int gender) {
        if (gender == 1)
            return "他";
        else if (gender == 2)
            return "她";
        else
            return "TA";
    }

}
