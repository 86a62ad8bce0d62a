/*
 * Copies the time picked in a TimePickerDialog, an hour from 0 to 23 and a minute, into the
 * activity's selected fields and shows it through the activity's formatTime; nothing is saved
 * here.
 */
package app.remind;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dalravik.bible.book.remindme.RemindActivity;

public class RemindTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final RemindActivity activity;

    public RemindTimeListener(RemindActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        activity.selectedHour = hourOfDay;
        activity.selectedMinute = minute;
        activity.reminderTimeDesc.setText(activity.formatTime(hourOfDay, minute));

    }


}
