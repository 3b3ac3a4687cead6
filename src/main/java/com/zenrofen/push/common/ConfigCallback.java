/*
 * Fills a ConfigResult from the fetchConfig reply. Each top-level key of the JSON object is copied
 * as a string, and success is set only after every key has been read.
 */
package com.zenrofen.push.common;

import com.zenrofen.push.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

class ConfigCallback extends LogCallback {
    private final ConfigResult result;

    ConfigCallback(ConfigResult result) {
        super("fetchConfig");
        this.result = result;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.values.put(key, json.getString(key));
            }
            result.success = true;
        } catch (JSONException e) {
            // A body that does not parse as a JSON object lands here. In that case success stays
            // false and values stays unchanged.
            LogUtil.warn(PushManager.TAG, "bad config " + body);
        }
    }
}
