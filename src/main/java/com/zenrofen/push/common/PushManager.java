package com.zenrofen.push.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.zenrofen.push.net.HttpFetcher;
import com.zenrofen.push.net.RequestParam;
import com.zenrofen.push.util.CheckUtil;
import com.zenrofen.push.util.DbUtil;
import com.zenrofen.push.util.LogUtil;
import com.zenrofen.push.util.NetUtil;
import com.zenrofen.push.util.SharedPrefs;
import com.zenrofen.push.util.UAH;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MPush 接口类
 */
public class PushManager {
    static final String TAG = PushManager.class.getSimpleName();

    static String lastTags = "";
    static String appList = "";

    public static ConfigResult fetchConfig(Context context) {
        final ConfigResult result = new ConfigResult();
        List<RequestParam> param = new ArrayList<RequestParam>();
        param.add(new RequestParam("app", UAH.getAppKey(context)));
        String url = buildUrl(context, String.format("/api/q/a/%s", UAH.getDeviceId(context)));
        HttpFetcher httpFetcher = new HttpFetcher(url, param, new ConfigCallback(result));
        httpFetcher.fetch();
        LogUtil.debug(TAG, result.toString());
        return result;
    }

    /**
     * 设置设备的别名
     *
     * @param alias 别名
     */
    public static void setAlias(Context context, String alias) {
        if (CheckUtil.isEmpty(alias)) {
            alias = "";
            LogUtil.debug(TAG, "alias is null , please fix it !");
        }
        if (isHourPassed("alias_lasttime") || !alias.equals((String) SharedPrefs.get("mpush_shared_alias", ""))) {
            PushExecutor.execute(new SetAliasTask(alias, context));
        }
    }

    public static void setCustomViews(Context context, Map map) {
        if (CheckUtil.isEmpty(map)) {
            LogUtil.warn(TAG, "custonViews is null");
            return;
        }
        PushExecutor.execute(new SetCustomViewsTask(map, context));
    }

    public static void reportStatis(Context context, boolean force) {
        if (force || UAH.isIntervalPassed("statis-set-lastTime", context)) {
            PushExecutor.execute(new ReportStatisTask(context));
        }
    }

    /**
     * 设置设备的Tag
     */
    public static void setTags(final Context context, final boolean enable, final String... tags) {
        PushExecutor.execute(new SetTagsTask(context, enable, tags));
    }

    /**
     * 添加多个tag
     */
    public static void addTags(Context context, String... tags) {
        if (tags == null || tags.length == 0) {
            throw new RuntimeException("[mpush] tag is null");
        }
        PushExecutor.execute(new AddTagsTask(tags, context));
    }

    /**
     * 距上次记录超过一小时（或尚无记录）时，记下当前时间并返回 true
     */
    public static boolean isHourPassed(String key) {
        return UAH.isIntervalPassed(key, DateUtils.HOUR_IN_MILLIS);
    }

    public static void reportLaunch(Context context) {
        PushExecutor.execute(new ReportLaunchTask(context));
    }

    public static void setIgnored(Context context, final boolean ignore) {
        LogUtil.debug(TAG, "ignore " + ignore);
        PushExecutor.execute(new SetIgnoredTask(ignore, context));
    }

    static String buildUrl(Context context, String path) {
        return UAH.getServerUrl(context) + path;
    }

    public static void reportStatisOnly(Context context) {
        if (CheckUtil.isEmpty(DbUtil.get("mpush_statis_only"))) {
            PushExecutor.execute(new ReportStatisOnlyTask(context));
        }
    }

    /**
     * 设置设备的Tag
     */
    static void sendTags(final Context context, final boolean enable, final String... tags) {
        if (tags == null || tags.length == 0) {
            throw new RuntimeException("[mpush] tag is null");
        }
        // 一小时内且与上次上报的tag相同时不重复上报
        if (enable && !isHourPassed("tags_lasttime")) {
            String lastTimeTags = (String) SharedPrefs.get("mpush_shared_tags", "");
            StringBuffer sb = new StringBuffer();
            for (String s : tags) {
                sb.append(s);
            }
            lastTags = sb.toString();
            if (lastTimeTags.equals(lastTags)) {
                return;
            }
        }
        List<RequestParam> param = new ArrayList<RequestParam>();
        for (String s : tags) {
            param.add(new RequestParam("tag", s));
        }
        param.add(new RequestParam("off", enable ? "0" : "1"));
        param.add(new RequestParam("app", UAH.getAppKey(context)));
        String url = buildUrl(context, String.format("/api/dv/%s/tag", UAH.getDeviceId(context)));
        HttpFetcher httpFetcher = new HttpFetcher(url, param, new TagsCallback(tags, enable));
        httpFetcher.fetch();
    }

    public static void uploadAppList(Context context) {
        LogUtil.debug(TAG, "try to upload appList");
        appList = UAH.getAppList(context);
        if (TextUtils.isEmpty(appList) || appList.equals(SharedPrefs.get("mpush_shared_applist", "0"))) {
            return;
        }
        List<RequestParam> param = new ArrayList<RequestParam>();
        param.add(new RequestParam("apps", appList));
        String url = buildUrl(context, String.format("/api/collect/app/%s", UAH.getDeviceId(context)));
        HttpFetcher httpFetcher = new HttpFetcher(url, param, new AppListCallback());
        httpFetcher.fetch();
    }

    public static void uploadOnStart(Context context) {
        if (NetUtil.isNetworkAvailable(context)) {
            reportLaunch(context);
            reportStatis(context, false);
            PushExecutor.execute(new UploadOnStartTask(context));
        }
    }

    /**
     * 基本信息与上次上报的不同时才上报
     */
    static void uploadBasicInfo(Context context) {
        LogUtil.debug(TAG, "try upload basic info");
        int appVersion = UAH.getVersionCode(context);
        String operator = NetUtil.getOperator(context);
        if (CheckUtil.isEmpty(operator)) {
            operator = "0";
        }
        String app = UAH.getAppKey(context);
        String appVer = appVersion + "";
        String sdkVer = "1.7.4";
        String lineError = SharedPrefs.get("mpush_shared_line_error", 0) + "";
        String net = NetUtil.getNetType(context);
        String lastStatis = (String) SharedPrefs.get("Statis_string", "");
        String curStatis = new StringBuffer().append(operator + "|").append(app + "|").append(appVer + "|").append(sdkVer + "|").append(lineError + "|").append(net).toString();
        if (!curStatis.equals(lastStatis)) {
            List<RequestParam> param = new ArrayList<RequestParam>();
            param.add(new RequestParam("operator", operator));
            param.add(new RequestParam("app", app));
            param.add(new RequestParam("appver", appVer));
            param.add(new RequestParam("sdkver", sdkVer));
            param.add(new RequestParam("reconnect", lineError));
            param.add(new RequestParam("net", net));
            SharedPrefs.put("Statis_string", curStatis);
            String url = buildUrl(context, String.format("/api/statis/%s", UAH.getDeviceId(context)));
            HttpFetcher httpFetcher = new HttpFetcher(url, param, new StatisCallback());
            httpFetcher.fetch();
        }
    }

    static void retryFailedTags(Context context) {
        List<String> list = DbUtil.getKeys("mpush_db_tag_error");
        if (!CheckUtil.isEmpty(list)) {
            String[] tags = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String tag = list.get(i);
                tags[i] = tag.replace("mpush_db_tag_", "");
            }
            sendTags(context, true, tags);
        }
    }
}
