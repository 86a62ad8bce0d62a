/*
 * Handles broadcasts for the daily reading reminder. A boot-completed broadcast schedules the
 * reminder again through ReminderNotifier, using the hour and minute stored in RemindPrefs and
 * naming this class as the receiver. Any other broadcast posts a notification that opens
 * SplashActivity.
 */
package com.dalravik.bible.book.remindme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalravik.bible.book.init_exitpage.ui.ads.SplashActivity;

import app.remind.RemindPrefs;
import app.remind.ReminderNotifier;

public class AlarmReceiver extends BroadcastReceiver {

    public String logTag = "AlarmReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is null-checked before equalsIgnoreCase. A null action or a null context
        // sends the intent to the notification branch.
        if (intent.getAction() != null && context != null
                && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            Log.d(logTag, "onReceive: BOOT_COMPLETED");
            RemindPrefs prefs = new RemindPrefs(context);
            // AlarmManager alarms do not survive a reboot, so the stored time is read back and
            // scheduled again.
            ReminderNotifier.scheduleDailyReminder(context, AlarmReceiver.class, prefs.getHour(), prefs.getMinute());
        } else {
            Log.d(logTag, "onReceive: ");
            String msgString = "Read them now?";
            String titleString = "✟ Is prayer your steering wheel or your spare tire? ✟";
            ReminderNotifier.showNotification(context, SplashActivity.class, titleString, msgString);
        }


    }

}
