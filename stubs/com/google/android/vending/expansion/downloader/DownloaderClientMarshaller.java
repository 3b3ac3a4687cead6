/*
 * Stand-in for the expansion-file downloader library, in the modified form that this project
 * calls; written from its callers, not from the original code.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's side: starts the download service when files are missing, and makes the stub
 * through which the service's state and progress reach the client on the main thread.
 */
public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    static final int MSG_ONDOWNLOADPROGRESS = 11;

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> downloaderService) {
        final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED)
                    client.onDownloadStateChanged(msg.arg1);
                else if (msg.what == MSG_ONDOWNLOADPROGRESS)
                    client.onDownloadProgress((DownloadProgressInfo) msg.obj);
            }
        });
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                client.onServiceConnected(new Messenger(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        return new IStub() {
            private boolean mBound;

            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            // Binding creates no service: the connection is made once the service has started.
            @Override
            public void connect(Context c) {
                if (!mBound)
                    mBound = c.bindService(new Intent(c, downloaderService), connection, 0);
            }

            @Override
            public void disconnect(Context c) {
                if (mBound)
                    c.unbindService(connection);
                mBound = false;
            }
        };
    }

    /**
     * Each entry of params reads "url|name|size". The service is started with the list when a
     * file is missing or has another size; its notification opens notificationClient.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass, List<String> params) throws PackageManager.NameNotFoundException {
        boolean required = false;
        if (params != null) {
            for (String param : params) {
                String[] fields = param.split("\\|");
                if (!Helpers.doesFileExist(context, fields[1], Long.parseLong(fields[2]), false))
                    required = true;
            }
        }
        if (!required)
            return NO_DOWNLOAD_REQUIRED;
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(DownloaderService.EXTRA_PENDING_INTENT, notificationClient);
        intent.putStringArrayListExtra(DownloaderService.EXTRA_URL_PARAMS, new ArrayList<String>(params));
        context.startService(intent);
        return DOWNLOAD_REQUIRED;
    }

    /**
     * The form for the service's alarm: the intent carries the PendingIntent to open.
     */
    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
            Class<?> serviceClass, List<String> params) throws PackageManager.NameNotFoundException {
        PendingIntent pendingIntent = notificationClient.getParcelableExtra(DownloaderService.EXTRA_PENDING_INTENT);
        return startDownloadServiceIfRequired(context, pendingIntent, serviceClass, params);
    }
}
