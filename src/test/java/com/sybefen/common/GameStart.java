package com.sybefen.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sybefen.downloader.QiYuDownloaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, doing the host's part: the downloader service that the game
 * binds, then the launcher activity from the manifest through its whole lifecycle, with the log on
 * the console. Run it with: mvn -B -ntp test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	/** The downloader service as Android would create it; its binding is what bindService gets. */
	public static ServiceController<QiYuDownloaderService> downloader;

	public static ActivityController<UnityPlayerActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent service = new Intent(app, QiYuDownloaderService.class);
		downloader = Robolectric.buildService(QiYuDownloaderService.class, service).create();
		shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), downloader.get().onBind(service));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<UnityPlayerActivity> game = launch();
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();
	}
}
