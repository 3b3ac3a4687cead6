/*
 * After a successful app-list upload, stores PushManager.appList under mpush_shared_applist. A
 * failure is only logged by LogCallback.
 */
package com.zenrofen.push.common;

import com.zenrofen.push.util.SharedPrefs;

class AppListCallback extends LogCallback {
    AppListCallback() {
        super("app list");
    }

    @Override
    public void onSuccess(String body) {
        SharedPrefs.put("mpush_shared_applist", PushManager.appList);
    }
}
