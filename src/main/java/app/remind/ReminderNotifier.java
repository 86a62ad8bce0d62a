/*
 * Posts the reminder notification and schedules the daily alarm that leads to it. showNotification
 * opens cls over its manifest parent stack when tapped and adds action buttons that open
 * SplashActivity with a notify_data extra: one PRAY action for hours 1 to 12, and Read and
 * Meditation actions otherwise. scheduleDailyReminder enables the receiver component cls and
 * registers an inexact daily alarm at the next occurrence of the given time, carrying the current
 * weekday as todayName. Both methods construct a RemindPrefs first so that the static VIBRATE and
 * REPEAT reads have a file.
 */
package app.remind;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dalravik.bible.book.init_exitpage.ui.ads.SplashActivity;
import com.dalravik.bible.book.remindme.AlarmReceiverHanderByDeveloper;
import com.dalravik.bible.book.urdu_asv.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderNotifier {

    /**
     * Shared by both methods: showNotification's request code and notification id, and the
     * request code of the reminder's alarm.
     */
    public static int notificationId = 100;
    /**
     * Rebuilt at the start of both methods, because constructing it binds the static RemindPrefs
     * fields that getBoolean reads.
     */
    public static RemindPrefs prefs;

    public static void showNotification(Context context, Class<?> cls, String title,
                                        String content) {

        prefs = new RemindPrefs(context);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent notificationIntent = new Intent(context, cls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent chain comes from cls's manifest entry, so Back from the opened screen goes to
        // its parent instead of leaving the app.
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);


        //Get current date time
        Date now = new Date();


        Log.w("sbg", "hour : "+now.getHours());



        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bible_notification_banner_noti);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        builder.setSmallIcon(R.drawable.icon_app);
        builder.setColor(context.getColor(R.color.dayTextColor));


        // The action intents differ from the content intent only in the notify_data extra, which
        // PendingIntent matching ignores, so Read and Meditation take request codes of their own.
        Intent notifyIntent = new Intent(context, SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing SplashActivity through
        // onNewIntent instead of recreating it.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notifyIntent.putExtra("notify_data", "index");

        Intent meditationIntent = new Intent(context, SplashActivity.class);
        meditationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        meditationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        meditationIntent.putExtra("notify_data", "maditation");



        // Examples: hour 9 takes the first branch, while 0 at midnight and 13 to 23 take the
        // second.
        int hours = now.getHours();
        Log.w("sbg", "hour : "+hours);

        // morning hours get a single action, the rest of the day read and meditation actions
        if (hours>=1 && hours <= 12) {

            // Channels exist only from Android 8.0. Creating one again with an existing id keeps
            // the channel and only updates its name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = new NotificationChannel("daily_notify", "Notification",
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setDescription("Notification" + "sasa");

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // On Android 8.0 and later, the channel's importance, sound and vibration apply and
            // the builder's priority, sound and vibrate values are ignored.
            builder
                    .setContentTitle(title)
                    .setContentText(content)
                      .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon_splash)
                    .setSound(soundUri)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .addAction(R.drawable.icon_not_book, "PRAY",PendingIntent.getActivity(context, notificationId, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT));

            // RemindPrefs.getBoolean reads an absent VIBRATE as false. The pattern waits 1 s,
            // vibrates 1 s, pauses 1 s, vibrates 1 s, then pauses 1 s.
            if (RemindPrefs.getBoolean("VIBRATE")) {
                builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            }
        }
        else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                NotificationChannel notificationChannel = new NotificationChannel("daily_notify", "Notification",
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setDescription("Notification" + "sasa");

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // With the default of 100, Read uses code 102 and Meditation uses 101. Flag 0 returns
            // an already registered matching intent with its extras unchanged.
            builder
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon_splash)
                    .setSound(soundUri)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .addAction(R.drawable.icon_not_book, "Read",PendingIntent.getActivity(context, notificationId + 2, notifyIntent,0))
                    .addAction(R.drawable.icon_noti_spea, "Meditation",PendingIntent.getActivity(context, notificationId + 1, meditationIntent,0));

            if (RemindPrefs.getBoolean("VIBRATE")) {
                builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            }
        }


        builder.setChannelId("daily_notify").setContentIntent(pendingIntent);

        Notification notification = builder.build();


        // Posting under the same tag and id replaces the previous reminder instead of adding
        // another.
        notificationManager.notify("daily_notify", notificationId, notification);
    }

    public static void scheduleDailyReminder(Context context, Class<?> cls, int hour, int minutes) {
        Calendar calendar = Calendar.getInstance();
        // hour is taken as HOUR_OF_DAY, 0 to 23, and MILLISECOND keeps its current value because
        // only the second is cleared.
        Calendar triggerTime = Calendar.getInstance();
        triggerTime.set(Calendar.HOUR_OF_DAY, hour);
        triggerTime.set(Calendar.MINUTE, minutes);
        triggerTime.set(Calendar.SECOND, 0);
        prefs = new RemindPrefs(context);

        // Example: at 21:30 with 20:00 requested, today's time has passed, so the first alarm is
        // tomorrow at 20:00; at 19:00 it would fire today.
        if (triggerTime.before(calendar)) {
            triggerTime.add(Calendar.DATE, 1);
        }

        //RECEIVER
        PackageManager pm = context.getPackageManager();
        ComponentName receiver = new ComponentName(context, cls);
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


        // Locale.US gives English names such as "Mon", the same form as RemindPrefs.dayNames. The
        // name is the day of scheduling, not the day the alarm fires.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("E", Locale.US); // the day of the week abbreviated

        String todayName = simpleDateformat.format(calendar.getTime());

        //ALARM RECEIVER
        Intent receiverIntent = new Intent(context, cls);
        receiverIntent.putExtra("todayName", todayName);

        // AlarmManager replaces an alarm only when its PendingIntent matches, and the request code
        // is part of that match: the reminder keeps notificationId, so a new time replaces its
        // alarm, and each of the developer's fixed daily times keeps a code of its own.
        int requestCode = cls == AlarmReceiverHanderByDeveloper.class ? notificationId + 1 + hour : notificationId;

        // Example: with the default of 100, developer times at hours 8 and 20 use codes 109 and
        // 121, and the reminder uses 100. FLAG_UPDATE_CURRENT writes the new todayName into a
        // matching intent that is already registered.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (RemindPrefs.getBoolean("VIBRATE")) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 10 * 60 * 1000, AlarmManager.INTERVAL_DAY, broadcast);
        }
        if (RemindPrefs.getBoolean("REPEAT")) {
            // The first delivery is at triggerTime and later ones come about a day apart. Inexact
            // timing lets the system shift them to batch alarms, and RTC_WAKEUP wakes the device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
        } else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
        }
    }
}
