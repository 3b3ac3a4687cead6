/*
 * Posts the alias and the app key to /api/dv/<device id>/alias. The alias is kept under
 * mpush_shared_alias only when the server answers HTTP 200.
 */
package com.zenrofen.push.common;

import android.content.Context;

import com.zenrofen.push.net.HttpFetcher;
import com.zenrofen.push.net.RequestParam;
import com.zenrofen.push.util.SharedPrefs;
import com.zenrofen.push.util.UAH;

import java.util.ArrayList;
import java.util.List;

class SetAliasTask implements Runnable {
    private final String alias;
    private final Context context;

    SetAliasTask(String alias, Context context) {
        this.alias = alias;
        this.context = context;
    }

    @Override
    public void run() {
        List<RequestParam> param = new ArrayList<RequestParam>();
        param.add(new RequestParam("alias", alias));
        param.add(new RequestParam("app", UAH.getAppKey(context)));
        String url = PushManager.buildUrl(context, String.format("/api/dv/%s/alias", UAH.getDeviceId(context)));
        new HttpFetcher(url, param, new LogCallback("alias") {
            // Overrides LogCallback's success logging, so a successful answer is stored but not
            // logged. A failure still goes to LogCallback, which logs it.
            @Override
            public void onSuccess(String body) {
                SharedPrefs.put("mpush_shared_alias", alias);
            }
        }).fetch();
    }
}
