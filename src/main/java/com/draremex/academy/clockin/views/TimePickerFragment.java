package com.draremex.academy.clockin.views;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.draremex.academy.common.SharedConfig;

import java.util.Calendar;

//时间选择器
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private TimeSelectListener listener;

    /**
     * When the system recreates this fragment it uses the no-arg constructor, so listener is null.
     * The chosen time is still saved to SharedConfig.
     */
    public TimePickerFragment(TimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A public no-arg constructor is needed for the fragment to be re-instantiated.
     */
    public TimePickerFragment() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY is 0–23, which is what TimePickerDialog takes whether it shows a 12- or
        // 24-hour clock.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * hourOfDay is 0–23 and minute is 0–59. The value is stored before the listener runs, so the
     * listener can read it back from SharedConfig.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Do something with the time chosen by the user
        SharedConfig.getInstance().setClockNotifyHourOfDay(hourOfDay);
        SharedConfig.getInstance().setClockNotifyMinute(minute);

        if (listener != null) {
            listener.select(hourOfDay, minute);
        }
    }

    public interface TimeSelectListener {
        void select(int hour, int minute);
    }
}
