/*
 * Callback the controller calls when validation ends, true if all files checked out.
 */
package com.sybefen.downloader;

public interface QiYuGoBack {
    public void GoBack(boolean result);
}
