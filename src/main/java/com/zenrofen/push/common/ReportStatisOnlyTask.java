package com.zenrofen.push.common;

import android.content.Context;

import com.zenrofen.push.util.DbUtil;

/**
 * Sends the statistics and records that it did, so that reportStatisOnly runs it once.
 */
class ReportStatisOnlyTask implements Runnable {
    private final Context context;

    ReportStatisOnlyTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.uploadBasicInfo(context);
        DbUtil.put("mpush_statis_only", "1");
    }
}
