/*
 * Stand-in for the expansion-file downloader library, in the modified form that this project
 * calls; written from its callers, not from the original code.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * The requests that a client sends to the download service.
 */
public interface IDownloaderService {
    int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

    void requestPauseDownload();

    void requestContinueDownload();

    void setDownloadFlags(int flags);

    /**
     * Registers the client's messenger; the service answers with its current state and progress.
     */
    void onClientUpdated(Messenger clientMessenger);
}
