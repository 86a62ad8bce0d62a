/*
 * Drives the reminder screen, its alarm receivers and the notification screen under Robolectric,
 * then reads back what they left in the shadow system services: saved RemindPrefs values, alarms
 * in the shadow AlarmManager, receiver enabled state and posted notifications. The helper
 * scheduled() turns each alarm into "hour:minute receiver" text, so tests can compare alarms as
 * strings. postedAt() fakes the local hour by swapping the default time zone around one receiver
 * call and then restores it. Tests act through views or listeners first and inspect afterwards.
 */
package com.dalravik.bible.book.urdu_asv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.remindme.AlarmReceiver;
import com.dalravik.bible.book.remindme.AlarmReceiverHanderByDeveloper;
import com.dalravik.bible.book.remindme.NotifyActivity;
import com.dalravik.bible.book.remindme.RemindActivity;
import com.dalravik.bible.book.urdu_asv.ui.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import app.remind.RemindPrefs;
import app.remind.RemindTimeListener;

/** Reminder settings, the alarm receivers and the daily notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * The Robolectric application of the running test, used as the context for prefs, receivers
     * and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The shadow exposes the alarms registered so far, which the real AlarmManager has no way to
     * list.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Each scheduled alarm as its hour and minute and the receiver it is for. */
    private List<String> scheduled() {
        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Calendar.getInstance uses the default time zone, so the hour read back is local,
            // matching the hour the screen saved.
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // The numbers are not zero-padded, so midnight reads "0:0" and 7:45 reads "7:45"; the
            // receiver name comes from the intent saved inside the alarm's PendingIntent.
            alarms.add(at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + " "
                    + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        return alarms;
    }

    @Test
    public void settingATimeSavesItAndSchedulesTheDailyAlarm() {
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        TextView time = remind.findViewById(R.id.tv_reminder_time_desc);
        // With nothing saved, the screen shows 8 PM; uppercasing makes the check ignore the case
        // of the am/pm marker.
        assertEquals("08:00 PM", time.getText().toString().toUpperCase());
        remind.findViewById(R.id.ll_set_time).performClick();
        // The click on the time row opens a TimePickerDialog, which is the latest dialog
        // Robolectric saw.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 45);
        // Only the positive button passes the picked 7:45 to the screen, which then relabels the
        // time row.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:45 AM", time.getText().toString().toUpperCase());
        remind.findViewById(R.id.setAlarm).performClick();
        assertEquals("Reminder set successful", ShadowToast.getTextOfLatestToast());
        RemindPrefs prefs = new RemindPrefs(app);
        assertEquals(7, prefs.getHour());
        assertEquals(45, prefs.getMinute());
        // contains is used, so an alarm for another receiver does not fail the check.
        assertTrue(scheduled().contains("7:45 " + AlarmReceiver.class.getName()));
    }

    @Test
    public void aTimeOnTheHourIsSavedItsAlarmReplacesTheLastAndAMorningTimeReadsMorning() {
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        assertEquals("Afternoon Read", ((TextView) remind.findViewById(R.id.time_read)).getText());
        // Setting 9:00 and then 0:00 shows that the second alarm replaces the first, leaving only
        // "0:0", and that hour 0 is saved as a real value.
        for (int hour : new int[]{9, 0}) {
            // Calls the screen's time listener directly with no picker view, skipping the dialog.
            new RemindTimeListener(remind).onTimeSet(null, hour, 0);
            remind.findViewById(R.id.setAlarm).performClick();
            assertEquals(hour, new RemindPrefs(app).getHour());
        }
        assertEquals(Arrays.asList("0:0 " + AlarmReceiver.class.getName()), scheduled());
        // A fresh screen reads the saved hour 0 and labels it a morning read, where the 8 PM
        // default gave "Afternoon Read".
        remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        assertEquals("Morning Read", ((TextView) remind.findViewById(R.id.time_read)).getText());
    }

    @Test
    public void switchingOffDisablesTheReceiverDimsAndLocksTheTimeRow() {
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        ComponentName receiver = new ComponentName(app, AlarmReceiver.class);
        ((SwitchCompat) remind.findViewById(R.id.timerSwitch)).setChecked(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // Alpha is a float, so it is compared within 0.001.
        assertEquals(0.4f, remind.findViewById(R.id.ll_set_time).getAlpha(), 0.001);
        // Clearing the dialog record means a null below proves the click on the dimmed row opened
        // nothing.
        ShadowDialog.reset();
        remind.findViewById(R.id.ll_set_time).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        ((SwitchCompat) remind.findViewById(R.id.timerSwitch)).setChecked(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        assertEquals(1f, remind.findViewById(R.id.ll_set_time).getAlpha(), 0.001);
    }

    @Test
    public void setAlarmWithoutAPickedTimeAsksForOneAndDayTilesToggle() {
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        // No time was picked on this screen yet, so setting the alarm only asks for one.
        remind.findViewById(R.id.setAlarm).performClick();
        assertEquals("Select new remind time", ShadowToast.getTextOfLatestToast());
        RecyclerView days = remind.findViewById(R.id.rv_weekOfDay);
        // Child 1 is the tile for "Mon"; the day starts selected, so the first click unselects it
        // and the second selects it again.
        days.getChildAt(1).findViewById(R.id.rl_background).performClick();
        assertEquals("unSelected", RemindPrefs.getDayStatus("Mon"));
        days.getChildAt(1).findViewById(R.id.rl_background).performClick();
        assertEquals("selected", RemindPrefs.getDayStatus("Mon"));
    }

    @Test
    public void bootReschedulesFromTheSavedTime() {
        RemindPrefs prefs = new RemindPrefs(app);
        prefs.setHour(6);
        prefs.setMinute(30);
        // Both receivers are sent a boot broadcast; each is expected to schedule its own alarm
        // from the saved 6:30.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new AlarmReceiverHanderByDeveloper().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Sets are compared, so the order of the two alarms does not matter.
        assertEquals(new HashSet<>(Arrays.asList("6:30 " + AlarmReceiver.class.getName(), "6:30 " + AlarmReceiverHanderByDeveloper.class.getName())),
                new HashSet<>(scheduled()));
    }

    /** The notification an alarm posts when the local hour is the given one. */
    private Notification postedAt(int hour) {
        // Kept so the finally block can restore the zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks the offset in -12..11 that moves the current UTC hour to the wanted local hour;
        // for hour 7 at UTC 22: floorMod(7-22+12, 24) = 21, minus 12 gives +9, and 22+9 = 31 wraps
        // to 7.
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        // The format gives zone ids such as "GMT+09:00" or "GMT-05:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            // An intent without an action takes the receiver's daily notification path rather than
            // its boot path.
            new AlarmReceiver().onReceive(app, new Intent());
        } finally {
            TimeZone.setDefault(zone);
        }
        // Looks the notification up by the tag "daily_notify" and the id of the first active
        // notification.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("daily_notify", app.getSystemService(NotificationManager.class).getActiveNotifications()[0].getId());
    }

    /** Each action as its title and the notify_data extra of the screen it opens. */
    private static String actions(Notification notification) {
        // Joins "title=extra" pairs with spaces and trims the final space, e.g. "Read=index
        // Meditation=maditation".
        StringBuilder actions = new StringBuilder();
        for (Notification.Action action : notification.actions) {
            actions.append(action.title).append('=').append(shadowOf(action.actionIntent).getSavedIntent().getStringExtra("notify_data")).append(' ');
        }
        return actions.toString().trim();
    }

    @Test
    public void morningNotificationHasThePrayAction() {
        // At 7 local time the notification carries the single PRAY action.
        assertEquals("PRAY=index", actions(postedAt(7)));
    }

    @Test
    public void eveningNotificationsReadActionOpensTheIndexThroughTheSplash() throws Exception {
        Notification evening = postedAt(19);
        assertEquals("Read=index Meditation=maditation", actions(evening));
        // Sending the Read action's PendingIntent records the activity it starts on the shadow
        // application.
        evening.actions[0].actionIntent.send();
        Intent read = shadowOf((Application) app).getNextStartedActivity();
        // The started intent is expected to lead to IndexActivity after the splash screen.
        assertEquals(IndexActivity.class.getName(), LaunchTest.screenAfterSplash(read));
    }

    @Test
    public void notifyScreenShowsItsReminder() {
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        // The first child of the content frame is the inflated layout, and its first child holds
        // the reminder text.
        android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) notify.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Time for your daily Bible reading", ((TextView) layout.getChildAt(0)).getText());
    }
}
