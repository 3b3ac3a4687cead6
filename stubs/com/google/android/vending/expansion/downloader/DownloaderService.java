/*
 * Stand-in for the expansion-file downloader library, in the modified form that this project
 * calls; written from its callers, not from the original code.
 */
package com.google.android.vending.expansion.downloader;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches each missing file of its "url|name|size" list over HTTP into the obb folder, on a thread
 * of its own, and reports its state and progress to the client that registered its messenger.
 * Without a network it stops and sets an alarm to the receiver that its subclass names, which
 * starts it again with the same list.
 */
public abstract class DownloaderService extends Service {
    public static final String EXTRA_PENDING_INTENT = "pendingIntent";
    public static final String EXTRA_URL_PARAMS = "urlParams";

    private static final int NOTIFICATION_ID = 0x0bb;
    private static final long ALARM_DELAY = 60 * 1000;
    private static final long PROGRESS_INTERVAL = 500;

    private volatile Messenger mClient;
    private volatile int mState;
    private volatile DownloadProgressInfo mProgress;
    private boolean mPaused;
    private int mFlags;
    private ArrayList<String> mParams;
    private PendingIntent mPendingIntent;
    private Thread mWorker;

    private final Messenger mServiceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (DownloaderService.this) {
                switch (msg.what) {
                    case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE:
                        mPaused = true;
                        break;
                    case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE:
                        mPaused = false;
                        break;
                    case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
                        mFlags = msg.arg1;
                        break;
                    case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
                        mClient = (Messenger) msg.obj;
                        if (mState != 0)
                            sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, mState, null);
                        if (mProgress != null)
                            sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADPROGRESS, 0, mProgress);
                        break;
                }
                DownloaderService.this.notifyAll();
            }
        }
    });

    /**
     * The class name of the receiver that the alarm restarts the service through.
     */
    protected abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            synchronized (this) {
                mPendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
                mParams = intent.getStringArrayListExtra(EXTRA_URL_PARAMS);
            }
            if (mWorker == null || !mWorker.isAlive()) {
                mWorker = new Thread("DownloaderService") {
                    @Override
                    public void run() {
                        download();
                    }
                };
                mWorker.start();
            }
        }
        return START_NOT_STICKY;
    }

    private void download() {
        ArrayList<String[]> missing = new ArrayList<String[]>();
        long total = 0;
        for (String param : mParams) {
            String[] fields = param.split("\\|");
            long size = Long.parseLong(fields[2]);
            if (!Helpers.doesFileExist(this, fields[1], size, true)) {
                missing.add(fields);
                total += size;
            }
        }
        long done = 0;
        try {
            for (String[] fields : missing) {
                if (!awaitNetwork())
                    return;
                setState(IDownloaderClient.STATE_CONNECTING);
                done = fetch(fields[0], new File(Helpers.getSaveFilePath(this), fields[1]), done, total);
                if (done < 0)
                    return;
            }
            setState(IDownloaderClient.STATE_COMPLETED);
        } catch (IOException e) {
            setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
        } finally {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            stopSelf();
        }
    }

    /**
     * Writes one file, adding its bytes to done; -1 when the network went away during a pause.
     */
    private long fetch(String url, File file, long done, long total) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                setState(IDownloaderClient.STATE_DOWNLOADING);
                long start = SystemClock.uptimeMillis();
                long startDone = done;
                long lastSent = 0;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastSent >= PROGRESS_INTERVAL || done == total) {
                        lastSent = now;
                        float speed = (done - startDone) / (float) Math.max(1, now - start);
                        progress(new DownloadProgressInfo(total, done, (long) ((total - done) / speed), speed));
                    }
                    if (isPaused()) {
                        if (!awaitNetwork())
                            return -1;
                        setState(IDownloaderClient.STATE_DOWNLOADING);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return done;
    }

    private synchronized boolean isPaused() {
        return mPaused;
    }

    /**
     * Waits while paused by request, or on a network other than Wi-Fi without leave to use it.
     * Without a network it sets the alarm and returns false.
     */
    private synchronized boolean awaitNetwork() {
        // Only whether a network is connected and whether it is Wi-Fi are checked here. So this
        // stub never reports roaming or unavailable storage, which the library's service pauses
        // for with STATE_PAUSED_ROAMING and STATE_PAUSED_SDCARD_UNAVAILABLE.
        while (true) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                scheduleAlarm();
                setState(IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE);
                return false;
            }
            if (mPaused)
                setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
            else if (info.getType() != ConnectivityManager.TYPE_WIFI
                    && (mFlags & IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR) == 0)
                setState(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
            else
                return true;
            try {
                wait();
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private void scheduleAlarm() {
        Intent intent = new Intent();
        intent.setClassName(this, getAlarmReceiverClassName());
        intent.putExtra(EXTRA_PENDING_INTENT, mPendingIntent);
        intent.putStringArrayListExtra(EXTRA_URL_PARAMS, mParams);
        PendingIntent alarm = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + ALARM_DELAY, alarm);
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, null);
        }
    }

    /**
     * Reports the progress and shows it in a notification that opens the client when tapped.
     */
    private void progress(DownloadProgressInfo progress) {
        mProgress = progress;
        sendToClient(DownloaderClientMarshaller.MSG_ONDOWNLOADPROGRESS, 0, progress);
        int percent = (int) (progress.mOverallProgress * 100 / Math.max(1, progress.mOverallTotal));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true)
                .setContentIntent(mPendingIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    private void sendToClient(int what, int arg1, Object obj) {
        Messenger client = mClient;
        if (client != null) {
            try {
                client.send(Message.obtain(null, what, arg1, 0, obj));
            } catch (RemoteException e) {
                mClient = null;
            }
        }
    }
}
