package com.bramevia.tea.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bramevia.tea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the DatePicker (id datePicker) of a date dialog's layout and reads the chosen date back
 * as "yyyy-MM-dd".
 */
public class DateTimePickerHelper {

    private final DatePicker datePicker;

    public DateTimePickerHelper(View dialogView, Context context) {
        datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);
    }

    /**
     * Starts the picker at today's date.
     */
    public void showDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
