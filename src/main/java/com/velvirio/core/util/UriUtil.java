/*
 * Reads typed values from a Uri's query parameters, each getter returning the caller's default, or
 * null for the JSON getters, when the Uri is null or the key is absent. JSON-valued parameters are
 * decoded with a new Gson instance on every call.
 */
package com.velvirio.core.util;

import android.net.Uri;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class UriUtil {

    public static String getString(Uri uri, String key, String defValue) {
        String value = (uri != null) ? uri.getQueryParameter(key) : null;
        return (value != null) ? value : defValue;
    }

    public static int getInt(Uri uri, String key, int defValue) {
        String value = (uri != null) ? uri.getQueryParameter(key) : null;
        if (value != null) {
            try {
                // A value that is not a whole number or is out of int range, such as "12a" or
                // "3000000000", throws NumberFormatException, which is swallowed so defValue is
                // returned.
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }

        return defValue;
    }

    public static long getLong(Uri uri, String key, long defValue) {
        String value = (uri != null) ? uri.getQueryParameter(key) : null;
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }

        return defValue;
    }

    public static boolean getBoolean(Uri uri, String key, boolean defValue) {
        return (uri != null) ? uri.getBooleanQueryParameter(key, defValue) : defValue;
    }

    public static <T> T getData(Uri uri, String key, Class<T> typeClass) {
        String value = (uri != null) ? uri.getQueryParameter(key) : null;
        // Gson's exception for malformed JSON is not caught here and reaches the caller.
        return (value != null) ? new Gson().fromJson(value, typeClass) : null;
    }

    /**
     * The type argument should describe a List, for example one built with a Gson TypeToken,
     * because the parsed result is returned as List<T> without a check.
     */
    public static <T> List<T> getList(Uri uri, String key, Type type) {
        String value = (uri != null) ? uri.getQueryParameter(key) : null;
        if (value != null) {
            return new Gson().fromJson(value, type);
        }
        return null;
    }
}
