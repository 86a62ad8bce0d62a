/*
 * Static helpers, most of which join strings or start StringBuilders. The others do small jobs:
 * logging, reading a Binder from a Parcel, tinting a layout, and storing values in a map or in
 * preferences. The class has no fields, so its methods can be called in any order.
 */
package app.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.services.payload.Payload;
import app.services.util.ServiceUtils;
import app.services.wrapper.BinderWrapper;
import app.prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Shared string, builder and helper routines.
 */
public class CommonUtils {

  /**
   * Returns (a - b) * t + v. For example, a=10, b=4, t=0.5, v=1 gives 4.
   */
  public static float lerp(float a, float b, float t, float v) {
    return (a - b) * t + v;
  }

  /**
   * String.valueOf turns a null operator into "null", which counts as 4 characters. For example,
   * "+" with value 3 returns 4.
   */
  public static int lengthPlus(String operator,int value){
    return String.valueOf(operator).length() + value;
  }

  public static long currentTimeMillis() {
    Date date = new Date();
    return date.getTime();
  }

  /**
   * Logs the message and the cause, then returns a new RemoteException without throwing it; the
   * exception carries neither the message nor the cause.
   */
  public static RemoteException remoteError(String serialized, Throwable e) {
    ServiceUtils.logError(serialized, e);
    return new RemoteException();
  }

  /**
   * Reads the strong binder at the parcel's current position, then recycles the parcel, so the
   * caller must not use it afterwards.
   */
  public static BinderWrapper readBinder(Parcel parcelToBinder) {
    BinderWrapper binder = BinderWrapper.Stub.asInterface(parcelToBinder.readStrongBinder());
    parcelToBinder.recycle();
    return binder;
  }

    /**
     * capacity only sizes the starting buffer, which grows when needed, so any non-negative value
     * gives the same string; a negative value throws NegativeArraySizeException.
     */
    public static String buildStringWithInt(int capacity,String first,int number) {
        StringBuilder builder = new StringBuilder(capacity)
                .append(first)
                .append(number);

        return builder.toString();
    }

    public static String buildStringPair(int initialCapacity,String first, String second) {
        StringBuilder builder = new StringBuilder(initialCapacity)
                .append(first)
                .append(second);

        return builder.toString();
    }

    public static String buildStringTriple(int initialCapacity,String first, String second, String third) {
        StringBuilder builder = new StringBuilder(initialCapacity)
                .append(first)
                .append(second)
                .append(third);

        return builder.toString();
    }

    /**
     * Changes the caller's builder and returns all of its contents, including any earlier text,
     * followed by a space and the view, adapter, layout manager and context.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * The simple name is appended twice. For example, class Foo with "<" and ">" appends
     * "Foo<Foo>".
     */
    public static String appendSimpleNames(Class clazz, StringBuilder builder, String first, String second) {
        builder.append(clazz.getSimpleName());
        builder.append(first);
        builder.append(clazz.getSimpleName());
        builder.append(second);
        return builder.toString();
    }

    /**
     * A null Uri is concatenated as the text "null".
     */
    public static String concatUri(String uriString, Uri e) {
        return uriString + e;
    }

    public static String concatFragment(String string, Fragment fragment, String third) {
        return string + fragment + third;
    }

    public static String concat(String string, String str) {
        return string + str;
    }

    public static String concat3(String string, String second, String str) {
        return string + second + str;
    }

    /**
     * The builder is changed, and the returned string includes whatever it held before.
     */
    public static String appendTwo(StringBuilder builder, String string, String str) {
        builder.append(string);
        builder.append(str);
        return builder.toString();
    }

    /**
     * Returns the builder itself rather than a string, so callers can keep appending.
     */
    public static StringBuilder newBuilderCapacity4(int capacity, String basic, String suffix, String mime, String path) {
        StringBuilder sb = new StringBuilder(capacity).append(basic).append(suffix).append(mime).append(path);
        return sb;
    }

    public static StringBuilder newBuilderFrom(String message) {
        return new StringBuilder().append(message);
    }

    public static StringBuilder newBuilderWithInt(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderWithInts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * message is used only as the label of the null check on activity.
     */
    public static void applyTintFromResource(Activity activity, String message, int resId, LinearLayout layout) {
        Intrinsics.checkExpressionValueIsNotNull(activity, message);
        ColorStateList result = activity.getResources().getColorStateList(resId);
        layout.setBackgroundTintList(result);
    }

    /**
     * Only id and payload1 are checked. payload2 is stored under key, and if a check throws, the
     * map is left unchanged.
     */
    public static void putValidatedEntry(String id, String id2, Payload payload1, String payloadName, LinkedHashMap payloads, String key, Payload payload2) {
        ServiceUtils.checkNotNull(id, id2);
        ServiceUtils.checkNotNull(payload1, payloadName);
        payloads.put(key, payload2);
    }

    /**
     * Joins log, tag and message in that order and stores the result under key.
     */
    public static void putConcatenated(String log, String tag, String message, String key) {
        String val = log + tag + message;
        AppPrefs.putString(key, val);
    }

    /**
     * The separator is appended as a single character, not as its numeric value.
     */
    public static void appendAll(StringBuilder builder, String set, char separator, String instance) {
        builder.append(set);
        builder.append(separator);
        builder.append(instance);
    }

    public static String concatWithInt(String string, int value) {
        return string + value;
    }

    public static StringBuilder newBuilderPair(String string, String str) {
        return new StringBuilder().append(string).append(str);
    }

    /**
     * Logs at verbose level, with message first and the fragment's string form after it.
     */
    public static void logFragment(String message, Fragment view, String tag) {
        Log.v(tag, message + view);
    }
}
