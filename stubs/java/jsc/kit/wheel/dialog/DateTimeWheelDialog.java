// Stand-in for jsc.kit.wheel's DateTimeWheelDialog (the library is not served by a registry).
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog for choosing a date within a range: a title, the platform DatePicker (and a
 * TimePicker when hours or minutes are shown), a cancel button and an OK button whose callback
 * gets the chosen date.
 */
public class DateTimeWheelDialog extends Dialog {
    /** Fields shown by configShowUI: 0 year, 1 month, 2 day, 3 hour, 4 minute. */
    private static final int SHOW_DAY = 2;
    private static final int SHOW_HOUR = 3;
    private static final int SHOW_MINUTE = 4;

    private final TextView titleView;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Button okButton;
    private int showLevel = SHOW_DAY;
    private OnClickCallBack okCallBack;

    /**
     * Told the chosen date when OK is clicked; return true to keep the dialog open.
     */
    public interface OnClickCallBack {
        boolean callBack(View view, Date selectedDate);
    }

    @SuppressWarnings("deprecation")
    public DateTimeWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(v -> dismiss());
        bar.addView(cancelButton);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        okButton = new Button(context);
        okButton.setText("确定");
        okButton.setOnClickListener(v -> {
            boolean keepOpen = okCallBack != null && okCallBack.callBack(v, getSelectedDate());
            if (!keepOpen) {
                dismiss();
            }
        });
        bar.addView(okButton);
        root.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        pickers.addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);
        timePicker.setVisibility(View.GONE);
        pickers.addView(timePicker);
        root.addView(pickers);

        setContentView(root);
    }

    /**
     * Which fields the user chooses: 0 year, 1 month, 2 day, 3 hour, 4 minute. Fields after the
     * last shown one are at their lowest in the chosen date.
     */
    public void configShowUI(int showLevel) {
        this.showLevel = Math.max(0, Math.min(SHOW_MINUTE, showLevel));
        timePicker.setVisibility(this.showLevel >= SHOW_HOUR ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOKButton(CharSequence text, OnClickCallBack callBack) {
        okButton.setText(text);
        this.okCallBack = callBack;
    }

    /**
     * Bounds the choice to [min, max]; unless keepLastSelected, the selection moves to min.
     */
    public void setDateArea(Date min, Date max, boolean keepLastSelected) {
        Date last = getSelectedDate();
        if (min.getTime() > datePicker.getMaxDate()) {
            datePicker.setMaxDate(max.getTime());
            datePicker.setMinDate(min.getTime());
        } else {
            datePicker.setMinDate(min.getTime());
            datePicker.setMaxDate(max.getTime());
        }
        updateSelectedDate(keepLastSelected ? last : min);
    }

    /** Shows the date as chosen, kept within the range. */
    @SuppressWarnings("deprecation")
    public void updateSelectedDate(Date date) {
        long time = Math.max(datePicker.getMinDate(), Math.min(datePicker.getMaxDate(), date.getTime()));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
    }

    @SuppressWarnings("deprecation")
    private Date getSelectedDate() {
        // The calendar view lets a typed-in date past the bounds through, so it is clamped here.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(datePicker.getMinDate(), Math.min(datePicker.getMaxDate(),
                dateOf(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()))));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        c.clear();
        c.set(Calendar.YEAR, year);
        if (showLevel >= 1) {
            c.set(Calendar.MONTH, month);
        }
        if (showLevel >= SHOW_DAY) {
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        if (showLevel >= SHOW_HOUR) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        }
        if (showLevel >= SHOW_MINUTE) {
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        return c.getTime();
    }

    /** Start of the given day in millis. */
    private static long dateOf(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, dayOfMonth);
        return c.getTimeInMillis();
    }
}
