package com.zenrofen.push.common;

import com.zenrofen.push.net.HttpCallback;
import com.zenrofen.push.util.LogUtil;

/**
 * Logs the answer to a request; the callbacks that keep something of it extend it.
 */
class LogCallback implements HttpCallback {
    private final String request;

    LogCallback(String request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String body) {
        LogUtil.debug(PushManager.TAG, request + " done: " + body);
    }

    @Override
    public void onFailure(String error) {
        LogUtil.warn(PushManager.TAG, request + " failed: " + error);
    }
}
