/*
 * Keeps reminder settings in the RemindMePref file: the hour, the minute, an enabled flag and
 * per-day status strings. The constructor sets the static prefs and editor shared by every
 * instance and static method, so one instance must exist before any static getter runs, and each
 * new instance rebinds them.
 */
package app.remind;

import android.content.Context;
import android.content.SharedPreferences;

public class RemindPrefs {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    /**
     * Index-aligned with dayInitials, Sunday first; DayAdapter reads each day's status under these
     * keys.
     */
    public static String[] dayNames = {"Sun", "Mon", "Tue",
            "Wed", "Thu", "Fri", "Sat"};

    public static String[] dayInitials = {"S", "M", "T",
            "W", "T", "F", "S"};

    public RemindPrefs(Context context) {
        prefs = context.getSharedPreferences("RemindMePref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setHour(int value) {
        editor.putInt("hour", value);
        editor.commit();
    }

    public void setReminderEnabled(boolean value) {
        editor.putBoolean("reminderStatus", value);
        editor.commit();
    }

    public boolean isReminderEnabled() {
        return prefs.getBoolean("reminderStatus", true);
    }

    public int getHour() {
        // Together with getMinute's default of 0, an unset reminder time reads as 20:00.
        return prefs.getInt("hour", 20);
    }

    public void setMinute(int value) {
        editor.putInt("min", value);
        editor.commit();
    }

    public int getMinute() {
        return prefs.getInt("min", 0);
    }

    public static Boolean getBoolean(String key) {
        // Absent keys read as false here, unlike AppPrefs.getBoolean.
        return prefs.getBoolean(key, false);
    }


    public static String getDayStatus(String key) {
        return prefs.getString(key, "selected");
    }

}
