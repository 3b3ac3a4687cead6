package com.zenrofen.push.common;

import com.zenrofen.push.net.HttpCallback;
import com.zenrofen.push.util.LogUtil;
import com.zenrofen.push.util.SharedPrefs;

/**
 * Clears the statistics kept as sent when the server did not take them, so that the next try
 * sends them again.
 */
class StatisCallback implements HttpCallback {
    @Override
    public void onSuccess(String body) {
    }

    @Override
    public void onFailure(String error) {
        LogUtil.warn(PushManager.TAG, "statistics failed: " + error);
        SharedPrefs.put("Statis_string", "");
    }
}
