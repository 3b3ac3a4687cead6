/*
 * Translates expansion downloader service states into this package's own GlobalStatus codes. The
 * controller's setState calls it on every state change, so the UI never sees library constants
 * directly. A new library state has to be added as a case here, or it will surface as
 * STATE_UNKNOWN.
 */
package com.sybefen.downloader;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

public class QiYuDownloaderUIHelper {

    /**
     * Every library state maps to the GlobalStatus constant of the same name, except STATE_FAILED,
     * which has no counterpart and is reported as STATE_UNKNOWN. Any state not listed also becomes
     * STATE_UNKNOWN. STATE_COMPLETED is shown only briefly, because the controller then starts
     * validation and sets STATE_VERIFYING_DOWNLOAD.
     */
    public static int getGlobalStatusIDFromState(int downloaderServiceState)
    {
        // The cases match the library's constants by name only; their numeric values are unrelated
        // to the GlobalStatus numbers, so the codes cannot simply be cast across.
        switch (downloaderServiceState) {
            case IDownloaderClient.STATE_IDLE:
                return QiYuDownloaderUI.GlobalStatus.STATE_IDLE;
            case IDownloaderClient.STATE_CONNECTING:
                return QiYuDownloaderUI.GlobalStatus.STATE_CONNECTING;
            case IDownloaderClient.STATE_FETCHING_URL:
                return QiYuDownloaderUI.GlobalStatus.STATE_FETCHING_URL;
            case IDownloaderClient.STATE_DOWNLOADING:
                return QiYuDownloaderUI.GlobalStatus.STATE_DOWNLOADING;

            case IDownloaderClient.STATE_FAILED_CANCELED:
                return QiYuDownloaderUI.GlobalStatus.STATE_FAILED_CANCELED;
            // Because of this mapping, a generic failure shows the same status as an unrecognised
            // code, even though the controller still handles it as a failure with a hidden
            // dashboard.
            case IDownloaderClient.STATE_FAILED:
                return QiYuDownloaderUI.GlobalStatus.STATE_UNKNOWN;
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
                return QiYuDownloaderUI.GlobalStatus.STATE_FAILED_FETCHING_URL;
            case IDownloaderClient.STATE_FAILED_SDCARD_FULL:
                return QiYuDownloaderUI.GlobalStatus.STATE_FAILED_SDCARD_FULL;
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
                return QiYuDownloaderUI.GlobalStatus.STATE_FAILED_UNLICENSED;
            case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_NEED_CELLULAR_PERMISSION;
            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION;
            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_BY_REQUEST;
            case IDownloaderClient.STATE_PAUSED_ROAMING:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_ROAMING;
            case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_SDCARD_UNAVAILABLE;
            // The paused network, Wi-Fi and setup-failure states have no case of their own in the
            // controller's switch, which falls to its default, but here each still gets its own
            // status.
            case IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_NETWORK_UNAVAILABLE;
            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_WIFI_DISABLED;
            case IDownloaderClient.STATE_PAUSED_NEED_WIFI:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_NEED_WIFI;
            case IDownloaderClient.STATE_PAUSED_NETWORK_SETUP_FAILURE:
                return QiYuDownloaderUI.GlobalStatus.STATE_PAUSED_NETWORK_SETUP_FAILURE;
            case IDownloaderClient.STATE_COMPLETED:
                return QiYuDownloaderUI.GlobalStatus.STATE_COMPLETED;

            // Also catches any value outside the library's constants, for example a state added by
            // a newer library.
            default:
                return QiYuDownloaderUI.GlobalStatus.STATE_UNKNOWN;
        }
    }

}
