/*
 * Bridges the game's lifecycle and button calls to a QiYuDownloaderController, and turns each
 * QiYuGoBack and QiYuDownloaderUI callback into one CommonSDKSender message. onCreate must run
 * before any other lifecycle or button method, because they all use mController, which is null
 * until then. The controller receives this object twice: once as the go-back listener and once as
 * its UI.
 */
package com.sybefen.sdk.sybefen;

import android.os.Bundle;

import com.sybefen.downloader.QiYuDownloaderController;
import com.sybefen.downloader.QiYuDownloaderUI;
import com.sybefen.downloader.QiYuGoBack;
import com.sybefen.sdk.CommonSDKInterface;
import com.sybefen.sdk.CommonSDKSender;

/**
 * Joins the expansion-file downloader to the game: the game's calls reach the controller, and the
 * controller's result and display calls go back to the game's scripts through CommonSDKSender,
 * under the method's own name with its arguments as text.
 */
public class SybeFenDownloaderInterface extends CommonSDKInterface implements QiYuGoBack, QiYuDownloaderUI {
	private QiYuDownloaderController mController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mActivity and mIsDebug are inherited from CommonSDKInterface, since this class does not
		// declare them.
		mController = new QiYuDownloaderController(mActivity, this, this, mIsDebug);
		mController.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		mController.onStart();
	}

	@Override
	public void onStop() {
		mController.onStop();
	}

	@Override
	public void onDestroy() {
		mController.onDestroy();
	}

	@Override
	public void OnStartDownloadOBBFiles(String url) {
		mController.StartDownloadOBBFiles(url);
	}

	/**
	 * 0 is the pause/resume button, 1 resumes over cellular, 2 opens the Wi-Fi settings.
	 */
	@Override
	public void OnClickQiYuDownloaderUIButton(int flag) {
		// Any other flag value is ignored.
		switch (flag) {
			case 0:
				mController.OnPauseOrResumeButtonClick();
				break;
			case 1:
				mController.OnResumeOverCellularButtonClick();
				break;
			case 2:
				mController.OnWiFiSettingsButtonClick();
				break;
		}
	}

	/**
	 * Joins the arguments with commas and no spaces. For example, SetProgressValue(512, 2048)
	 * sends "512,2048", and a call with no arguments sends an empty message. StringBuilder.append
	 * turns booleans into "true" or "false" and the float 1.5 into "1.5".
	 */
	private void send(String method, Object... args) {
		StringBuilder message = new StringBuilder();
		for (Object arg : args) {
			if (message.length() > 0)
				message.append(',');
			message.append(arg);
		}
		CommonSDKSender.GetInstance().Send(method, message.toString());
	}

	@Override
	public void GoBack(boolean result) { send("GoBack", result); }

	@Override
	public void SetButtonState(int state) { send("SetButtonState", state); }

	@Override
	public void SetDashboardVisible(boolean visible) { send("SetDashboardVisible", visible); }

	@Override
	public void SetCellularDialogVisible(boolean visible) { send("SetCellularDialogVisible", visible); }

	@Override
	public void SetProgressIndeterminate(boolean indeterminate) { send("SetProgressIndeterminate", indeterminate); }

	@Override
	public void SetGlobalStatus(int state) { send("SetGlobalStatus", state); }

	@Override
	public void SetSpeed(float speed) { send("SetSpeed", speed); }

	@Override
	public void SetTimeRemaining(float timeRemaining) { send("SetTimeRemaining", timeRemaining); }

	@Override
	public void SetProgressValue(long progress, long total) { send("SetProgressValue", progress, total); }
}
