// Stand-in for Android-PickerView's OnTimeSelectListener (the library is not served by a registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date the user confirmed in a TimePickerView.
 */
public interface OnTimeSelectListener {

    /**
     * @param date the chosen date
     * @param v    the confirm button
     */
    void onTimeSelect(Date date, View v);
}
