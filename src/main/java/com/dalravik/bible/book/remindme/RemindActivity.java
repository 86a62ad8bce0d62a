/*
 * Settings screen for the daily reading reminder. initViews loads the stored hour and minute from
 * RemindPrefs and shows them as 12-hour text with a Morning or Afternoon label. It also wires an
 * on/off switch that either schedules the reminder through ReminderNotifier or disables and
 * cancels AlarmReceiver. Tapping the time row opens a TimePickerDialog whose listener receives
 * this activity. The Set button saves the toggle states and, when selectedHour and selectedMinute
 * are set, saves and schedules the new time.
 */
package com.dalravik.bible.book.remindme;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.bible.book.urdu_asv.R;

import app.ads.AppContextHolder;
import app.remind.DayAdapter;
import app.remind.RemindPrefs;
import app.remind.ReminderNotifier;
import app.remind.RemindTimeListener;
import app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RemindActivity extends AppContextHolder {
    public RemindPrefs prefs;
    public String logTag = "RemindMe";
    public SwitchCompat repeatSwitch, fadeInSwitch, snoozeSwitch, vibrateSwitch, timerSwitch;
    public TextView setAlarmButton, reminderTimeDesc;
    /**
     * These boxed Booleans stay null until their switch is toggled. The Set button writes a key
     * only when its field is non-null, so untouched switches keep their stored value.
     */
    public Boolean repeatEnabled, fadeInEnabled, snoozeEnabled, vibrateEnabled;

    public RecyclerView dayRecycler;
    public DayAdapter dayAdapter;
    public Calendar calendar;

    public LinearLayout setTimeLayout;
    /**
     * Read once when the screen opens, only to build the label. The scheduling calls read prefs
     * again, so they see times saved later.
     */
    public int hour, minute;
    public ImageView backButton;

    public TextView timeRead;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws. The fullscreen
        // flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_main);
        // initViews looks up views in setting_main, so it can only run after setContentView.
        initViews();
    }


    public void setupToggles() {
        // Each switch starts from its stored value through the static RemindPrefs.getBoolean,
        // unlike the instance prefs used for the time.
        repeatSwitch.setChecked(RemindPrefs.getBoolean("REPEAT"));
        fadeInSwitch.setChecked(RemindPrefs.getBoolean("FADE_IN"));
        snoozeSwitch.setChecked(RemindPrefs.getBoolean("SNOOZE"));
        vibrateSwitch.setChecked(RemindPrefs.getBoolean("VIBRATE"));

        // The listeners are attached after the initial setChecked calls, so loading stored values
        // leaves the fields null. Each listener only records the new state; nothing is saved until
        // Set is pressed. Calling setChecked with the same value inside a listener does not fire
        // it again, because the checked state does not change.
        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                repeatEnabled = isChecked;
                repeatSwitch.setChecked(isChecked);
            }
        });
        fadeInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                fadeInEnabled = isChecked;
                fadeInSwitch.setChecked(isChecked);
            }
        });
        snoozeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                snoozeEnabled = isChecked;
                snoozeSwitch.setChecked(isChecked);
            }
        });
        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                vibrateEnabled = isChecked;
                vibrateSwitch.setChecked(isChecked);
            }
        });
    }

    @TargetApi(24)
    public Locale getLocale() {
        // Configuration.getLocales exists from API 24. Older versions fall back to the deprecated
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else {
            return getResources().getConfiguration().locale;
        }
    }


    /**
     * Converts a 24-hour time to 12-hour text by parsing "hour:minute" with HH:mm and formatting
     * the result with hh:mm a. For example, hour 14 and minute 5 build "14:5", which parses as
     * 14:05 and formats as "02:05 PM".
     */
    public String formatTime(int hour, int minute) {

        String dateString = hour + ":" + minute;
        String reformattedStr = "";
        try {
            // The screen locale decides the text of the am/pm marker, and the label check below
            // looks for "am" in that text.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", getLocale());
            Date myDate = sdf.parse(dateString);
            sdf.applyPattern("hh:mm a");
            reformattedStr = sdf.format(myDate);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // On any parse or format failure the stack trace is printed and an empty string is
        // returned.
        return reformattedStr;
    }


    // -1 until a time is picked in the time dialog; 0 is midnight or on the hour
    public int selectedHour = -1, selectedMinute = -1;

    public void initViews() {
        FrameLayout nativeBannerAdsContainer = findViewById(R.id.nativeBannerAdsSid);
        prefs = new RemindPrefs(getApplicationContext());
        calendar = Calendar.getInstance();

        repeatSwitch = findViewById(R.id.stch_repeat);
        fadeInSwitch = findViewById(R.id.stch_fadein);
        snoozeSwitch = findViewById(R.id.stch_snooze);
        vibrateSwitch = findViewById(R.id.stch_vibrate);

        backButton=findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dayRecycler = findViewById(R.id.rv_weekOfDay);
        // The adapter is built from RemindPrefs.dayNames, and the days are laid out as one
        // horizontal row.
        dayAdapter = new DayAdapter(RemindPrefs.dayNames, getApplicationContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dayRecycler.setLayoutManager(linearLayoutManager);
        dayRecycler.setAdapter(dayAdapter);
        // Logs the current weekday abbreviation in English, whatever the device locale.
        Log.w("sbg", "" + new SimpleDateFormat("EE", Locale.ENGLISH).format(calendar.getTime()));

        setTimeLayout = findViewById(R.id.ll_set_time);
        setAlarmButton = findViewById(R.id.setAlarm);
        reminderTimeDesc = findViewById(R.id.tv_reminder_time_desc);
        timeRead = findViewById(R.id.time_read);

        timerSwitch = findViewById(R.id.timerSwitch);

        hour = prefs.getHour();
        minute = prefs.getMinute();


        reminderTimeDesc.setText(formatTime(hour, minute));
        // The label depends on the formatted text containing "am" in either case. Empty text from a
        // failed format falls to "Afternoon Read".
        if (reminderTimeDesc.getText().toString().toLowerCase().contains("am")) {
            timeRead.setText("Morning Read");
        } else {
            timeRead.setText("Afternoon Read");
        }

        // The switch is set before its listener is attached, so opening the screen neither
        // schedules nor cancels anything. The reduced alpha marks the time row as inactive.
        timerSwitch.setChecked(prefs.isReminderEnabled());
        if (!prefs.isReminderEnabled())
            setTimeLayout.setAlpha(0.4f);

        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                // The flag is saved first, so the time row's click handler sees the new state at
                // once.
                prefs.setReminderEnabled(checked);
                if (checked) {
                    Log.d(logTag, "onCheckedChanged: true");

                    // Turning the reminder on schedules the stored time, not a time picked in the
                    // dialog but not yet saved with Set.
                    ReminderNotifier.scheduleDailyReminder(RemindActivity.this, AlarmReceiver.class, prefs.getHour(), prefs.getMinute());
                    setTimeLayout.setAlpha(1);
                } else {
                    Log.d(logTag, "onCheckedChanged: false");


                    Context context = RemindActivity.this;
                    ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
                    PackageManager pm = context.getPackageManager();

                    // Disabling the AlarmReceiver component stops it from receiving broadcasts,
                    // boot-completed included. DONT_KILL_APP keeps the running app from being
                    // killed by the change.
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);

                    Intent myAlarm = new Intent(context, AlarmReceiver.class);  //AlarmReceiver is the broadcast receiver
                    // AlarmManager.cancel removes alarms whose PendingIntent matches this one by
                    // request code and intent. That is why it uses ReminderNotifier.notificationId
                    // and an intent aimed at AlarmReceiver.
                    PendingIntent recurringAlarm = PendingIntent.getBroadcast(context, ReminderNotifier.notificationId, myAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarms.cancel(recurringAlarm);
                    // Cancelling the PendingIntent itself also makes it unusable for any other
                    // holder.
                    recurringAlarm.cancel();

                    setTimeLayout.setAlpha(0.4f);


                }
            }
        });


        setTimeLayout.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens only while the reminder is on. While it is off, taps on the
                // dimmed row do nothing.
                if (prefs.isReminderEnabled() == true) {
                    int nhour = prefs.getHour();
                    int nminute = prefs.getMinute();
                    RemindActivity remindActivity = RemindActivity.this;
                    LayoutInflater inflater = remindActivity.getLayoutInflater();
                    // The header is inflated with no parent because the dialog takes it as its
                    // custom title, replacing the default title.
                    View customTitleView = inflater.inflate(R.layout.timepicker_header, null);

                    // The dialog opens at the stored time in 12-hour mode, set by the last
                    // argument false. The chosen time goes to RemindTimeListener, built with this
                    // activity.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(remindActivity, R.style.DialogTheme, new RemindTimeListener(remindActivity), nhour, nminute, false);
                    timePickerDialog.setCustomTitle(customTitleView);
                    timePickerDialog.show();

                }
            }
        }));
        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Each toggle key is written on its own. This happens before the time check, so
                // toggle changes are saved even when no new time was picked.
                if (repeatEnabled != null) {
                    RemindPrefs.putBoolean("REPEAT", repeatEnabled);
                }
                if (fadeInEnabled != null) {
                    RemindPrefs.putBoolean("FADE_IN", fadeInEnabled);
                }
                if (snoozeEnabled != null) {
                    RemindPrefs.putBoolean("SNOOZE", snoozeEnabled);
                }
                if (vibrateEnabled != null) {
                    RemindPrefs.putBoolean("VIBRATE", vibrateEnabled);
                }

                // -1 means no new time was picked in the time dialog
                if (selectedHour!= -1 && selectedMinute!= -1){
                    prefs.setHour(selectedHour);
                    prefs.setMinute(selectedMinute);
                    Log.w("robin", "" + selectedHour);
                    Log.w("robin", "" + selectedMinute);


                    // Schedules with the values just stored. For example, after setHour(18) and
                    // setMinute(30), scheduleDailyReminder receives 18 and 30.
                    ReminderNotifier.scheduleDailyReminder(RemindActivity.this, AlarmReceiver.class, prefs.getHour(), prefs.getMinute());
                    ToastUtils.show(getApplicationContext(), "Reminder set successful");

                    // Hiding the button for 500 ms blocks repeat taps during that window. The
                    // Handler posts the restore to the current thread's looper.
                    setAlarmButton.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setAlarmButton.setVisibility(View.VISIBLE);
                        }
                    },500);

                }else{

                    // Only the time change is refused here; the toggle states were already saved
                    // above.
                    ToastUtils.show(getApplicationContext(), "Select new remind time");

                }



            }
        });
        // Runs last because it needs the switch fields found at the top of this method.
        setupToggles();
    }

}
