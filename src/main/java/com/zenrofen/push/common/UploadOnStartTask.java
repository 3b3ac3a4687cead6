/*
 * Uploads the installed app list, then retries the tags marked as failed, in that order on
 * whichever thread runs it.
 */
package com.zenrofen.push.common;

import android.content.Context;

class UploadOnStartTask implements Runnable {
    private final Context context;

    UploadOnStartTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.uploadAppList(context);
        PushManager.retryFailedTags(context);
    }
}
