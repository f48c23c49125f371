/*
 * Reads and writes typed values in named SharedPreferences files, each opened in private mode
 * through the application context that AppModule provides. Each call fetches the context and the
 * preferences file again, so the class itself keeps no state. Writes go through an editor and
 * apply(), which updates the in-memory copy at once and saves to disk in the background. Getters
 * return the given default when the key is absent.
 */
package com.velvirio.core.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvirio.core.app.AppModule;

public class SPManager {

    public static void setBooleanValue(String tableName, String key, boolean value) {
        Context context = AppModule.provideAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply() does not block, so a getter called right after this sees the new value even
        // before it is written to disk.
        editor.apply();
    }

    public static boolean getBooleanValue(String tableName, String key, boolean defValue) {
        Context context = AppModule.provideAppContext();
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setIntValue(String tableName, String key, int value) {
        Context context = AppModule.provideAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntValue(String tableName, String key, int defValue) {
        Context context = AppModule.provideAppContext();
        return context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setLongValue(String tableName, String key, long value) {
        Context context = AppModule.provideAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLongValue(String tableName, String key, long defValue) {
        Context context = AppModule.provideAppContext();
        return context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void setStringValue(String tableName, String key, String value) {
        Context context = AppModule.provideAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit();
        // Android treats a null value passed to putString the same as removing the key.
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringValue(String tableName, String key, String defValue) {
        Context context = AppModule.provideAppContext();
        return context.getSharedPreferences(tableName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * After the removal is applied, every getter for this key returns its default again.
     */
    public static void removeValue(String tableName, String key) {
        Context context = AppModule.provideAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(tableName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();

    }

}
