// Stand-in for Android-PickerView's TimePickerView (the library is not served by a registry).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog for picking a date (and a time when hours or minutes are asked for): the platform
 * DatePicker bounded by the range, a 确定 button that tells the listener and a 取消 button.
 */
public class TimePickerView {
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final AlertDialog dialog;

    @SuppressWarnings("deprecation")
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate, String titleText, boolean[] type) {
        this.listener = listener;
        this.type = type;

        Calendar initial = Calendar.getInstance();
        if (date != null) {
            initial.setTimeInMillis(date.getTimeInMillis());
        }
        if (startDate != null && initial.before(startDate)) {
            initial.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && initial.after(endDate)) {
            initial.setTimeInMillis(endDate.getTimeInMillis());
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker);
        // Seconds (type[5]) get no control here and are always zero in the answer, unlike
        // Android-PickerView, which shows a seconds wheel when asked.
        if (shown(3) || shown(4)) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }

        dialog = new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(content)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
        // The buttons exist once the dialog is shown; confirming tells the listener, then closes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onTimeSelect(selectedCalendar().getTime(), v);
            }
        });
    }

    /** The date the controls show, with the fields left out of the type at their lowest. */
    @SuppressWarnings("deprecation")
    private Calendar selectedCalendar() {
        datePicker.clearFocus();
        int day = clampToRange(datePicker);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day / 10000, shown(1) ? day / 100 % 100 : 0, shown(2) ? day % 100 : 1);
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, shown(3) ? timePicker.getCurrentHour() : 0);
            c.set(Calendar.MINUTE, shown(4) ? timePicker.getCurrentMinute() : 0);
        }
        return c;
    }

    /**
     * The picker's day as yyyymmdd (month from 0), kept within its min and max dates.
     */
    private static int clampToRange(DatePicker picker) {
        int day = dayKey(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        Calendar bound = Calendar.getInstance();
        bound.setTimeInMillis(picker.getMinDate());
        int min = dayKey(bound.get(Calendar.YEAR), bound.get(Calendar.MONTH), bound.get(Calendar.DAY_OF_MONTH));
        bound.setTimeInMillis(picker.getMaxDate());
        int max = dayKey(bound.get(Calendar.YEAR), bound.get(Calendar.MONTH), bound.get(Calendar.DAY_OF_MONTH));
        return Math.max(min, Math.min(max, day));
    }

    private static int dayKey(int year, int month, int dayOfMonth) {
        return year * 10000 + month * 100 + dayOfMonth;
    }

    private boolean shown(int field) {
        return type != null && type.length > field && type[field];
    }
}
