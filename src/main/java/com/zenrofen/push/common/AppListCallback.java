package com.zenrofen.push.common;

import com.zenrofen.push.net.HttpCallback;
import com.zenrofen.push.util.LogUtil;
import com.zenrofen.push.util.SharedPrefs;

class AppListCallback implements HttpCallback {
    @Override
    public void onSuccess(String body) {
        SharedPrefs.put("mpush_shared_applist", PushManager.appList);
    }

    @Override
    public void onFailure(String error) {
        LogUtil.warn(PushManager.TAG, "app list failed: " + error);
    }
}
