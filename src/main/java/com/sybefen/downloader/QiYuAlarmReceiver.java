/*
 * When the alarm fires, asks the expansion downloader library to start QiYuDownloaderService if
 * files are still needed, passing on the URL parameter list carried in the intent's "urlParams"
 * extra.
 */
package com.sybefen.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

import java.util.List;

public class QiYuAlarmReceiver extends BroadcastReceiver {
	/**
	 * Restarts the download service, if still required, when the alarm fires.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The extra is cast without a check, so an intent that lacks "urlParams" passes null
			// to the library.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, QiYuDownloaderService.class,
					(List<String>)intent.getSerializableExtra("urlParams"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
