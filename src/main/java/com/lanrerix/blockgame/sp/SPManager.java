/*
 * Static get, set and remove helpers over Android SharedPreferences; each call opens the named
 * file in private mode itself, so callers hold no preference object and may pass any file name.
 * Writes use apply(), which updates the in-memory copy at once and saves to disk in the
 * background, so a read straight after a set in the same process already sees the new value. Reads
 * return the caller's default when the key is absent.
 */
package com.lanrerix.blockgame.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {
    public static void setBooleanValue(Context context, String fileName, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * If the key was stored with a different type, SharedPreferences throws ClassCastException
     * instead of returning defValue; the same holds for the other getters.
     */
    public static boolean getBooleanValue(Context context, String fileName, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void setIntValue(Context context, String fileName, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntValue(Context context, String fileName, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void setLongValue(Context context, String fileName, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLongValue(Context context, String fileName, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    /**
     * Storing null under a key removes that key, so a later getStringValue returns defValue.
     */
    public static void setStringValue(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringValue(Context context, String fileName, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    public static void removeValue(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.apply();
    }
}
