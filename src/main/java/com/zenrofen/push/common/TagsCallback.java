/*
 * Made per tag request, with that request's tags and enable flag. On success, each tag's error
 * mark is removed whatever the flag is. On failure, tags are marked only when enable is true.
 */
package com.zenrofen.push.common;

import com.zenrofen.push.util.DbUtil;
import com.zenrofen.push.util.SharedPrefs;

/**
 * Keeps the tags that the server took, and marks the ones that it did not for retryFailedTags.
 */
class TagsCallback extends LogCallback {
    private final String[] tags;
    private final boolean enable;

    TagsCallback(String[] tags, boolean enable) {
        super("tags");
        this.tags = tags;
        this.enable = enable;
    }

    @Override
    public void onSuccess(String body) {
        if (enable) {
            // Tags are joined with no separator, so {"a","bc"} is stored as "abc", replacing the
            // value kept before.
            StringBuffer sb = new StringBuffer();
            for (String s : tags) {
                sb.append(s);
            }
            SharedPrefs.put("mpush_shared_tags", sb.toString());
        }
        for (String tag : tags) {
            DbUtil.remove("mpush_db_tag_" + tag);
        }
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        if (enable) {
            for (String tag : tags) {
                DbUtil.put("mpush_db_tag_" + tag, "mpush_db_tag_error");
            }
        }
    }
}
