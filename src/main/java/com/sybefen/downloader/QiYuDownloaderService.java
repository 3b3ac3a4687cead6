package com.sybefen.downloader;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The game's download service; its alarm restarts it through QiYuAlarmReceiver.
 */
public class QiYuDownloaderService extends DownloaderService {
	@Override
	protected String getAlarmReceiverClassName() {
		return QiYuAlarmReceiver.class.getName();
	}
}
