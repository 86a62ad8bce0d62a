/*
 * Handles the same two cases as AlarmReceiver. It first logs the "action" string extra of the
 * incoming intent. On boot it passes this class, not AlarmReceiver, as the receiver for the
 * rescheduled reminder. Every other broadcast posts the same notification opening SplashActivity.
 */
package com.dalravik.bible.book.remindme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalravik.bible.book.init_exitpage.ui.ads.SplashActivity;

import app.remind.RemindPrefs;
import app.remind.ReminderNotifier;

public class AlarmReceiverHanderByDeveloper extends BroadcastReceiver {

    public String logTag = "AlarmReceiverHanderByDeveloper";


    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra gives null when the extra is absent, and that is logged as "null". The
        // intent is dereferenced here, before any null check.
        Log.w("robin1", "robin1 : " + intent.getStringExtra("action"));

        if (intent.getAction() != null && context != null
                && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            Log.d(logTag, "onReceive: BOOT_COMPLETED");
            RemindPrefs prefs = new RemindPrefs(context);
            // Rescheduling names this class, so the alarm set at boot is tied to this receiver
            // rather than to AlarmReceiver.
            ReminderNotifier.scheduleDailyReminder(context, AlarmReceiverHanderByDeveloper.class, prefs.getHour(), prefs.getMinute());
        } else {
            Log.d(logTag, "onReceive: ");
            String msgString = "Read them now?";
            String titleString = "✟ Is prayer your steering wheel or your spare tire? ✟";
            ReminderNotifier.showNotification(context, SplashActivity.class, titleString, msgString);
        }


    }

}
