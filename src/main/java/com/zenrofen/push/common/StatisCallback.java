package com.zenrofen.push.common;

import com.zenrofen.push.util.SharedPrefs;

/**
 * Clears the statistics kept as sent when the server did not take them, so that the next try
 * sends them again.
 */
class StatisCallback extends LogCallback {
    StatisCallback() {
        super("statistics");
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        SharedPrefs.put("Statis_string", "");
    }
}
