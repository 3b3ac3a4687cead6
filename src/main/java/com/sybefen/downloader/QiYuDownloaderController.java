/*
 * Drives expansion-file delivery for an activity: it reads the main and patch file list from the
 * config/package.cfg asset, starts QiYuDownloaderService when files are missing, and relays the
 * service's state and progress callbacks to a QiYuDownloaderUI. The constructor loads the list,
 * onCreate creates the client stub, and onStart and onStop connect and disconnect that stub.
 * StartDownloadOBBFiles may replace the stub with a fresh one and connect it. Only after
 * onServiceConnected has run is mRemoteService set, which the button handlers depend on. When the
 * files are already present, or the service reports completion, a background check verifies each
 * file's size and reports the outcome through the UI and the QiYuGoBack callback.
 */
package com.sybefen.downloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class QiYuDownloaderController implements IDownloaderClient {

    private static final String LOG_TAG = "Unity";

    /**
     * Null until onServiceConnected runs; the button handlers call it without a null check.
     */
    private IDownloaderService mRemoteService;
    /**
     * Created by initializeDownloadUI; a later call replaces the stub the earlier one made.
     */
    private IStub mDownloaderClientStub;

    private ProgressBar mPB;
    private TextView mStatusText;
    private TextView mProgressFraction;
    private TextView mProgressPercent;
    private TextView mAverageSpeed;
    private TextView mTimeRemaining;
    private View mDashboard;
    private View mCellMessage;
    private Button mPauseButton;
    private Button mWiFiSettingsButton;

    /**
     * Mirrors the last button state pushed to the UI; it is only updated when mUI is non-null.
     */
    private boolean mStatePaused;
    /**
     * Starts at 0, so a first state update whose value is 0 is not forwarded to the UI.
     */
    private int mState;

    private Activity mActivity;
    private QiYuGoBack mGoback;
    private QiYuDownloaderUI mUI;

    /**
     * Gates all Log.d tracing in this class.
     */
    private boolean mIsDebug = false;

    // Initializes the client when user starts this application.
    public QiYuDownloaderController(Activity activity, QiYuGoBack goback, QiYuDownloaderUI UI, boolean isDebug) {
        mActivity = activity;
        mGoback = goback;
        mUI = UI;
        mIsDebug = isDebug;
        // Reads the asset immediately, so the file list is fixed before any download or check can
        // run.
        LoadXAPKFiles();
    }

    /**
     * One expected expansion file: main or patch, its version and its byte size, as read from the
     * config.
     */
    private class XAPKFile {
        public final boolean mIsMain;
        public final String mFileName;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, String fileName, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileName = fileName;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }
    /**
     * Filled in config line order by LoadXAPKFiles; it stays empty if the asset is missing or
     * unreadable.
     */
    private ArrayList<XAPKFile> xAPKS = new ArrayList<XAPKFile>();

    /**
     * Parses lines of the form "type=name|version|size". For example, "main = game.obb|12|1048576"
     * yields a main entry named "game.obb" with version 12 and size 1048576. Lines with no "=", or
     * with fewer than three "|" fields, are skipped, as are types other than "main" or "patch". A
     * bad number throws into the catch, which ends the read but keeps the entries already added.
     */
    private void LoadXAPKFiles() {
        if (mIsDebug) {
            Log.d(LOG_TAG, "QiYuDownloaderController LoadXAPKFiles(). begin");
        }
        try {
            final String cfgFile = "config/package.cfg";
            InputStream inputStream = mActivity.getAssets().open(cfgFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Only the text between the first and second "=" is used, so a value containing
                // "=" is cut short there.
                String[] splitLine = line.split("=");
                if (splitLine.length >= 2) {
                    String type = splitLine[0].trim();
                    String[] contentLine = splitLine[1].split("\\|");
                    if (contentLine.length >= 3) {
                        String fileName = contentLine[0].trim();
                        int fileVersion = Integer.parseInt(contentLine[1].trim());
                        long fileSize = Long.parseLong(contentLine[2].trim());
                        if (type.equals("main")) {
                            xAPKS.add(new XAPKFile(true, fileName, fileVersion, fileSize));
                        } else if (type.equals("patch")) {
                            xAPKS.add(new XAPKFile(false, fileName, fileVersion, fileSize));
                        }
                    }
                }
            }

            bufferedReader.close();
        } catch (Exception e) {
            if (mIsDebug) {
                Log.d(LOG_TAG, "QiYuDownloaderController LoadXAPKFiles(). Exception = " + e);
            }
            e.printStackTrace();
        }
        if (mIsDebug) {
            for (XAPKFile item : xAPKS) {
                Log.d(LOG_TAG, "QiYuDownloaderController LoadXAPKFiles(). item.mIsMain = " + item.mIsMain);
                Log.d(LOG_TAG, "QiYuDownloaderController LoadXAPKFiles(). item.mFileName = " + item.mFileName);
                Log.d(LOG_TAG, "QiYuDownloaderController LoadXAPKFiles(). item.mFileVersion = " + item.mFileVersion);
                Log.d(LOG_TAG, "QiYuDownloaderController LoadXAPKFiles(). item.mFileSize = " + item.mFileSize);
            }
            Log.d(LOG_TAG, "QiYuDownloaderController LoadXAPKFiles(). end");
        }
    }

    /**
     * Registers this object as the library's client for QiYuDownloaderService; the stub must exist
     * before onStart, onStop or onServiceConnected can use it.
     */
    private void initializeDownloadUI() {
        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, QiYuDownloaderService.class);
    }

    /**
     * Connect the stub to our service on start.
     */
    public void onStart() {
        if (null != mDownloaderClientStub) {
            mDownloaderClientStub.connect(mActivity);
        }
    }

    /**
     * Disconnect the stub from our service on stop
     */
    public void onStop() {
        if (null != mDownloaderClientStub) {
            mDownloaderClientStub.disconnect(mActivity);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        initializeDownloadUI();
    }

    public void onDestroy() {
    }

    private void setState(int newState) {
        // Forwards to the UI only on a real change, so a repeated state does not redraw the
        // status.
        if (mState != newState) {
            mState = newState;
            if (mUI != null) {
                // Library state codes are translated by QiYuDownloaderUIHelper, because their
                // numbers are not the GlobalStatus numbers.
                mUI.SetGlobalStatus(QiYuDownloaderUIHelper.getGlobalStatusIDFromState(newState));
            }
        }
    }

    private void setButtonPausedState(boolean paused) {
        mStatePaused = paused;
        // A paused download shows the resume button.
        int buttonState = paused ? QiYuDownloaderUI.ButtonState.ButtonState_Resume : QiYuDownloaderUI.ButtonState.ButtonState_Pause;
        if (mUI != null) {
            mUI.SetButtonState(buttonState);
        }
    }

    static private final float SMOOTHING_FACTOR = 0.005f;

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        // Values from DownloadProgressInfo are passed on unchanged; no smoothing is applied here.
        if (mUI != null) {
            mUI.SetSpeed(progress.mCurrentSpeed);

            mUI.SetTimeRemaining(progress.mTimeRemaining);

            mUI.SetProgressValue(progress.mOverallProgress, progress.mOverallTotal);
        }
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        // The status text is updated before the switch, so even STATE_COMPLETED briefly reaches
        // the UI before validation overrides it.
        setState(newState);
        boolean showDashboard = true;
        boolean showCellMessage = false;
        boolean paused = false;
        boolean indeterminate = true;
        // Decides dashboard, cellular dialog, spinner and pause button. For example,
        // STATE_PAUSED_NEED_CELLULAR_PERMISSION hides the dashboard, shows the cellular dialog and
        // sets the button to resume.
        switch (newState) {
            case IDownloaderClient.STATE_IDLE:
                // STATE_IDLE means the service is listening, so it's
                // safe to start making calls via mRemoteService.
                break;
            case IDownloaderClient.STATE_CONNECTING:
            case IDownloaderClient.STATE_FETCHING_URL:
                break;
            case IDownloaderClient.STATE_DOWNLOADING:
                paused = false;
                indeterminate = false;
                break;

            case IDownloaderClient.STATE_FAILED_CANCELED:
            case IDownloaderClient.STATE_FAILED:
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
                paused = true;
                showDashboard = false;
                indeterminate = false;
                break;
            case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
                showDashboard = false;
                paused = true;
                indeterminate = false;
                showCellMessage = true;
                break;

            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
                paused = true;
                indeterminate = false;
                break;
            case IDownloaderClient.STATE_PAUSED_ROAMING:
            case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
                paused = true;
                indeterminate = false;
                break;
            // Returns early, so the dashboard and button updates below are skipped; validation
            // sets its own UI state.
            case IDownloaderClient.STATE_COMPLETED:
                validateXAPKZipFiles();
                return;
            // Covers states with no case of their own, such as STATE_FAILED_SDCARD_FULL or
            // STATE_PAUSED_NEED_WIFI: the button shows resume and progress is indeterminate.
            default:
                paused = true;
                indeterminate = true;
                showDashboard = true;
        }
        if (mUI != null) {
            mUI.SetDashboardVisible(showDashboard);
            mUI.SetCellularDialogVisible(showCellMessage);
            mUI.SetProgressIndeterminate(indeterminate);
            // Inside the mUI check, so without a UI mStatePaused is not kept in step with the
            // service state.
            setButtonPausedState(paused);
        }
    }

    /**
     * Creates the remote service proxy and passes our messenger to it so the
     * service can notify this client of changes.
     */
    @Override
    public void onServiceConnected(Messenger m) {
        // Wraps the service's messenger so that calls on mRemoteService are sent to the service.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        // Hands the service our own messenger so it can send state and progress back; this needs
        // mDownloaderClientStub to have been created first.
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

    /**
     * Toggles from the locally tracked state and flips the button at once, without waiting for the
     * service to confirm the new state.
     */
    public void OnPauseOrResumeButtonClick() {
        if (mStatePaused) {
            mRemoteService.requestContinueDownload();
        } else {
            mRemoteService.requestPauseDownload();
        }
        setButtonPausedState(!mStatePaused);
     }

    public void OnResumeOverCellularButtonClick() {
        // The cellular flag is set before the continue request, so the resumed download runs under
        // it.
        mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
        mRemoteService.requestContinueDownload();
        if (mUI != null) {
            mUI.SetCellularDialogVisible(false);
        }
    }

    public void OnWiFiSettingsButtonClick() {
        mActivity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * urlHead is the base location the expansion files are fetched from. If all files are already
     * present, validation runs straight away; otherwise the service is started with one parameter
     * per file.
     */
    public void StartDownloadOBBFiles(String urlHead) {
        if (!expansionFilesDelivered()) {
            try {
                // Build an Intent to start this activity from the Notification
                Intent notifierIntent = mActivity.getIntent();

                // The notification relaunches this same activity class with the original action
                // and categories; NEW_TASK with CLEAR_TOP brings back an existing instance rather
                // than stacking a new one.
                Intent launchIntent = new Intent(mActivity, mActivity.getClass());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.setAction(notifierIntent.getAction());

                if (notifierIntent.getCategories() != null) {
                    for (String category : notifierIntent.getCategories()) {
                        launchIntent.addCategory(category);
                    }
                }

                // FLAG_UPDATE_CURRENT makes a repeated call with request code 0 update the
                // existing pending intent instead of creating a second one.
                PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // Start the download service (if required)
                List<String> params = new ArrayList<String>();
                for (XAPKFile xapkFile : xAPKS) {
                    String apkPath = urlHead + "/" + xapkFile.mFileName;
                    // Each parameter has the form "url|name|size". For example, urlHead "base" and
                    // file "game.obb" of 1048576 bytes give "base/game.obb|game.obb|1048576".
                    String param = apkPath + "|" + xapkFile.mFileName + "|" + xapkFile.mFileSize;
                    params.add(param);
                    if (mIsDebug) {
                        Log.d(LOG_TAG, "QiYuDownloaderController StartDownloadOBBFiles(). param = " + param);
                    }
                }
                int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(mActivity, pendingIntent,
                        QiYuDownloaderService.class, params);

                // If download has started, connect to the service to show
                // download progress
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                    initializeDownloadUI();
                    if (mDownloaderClientStub != null) {
                        mDownloaderClientStub.connect(mActivity);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
                if (mIsDebug) {
                    Log.d(LOG_TAG, "QiYuDownloaderController StartDownloadOBBFiles(). Exception = " + e);
                }
                e.printStackTrace();
            }

        }
        else {
            if (mIsDebug) {
                Log.d(LOG_TAG, "QiYuDownloaderController StartDownloadOBBFiles(). call validateXAPKZipFiles");
            }
            validateXAPKZipFiles();
        }
    }

    // True if every expansion file exists with its expected size.
    boolean expansionFilesDelivered() {
        for (XAPKFile xf : xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(mActivity, xf.mIsMain, xf.mFileVersion);
            if (!Helpers.doesFileExist(mActivity, fileName, xf.mFileSize, false))
                return false;
        }
        return true;
    }

    /**
     * Checks in the background that every expansion file is present with the
     * expected size, then reports the result to the UI and the callback.
     */
    void validateXAPKZipFiles() {
        // The check runs off the UI thread.
        AsyncTask<Object, DownloadProgressInfo, Boolean> validationTask = new AsyncTask<Object, DownloadProgressInfo, Boolean>() {

            @Override
            protected void onPreExecute() {
                if (mUI != null) {
                    mUI.SetDashboardVisible(true);
                    mUI.SetCellularDialogVisible(false);
                    mUI.SetGlobalStatus(QiYuDownloaderUI.GlobalStatus.STATE_VERIFYING_DOWNLOAD);
                    mUI.SetButtonState(QiYuDownloaderUI.ButtonState.ButtonState_Hide);
                }
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    if (mUI != null) {
                        mUI.SetDashboardVisible(true);
                        mUI.SetCellularDialogVisible(false);
                        mUI.SetGlobalStatus(QiYuDownloaderUI.GlobalStatus.STATE_VALIDATION_COMPLETE);
                    }
                    if (mGoback != null) {
                        mGoback.GoBack(true);
                    }
                } else {
                    if (mUI != null) {
                        mUI.SetDashboardVisible(true);
                        mUI.SetCellularDialogVisible(false);
                        mUI.SetGlobalStatus(QiYuDownloaderUI.GlobalStatus.STATE_VALIDATION_FAILED);
                    }
                    if (mGoback != null) {
                        mGoback.GoBack(false);
                    }
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onProgressUpdate(DownloadProgressInfo... values) {
                onDownloadProgress(values[0]);
                super.onProgressUpdate(values);
            }

            @Override
            protected Boolean doInBackground(Object... params) {
                // The same check as expansionFilesDelivered, repeated here so the file-system
                // access stays off the UI thread.
                for (XAPKFile xf : xAPKS) {
                    String fileName = Helpers.getExpansionAPKFileName(mActivity, xf.mIsMain, xf.mFileVersion);
                    if (!Helpers.doesFileExist(mActivity, fileName, xf.mFileSize, false))
                        return false;
                }
                return true;
            }
        };

        validationTask.execute(new Object());
    }

}
