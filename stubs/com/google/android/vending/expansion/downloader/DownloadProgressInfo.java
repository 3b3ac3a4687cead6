/*
 * Stand-in for the expansion-file downloader library, in the modified form that this project
 * calls; written from its callers, not from the original code.
 */
package com.google.android.vending.expansion.downloader;

/**
 * Progress over all the files of one download: bytes, milliseconds left and bytes per millisecond.
 */
public class DownloadProgressInfo {
    public long mOverallTotal;
    public long mOverallProgress;
    public long mTimeRemaining;
    public float mCurrentSpeed;

    public DownloadProgressInfo(long overallTotal, long overallProgress, long timeRemaining, float currentSpeed) {
        mOverallTotal = overallTotal;
        mOverallProgress = overallProgress;
        mTimeRemaining = timeRemaining;
        mCurrentSpeed = currentSpeed;
    }
}
