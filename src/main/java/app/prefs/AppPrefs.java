/*
 * Holds app-wide static state: one SharedPreferences file with a shared editor, and in-memory
 * lists of native ads, interstitial ads and verse backgrounds. init must run before any put or
 * get, since each of them uses prefs or editor, which stay null until then. Each put commits
 * synchronously, so the value is on disk when the call returns.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;

import app.data.model.ImagesItem;

import java.util.ArrayList;
import java.util.List;

public class AppPrefs {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();

    public static ArrayList<InterstitialAd> interstitialAds = new ArrayList<>();

    /**
     * Starts at Java's default of 0, and getIntOrZero returns it for absent keys.
     */
    public static int defaultValue;

    public static int defaultContentSize = 15;


    public static String defaultDayMode = "DayMode";
    public static String defaultFontName = "poppins_semibold";
    public static String defaultFontStyle = "Semibold";


    public static String chapterContentSizeKey = "CHAPTER_CONTENT_SIZE";

    /**
     * Index-aligned with fontLabels: entry i in each array names the same font, and both hold six
     * entries.
     */
    public static String[] fontFileNames = {"fabrica", "gotham", "poppins_regular",
            "times", "calibri_regular", "cabin_regular"};


    public static String[] fontLabels = {"Fabrica", "Gotham", "Poppins", "Times", "Calibri", "Cabin"};

    public static int[] fontSizes = {18, 22, 26, 30};


    public static void init(Context context) {
        prefs = context.getSharedPreferences("URDUASVBIBLENEW1", Context.MODE_PRIVATE);
        // Every put method reuses this one editor, and calling init again replaces both fields.
        editor = prefs.edit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static int getChapterContentSize(String key) {
        return prefs.getInt(key, defaultContentSize);
    }

    public static String getFontFamily(String key) {
        return prefs.getString(key, defaultFontName);
    }

    /**
     * An absent boolean reads as true here.
     */
    public static Boolean getBoolean(String key) {
        return prefs.getBoolean(key, true);
    }

    public static int getIntOrZero(String key) {
        return prefs.getInt(key, defaultValue);
    }


    public static String getDayMode(String key) {
        return prefs.getString(key, defaultDayMode);
    }

    /**
     * An absent key yields the string "0" rather than null.
     */
    public static String getStringOrZero(String key) {
        return prefs.getString(key, "0");
    }


    public static Integer unsetIndex = 0;
    public static Integer unsetCount = 0;

    public static String appLinkKey = "APP_LINK";


    public static List<ImagesItem> verseBackgrounds = new ArrayList<>();
}
