/*
 * Decouples the controller from any concrete view: the controller pushes button state, visibility,
 * status codes and progress figures through these methods, and an implementation decides how to
 * show them.
 */
package com.sybefen.downloader;

public interface QiYuDownloaderUI {

    /**
     * Values passed to SetButtonState. The controller shows resume while paused, pause while
     * running, and hide during validation.
     */
    public interface ButtonState
    {
        public static final int ButtonState_Hide = 0;
        public static final int ButtonState_Pause = 1;
        public static final int ButtonState_Resume = 2;
    }
    public void SetButtonState(int state);

    public void SetDashboardVisible(boolean visible);

    public void SetCellularDialogVisible(boolean visible);

    public void SetProgressIndeterminate(boolean indeterminate);

    /**
     * Display status codes independent of the library. Codes 0 to 18 come from
     * QiYuDownloaderUIHelper, and 19 to 21 are set during validation.
     */
    public interface GlobalStatus {
        public static final int STATE_IDLE = 0;
        public static final int STATE_FETCHING_URL = 1;
        public static final int STATE_CONNECTING = 2;
        public static final int STATE_DOWNLOADING = 3;
        public static final int STATE_COMPLETED = 4;
        public static final int STATE_PAUSED_NETWORK_UNAVAILABLE = 5;
        public static final int STATE_PAUSED_BY_REQUEST = 6;
        public static final int STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION = 7;
        public static final int STATE_PAUSED_NEED_CELLULAR_PERMISSION = 8;
        public static final int STATE_PAUSED_WIFI_DISABLED = 9;
        public static final int STATE_PAUSED_NEED_WIFI = 10;
        public static final int STATE_PAUSED_ROAMING = 11;
        public static final int STATE_PAUSED_NETWORK_SETUP_FAILURE = 12;
        public static final int STATE_PAUSED_SDCARD_UNAVAILABLE = 13;
        public static final int STATE_FAILED_UNLICENSED = 14;
        public static final int STATE_FAILED_FETCHING_URL = 15;
        public static final int STATE_FAILED_SDCARD_FULL = 16;
        public static final int STATE_FAILED_CANCELED = 17;
        public static final int STATE_UNKNOWN = 18;
        public static final int STATE_VERIFYING_DOWNLOAD = 19;
        public static final int STATE_VALIDATION_COMPLETE = 20;
        public static final int STATE_VALIDATION_FAILED = 21;
    }
    public void SetGlobalStatus(int state);

    /**
     * Receives DownloadProgressInfo.mCurrentSpeed unchanged.
     */
    public void SetSpeed(float speed);

    /**
     * Receives DownloadProgressInfo.mTimeRemaining unchanged; it is declared float here.
     */
    public void SetTimeRemaining(float timeRemaining);

    /**
     * Receives the overall bytes done and the overall total from the download progress.
     */
    public void SetProgressValue(long progress, long total);

    }
