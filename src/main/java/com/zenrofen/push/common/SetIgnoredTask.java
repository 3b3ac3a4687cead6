/*
 * Posts the ignore flag, with the app key, to /api/dv/<device id>/ignore on the push server. The
 * answer is only logged.
 */
package com.zenrofen.push.common;

import android.content.Context;

import com.zenrofen.push.net.HttpFetcher;
import com.zenrofen.push.net.RequestParam;
import com.zenrofen.push.util.UAH;

import java.util.ArrayList;
import java.util.List;

class SetIgnoredTask implements Runnable {
    private final boolean ignore;
    private final Context context;

    SetIgnoredTask(boolean ignore, Context context) {
        this.ignore = ignore;
        this.context = context;
    }

    @Override
    public void run() {
        List<RequestParam> param = new ArrayList<RequestParam>();
        // For example, ignore=true sends off=1 and ignore=false sends off=0.
        param.add(new RequestParam("off", ignore ? "1" : "0"));
        param.add(new RequestParam("app", UAH.getAppKey(context)));
        String url = PushManager.buildUrl(context, String.format("/api/dv/%s/ignore", UAH.getDeviceId(context)));
        new HttpFetcher(url, param, new LogCallback("ignore")).fetch();
    }
}
