/*
 * Background job that passes the tags and the caller's enable flag to PushManager.sendTags,
 * whereas AddTagsTask always passes true.
 */
package com.zenrofen.push.common;

import android.content.Context;

class SetTagsTask implements Runnable {
    private final Context context;
    private final boolean enable;
    private final String[] tags;

    SetTagsTask(Context context, boolean enable, String[] tags) {
        this.context = context;
        this.enable = enable;
        this.tags = tags;
    }

    @Override
    public void run() {
        PushManager.sendTags(context, enable, tags);
    }
}
