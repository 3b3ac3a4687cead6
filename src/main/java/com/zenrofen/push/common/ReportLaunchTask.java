/*
 * Reports an app launch by posting the app key and version code to /api/launch/<device id> on the
 * push server. The answer is only logged.
 */
package com.zenrofen.push.common;

import android.content.Context;

import com.zenrofen.push.net.HttpFetcher;
import com.zenrofen.push.net.RequestParam;
import com.zenrofen.push.util.UAH;

import java.util.ArrayList;
import java.util.List;

class ReportLaunchTask implements Runnable {
    private final Context context;

    ReportLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        List<RequestParam> param = new ArrayList<RequestParam>();
        param.add(new RequestParam("app", UAH.getAppKey(context)));
        // Sent as text, so version code 42 becomes "42". UAH.getVersionCode gives 0 when the
        // package cannot be found.
        param.add(new RequestParam("appver", UAH.getVersionCode(context) + ""));
        String url = PushManager.buildUrl(context, String.format("/api/launch/%s", UAH.getDeviceId(context)));
        new HttpFetcher(url, param, new LogCallback("launch")).fetch();
    }
}
