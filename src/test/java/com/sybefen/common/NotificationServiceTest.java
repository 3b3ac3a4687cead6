/*
 * Tests NotificationService under Robolectric. Each test starts the service the way the host
 * would, then fires the service's repeating alarm by hand so that it checks its saved
 * notifications. The tests assert which notifications are shown, which activity a tap opens, and
 * what stays in the file on external storage after a notification is shown or cancelled.
 */
package com.sybefen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowAlarmManager alarms;
	private long now;

	/** The game starts the service; the host creates it from that start, and it sets the alarm. */
	@Before
	public void startService() throws Exception {
		// Clears statics left by earlier tests and launches the game's activity before the service
		// is started.
		GameHost.start();
		NotificationService.StartService();
		Intent start;
		// Skips the started-service intents for other classes until it reaches the one for
		// NotificationService.
		do {
			start = shadowOf(app).getNextStartedService();
		} while (!start.getComponent().getClassName().equals(NotificationService.class.getName()));
		// Creating the service and delivering its start command must schedule the alarm, which is
		// expected to repeat every 10 seconds.
		Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
		assertEquals(10 * 1000, alarms.peekNextScheduledAlarm().interval);
		// now is taken after setup, so the notification times below are relative to the test's own
		// clock.
		now = System.currentTimeMillis();
	}

	private void alarmFires() throws Exception {
		// Sends the alarm's PendingIntent by hand, then idles the main looper so the broadcast is
		// handled before the assertions.
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String savedFile() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), NotificationConfig.ConfigFileName);
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void theAlarmShowsTheDueNotificationAndKeepsTheLaterOne() throws Exception {
		// The first notification is due one second ago, so the alarm shows it. The second is an
		// hour ahead, so the alarm keeps it.
		NotificationService.Notify(1, "Energy", "Your energy is full; come back", now - 1000);
		NotificationService.Notify(2, "Chest", "A chest is ready", now + 3600 * 1000);
		alarmFires();

		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		Notification shown = shadowOf(notifications).getNotification(1);
		assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your energy is full; come back", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(UnityPlayerActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNull(shadowOf(notifications).getNotification(2));
		// Only the pending notification remains in the file, written as id;title;text;time
		// followed by the line separator.
		assertEquals("2;Chest;A chest is ready;" + (now + 3600 * 1000) + System.lineSeparator(), savedFile());
	}

	@Test
	public void aCancelledNotificationLeavesTheFileForGood() throws Exception {
		NotificationService.Notify(2, "Chest", "A chest is ready", now + 3600 * 1000);
		NotificationService.Cancel(2);
		alarmFires();
		// After the alarm, the cancelled notification is not written back, so the file ends up
		// empty.
		assertEquals("", savedFile());
	}
}
