/*
 * Modal dialog fragment for choosing an hour from 0 to 23 and a minute of 0 or 30. newInstance
 * stores the initial values in the arguments and sets the listener. onCreateDialog inflates the
 * layout, binds the pickers with ButterKnife, maps the initial values onto them and builds the
 * AlertDialog. The confirm button reports the choice, and onDestroy drops the listener.
 */
package com.bramevia.tea.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramevia.tea.R;

public class TimePickerDialog extends DialogFragment {
    public static final String ARG_HOUR = "hour";
    public static final String ARG_MINUTE = "minute";

    /**
     * Held in a field, not in the arguments bundle, so a fragment restored by the system starts
     * with no listener and confirm reports nothing.
     */
    private OnTimeSelectListener listener;

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public static TimePickerDialog newInstance(int hour, int minute, OnTimeSelectListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_HOUR, hour);
        bundle.putInt(ARG_MINUTE, minute);
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.setOnTimeSelectListener(listener);
        dialog.setArguments(bundle);
        return dialog;
    }

    @BindView(R.id.picker_hour)
    NumberPicker pickerHour;
    @BindView(R.id.picker_minute)
    NumberPicker pickerMinute;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_picker, null, false);
        ButterKnife.bind(this, view);

        pickerHour.setMinValue(0);
        pickerHour.setMaxValue(23);
        pickerMinute.setMinValue(0);
        // The minute picker has two positions shown as "0" and "30". The value index times 30
        // gives the minute.
        pickerMinute.setMaxValue(1);
        pickerMinute.setDisplayedValues(new String[]{"0", "30"});

        Bundle args = getArguments();
        int h = args.getInt(ARG_HOUR);
        int m = args.getInt(ARG_MINUTE);
        // An hour outside 0 to 23 leaves the picker at its default value.
        if (h >= pickerHour.getMinValue() && h <= pickerHour.getMaxValue()) {
            pickerHour.setValue(h);
        }
        // Minutes are rounded down to a half hour: 29 maps to index 0 (0) and 45 to index 1 (30).
        if (m < 30) {
            pickerMinute.setValue(0);
        } else {
            pickerMinute.setValue(1);
        }


        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AppDialog)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Converts the index back to minutes, so index 1 reports 30.
                            listener.onTimeSelect(pickerHour.getValue(), pickerMinute.getValue() * 30);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        // Back press and touches outside do not dismiss the dialog, so only the two buttons close
        // it.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops a destroyed dialog from holding on to its caller.
        listener = null;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(int hour, int minute);
    }
}
