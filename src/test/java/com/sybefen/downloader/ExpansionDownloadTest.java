/*
 * Robolectric tests that run the expansion-file download end to end against a local HTTP server,
 * which answers every path under /obb/ with SIZE zero bytes. Robolectric only records service
 * starts. So after each request through CommonSDKCaller, the test hands the recorded start to the
 * downloader service itself, then waits on GameHost for the messages the game should get and
 * checks the obb file. Tests that set no network see Robolectric's default connected mobile
 * network.
 */
package com.sybefen.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sybefen.common.GameHost;
import com.sybefen.common.GameStart;
import com.sybefen.sdk.CommonSDKCaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadTest {
	/**
	 * The server's Content-Length and the length checked on disk both come from here, and
	 * Helpers.doesFileExist counts a file as present only at exactly this length.
	 */
	private static final int SIZE = 1024; // config/package.cfg's size

	private final Application app = RuntimeEnvironment.getApplication();
	private final CommonSDKCaller caller = new CommonSDKCaller();
	private HttpServer server;
	private String urlHead;

	@Before
	public void startGameAndServer() throws Exception {
		// Port 0 lets the system choose a free port, which urlHead reads back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/obb/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, SIZE);
				exchange.getResponseBody().write(new byte[SIZE]);
				exchange.close();
			}
		});
		server.start();
		urlHead = "http://127.0.0.1:" + server.getAddress().getPort();
		GameHost.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private File obb() {
		return new File(Environment.getExternalStorageDirectory(), "Android/obb/com.sybefen.common/main.1.com.sybefen.common.obb");
	}

	private void network(NetworkInfo info) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	/** The next start of the downloader service; Robolectric lists its bindings among them too. */
	private Intent nextServiceStart() {
		// Runs the main looper's queue first, so any start posted to the main thread has been
		// recorded before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (intent != null && !intent.hasExtra("urlParams"));
		return intent;
	}

	/** The host's part: delivers the start that the game asked for to the downloader service. */
	private void deliverServiceStart() {
		GameStart.downloader.get().onStartCommand(nextServiceStart(), 0, 1);
	}

	private static Callable<Boolean> sent(final String method, final String message) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return GameHost.sent(method, message);
			}
		};
	}

	@Test
	public void downloadsOverWiFiThenGoesBackAndSkipsTheServiceOnceTheFileIsThere() throws Exception {
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		caller.StartDownloadOBBFiles(urlHead + "/obb");
		deliverServiceStart();
		GameHost.await(sent("GoBack", "true"));

		assertEquals(SIZE, obb().length());
		for (String status : new String[] {"2", "3", "4", "19", "20"})
			assertTrue(status, GameHost.sent("SetGlobalStatus", status));
		// The stub's fetch always reports progress once done reaches total, so the last progress
		// seen is 1024 of 1024.
		assertTrue(GameHost.sent("SetProgressValue", SIZE + "," + SIZE));

		// Clearing the log makes the checks below see only what the second call sends, so the
		// status 2 from the first run no longer counts.
		ShadowLog.clear();
		caller.StartDownloadOBBFiles(urlHead + "/obb");
		GameHost.await(sent("GoBack", "true"));
		// The file already has SIZE bytes, so startDownloadServiceIfRequired finds nothing missing
		// and starts no service.
		assertNull(nextServiceStart());
		assertFalse(GameHost.sent("SetGlobalStatus", "2"));
	}

	@Test
	public void anHttpErrorGivesTheFailureStatusAndNoFile() throws Exception {
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// /missing matches no context, so the JDK server answers 404. The service checks for 200
		// before it creates any file or folder, so none is made.
		caller.StartDownloadOBBFiles(urlHead + "/missing");
		deliverServiceStart();
		GameHost.await(sent("SetGlobalStatus", "15"));

		assertFalse(obb().exists());
		assertFalse(GameHost.sent("GoBack", "true"));
	}

	@Test
	public void onCellularItWaitsUntilTheGameAllowsIt() throws Exception {
		caller.StartDownloadOBBFiles(urlHead + "/obb");
		deliverServiceStart();
		GameHost.await(sent("SetCellularDialogVisible", "true"));
		assertTrue(GameHost.sent("SetGlobalStatus", "8"));
		// The service waits for leave before it opens any connection, so nothing is written while
		// the dialog is up.
		assertFalse(obb().exists());

		caller.ClickQiYuDownloaderUIButton(1);
		GameHost.await(sent("GoBack", "true"));
		assertEquals(SIZE, obb().length());
	}

	@Test
	public void withoutANetworkTheAlarmStartsTheServiceAgainWithTheList() throws Exception {
		network(null);
		caller.StartDownloadOBBFiles(urlHead + "/obb");
		deliverServiceStart();
		GameHost.await(sent("SetGlobalStatus", "5"));

		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Firing the alarm's PendingIntent at once reaches the receiver the service named, and
		// that receiver starts the service again.
		alarms.getNextScheduledAlarm().operation.send();
		Intent restart = nextServiceStart();
		assertEquals(QiYuDownloaderService.class.getName(), restart.getComponent().getClassName());
		// The alarm's intent carries the same list the first start had: one entry of url, file
		// name and size joined by |.
		assertEquals(urlHead + "/obb/main.1.com.sybefen.common.obb|main.1.com.sybefen.common.obb|" + SIZE,
				restart.getStringArrayListExtra("urlParams").get(0));
	}
}
