/*
 * Background job that hands the tags to PushManager.sendTags. It passes the literal true as the
 * enable flag, together with the caller's context.
 */
package com.zenrofen.push.common;

import android.content.Context;

class AddTagsTask implements Runnable {
    private final String[] tags;
    private final Context context;

    AddTagsTask(String[] tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.sendTags(context, true, tags);
    }
}
