package com.zenrofen.push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateUtils;

import java.util.UUID;

/**
 * What the push client tells the server about this app and device.
 */
public class UAH {
    /**
     * The app's key, the manifest's mpush_app_key meta-data; "" when it has none.
     */
    public static String getAppKey(Context context) {
        return getMetaData(context, "mpush_app_key");
    }

    /**
     * The push server's address, the manifest's mpush_server_url meta-data.
     */
    public static String getServerUrl(Context context) {
        return getMetaData(context, "mpush_server_url");
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A random id, made once and kept.
     */
    public static String getDeviceId(Context context) {
        String deviceId = (String) SharedPrefs.get("mpush_device_id", "");
        if (CheckUtil.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SharedPrefs.put("mpush_device_id", deviceId);
        }
        return deviceId;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The installed packages' names, joined by ",".
     */
    public static String getAppList(Context context) {
        StringBuilder apps = new StringBuilder();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (apps.length() > 0)
                apps.append(',');
            apps.append(info.packageName);
        }
        return apps.toString();
    }

    /**
     * True, and the time kept, when a day has passed since the time kept under key, or when none
     * is kept.
     */
    public static boolean isIntervalPassed(String key, Context context) {
        return isIntervalPassed(key, DateUtils.DAY_IN_MILLIS);
    }

    /**
     * True, and the time kept, when interval has passed since the time kept under key, or when
     * none is kept.
     */
    public static boolean isIntervalPassed(String key, long interval) {
        long current = System.currentTimeMillis();
        long last = (Long) SharedPrefs.get(key, current);
        if (current - last >= interval || current - last == 0) {
            SharedPrefs.put(key, current);
            return true;
        }
        return false;
    }
}
