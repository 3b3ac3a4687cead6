/*
 * Background job that uploads the basic statistics through PushManager.uploadBasicInfo every time
 * it runs.
 */
package com.zenrofen.push.common;

import android.content.Context;

class ReportStatisTask implements Runnable {
    private final Context context;

    ReportStatisTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.uploadBasicInfo(context);
    }
}
