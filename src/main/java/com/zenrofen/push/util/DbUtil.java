/*
 * Every call reaches SQLite through the one static helper, and each key holds at most one value.
 * Calling get, put, remove or getKeys before init throws a NullPointerException on helper.
 */
package com.zenrofen.push.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A key-value store in one SQLite table. init must run before any other call.
 */
public class DbUtil {
    private static final String TABLE = "mpush_kv";

    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        // Uses the application context, so no activity is held. Calling init again replaces the
        // helper.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "mpush.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // k is the primary key, so each key has at most one row, which put's
                // CONFLICT_REPLACE relies on.
                db.execSQL("CREATE TABLE " + TABLE + " (k TEXT PRIMARY KEY, v TEXT)");
            }

            // The schema is at version 1, so there is nothing to migrate.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static String get(String key) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] {"v"}, "k = ?", new String[] {key}, null, null, null);
        try {
            // Returns null when the key has no row.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", value);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void remove(String key) {
        helper.getWritableDatabase().delete(TABLE, "k = ?", new String[] {key});
    }

    /**
     * The keys that hold the value.
     */
    public static List<String> getKeys(String value) {
        List<String> keys = new ArrayList<String>();
        // Matches the value exactly. For example, getKeys("mpush_db_tag_error") lists the keys
        // that TagsCallback marked, and the list is empty when none match.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] {"k"}, "v = ?", new String[] {value}, null, null, null);
        try {
            while (cursor.moveToNext())
                keys.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        return keys;
    }
}
