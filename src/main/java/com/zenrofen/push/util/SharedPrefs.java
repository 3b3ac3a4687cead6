/*
 * Keeps settings in the private mpush_shared preferences file through a static context that init
 * sets. get and put choose the typed accessor from the runtime class of the value they are given.
 */
package com.zenrofen.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push client's settings, in one SharedPreferences file. init must run before any other call.
 */
public class SharedPrefs {
    private static final String NAME = "mpush_shared";

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed-in activity is not
        // held.
        SharedPrefs.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value in the type of the default (String, Integer, Long or Boolean).
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (defaultValue instanceof Integer)
            return prefs.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long)
            return prefs.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean)
            return prefs.getBoolean(key, (Boolean) defaultValue);
        // Anything else, including a null default, is read as a string. A default of another type,
        // such as Float, throws ClassCastException here.
        return prefs.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, (String) value);
        // commit writes synchronously and blocks until the value is stored. A null value falls
        // through to putString, which removes the key.
        editor.commit();
    }
}
