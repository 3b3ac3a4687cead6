/*
 * Background job that copies a caller's raw Map into the key-value database, so keys and values
 * can be any objects.
 */
package com.zenrofen.push.common;

import android.content.Context;

import com.zenrofen.push.util.DbUtil;

import java.util.Map;

/**
 * Keeps each custom view under mpush_db_view_ and its key.
 */
class SetCustomViewsTask implements Runnable {
    private final Map map;
    private final Context context;

    SetCustomViewsTask(Map map, Context context) {
        this.map = map;
        this.context = context;
    }

    @Override
    public void run() {
        for (Object entry : map.entrySet()) {
            Map.Entry view = (Map.Entry) entry;
            // String.valueOf stores a null value as "null". DbUtil.put replaces any value already
            // stored under the same key.
            DbUtil.put("mpush_db_view_" + view.getKey(), String.valueOf(view.getValue()));
        }
    }
}
