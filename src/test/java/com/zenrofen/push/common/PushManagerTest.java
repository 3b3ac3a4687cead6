/*
 * Robolectric tests of PushManager against a local PushServer, started before and stopped after
 * each test. PushManager calls hand their work to PushExecutor, so tests wait through tasksDone
 * before they check the server's side with fetchConfig, or the local side in SharedPrefs and
 * DbUtil.
 */
package com.zenrofen.push.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sybefen.common.GameHost;
import com.zenrofen.push.server.PushServer;
import com.zenrofen.push.util.DbUtil;
import com.zenrofen.push.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Runs against the push server stand-in on the port that the manifest's mpush_server_url names. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
	private PushServer server = new PushServer(8099);
	private Context context;

	@Before
	public void startServerAndGame() throws Exception {
		server.start();
		context = GameHost.start().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for the tasks handed to PushExecutor so far. */
	private static void tasksDone() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		PushExecutor.execute(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		// Fails after 20 seconds instead of hanging if the latch task is never run.
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	@Test
	public void whatTheGameSetsReachesTheServerAndComesBackInTheConfig() throws Exception {
		PushManager.setAlias(context, "hero");
		PushManager.setTags(context, true, "vip", "guild");
		PushManager.addTags(context, "pvp");
		PushManager.setTags(context, false, "guild");
		PushManager.setIgnored(context, true);
		PushManager.uploadOnStart(context);
		tasksDone();

		ConfigResult config = PushManager.fetchConfig(context);
		assertTrue(config.success);
		assertEquals("hero", config.values.get("alias"));
		// Traced: setTags(true) gives vip and guild, addTags adds pvp and setTags(false) removes
		// guild, which leaves pvp and vip.
		assertEquals("pvp,vip", config.values.get("tags"));
		assertEquals("1", config.values.get("ignored"));
		// One uploadOnStart call counts one launch.
		assertEquals("1", config.values.get("launches"));
		assertTrue(config.values.get("apps").contains("com.sybefen.common"));
		assertTrue(config.values.get("statis").contains("app=sybefen-game"));
		assertEquals("hero", SharedPrefs.get("mpush_shared_alias", ""));
	}

	@Test
	public void aTagTheServerDidNotTakeIsSentAgainOnTheNextStart() throws Exception {
		// With the server down the tag upload fails, and the tag is kept under the
		// mpush_db_tag_error keys.
		server.stop();
		PushManager.addTags(context, "vip");
		tasksDone();
		assertEquals(Arrays.asList("mpush_db_tag_vip"), DbUtil.getKeys("mpush_db_tag_error"));

		server = new PushServer(8099);
		server.start();
		// The next start sends the kept tag again and, once the server takes it, clears the error
		// key.
		PushManager.uploadOnStart(context);
		tasksDone();
		assertTrue(DbUtil.getKeys("mpush_db_tag_error").isEmpty());
		assertEquals("vip", PushManager.fetchConfig(context).values.get("tags"));
	}

	@Test
	public void isHourPassedHoldsAtFirstAndOnceAnHourHasGone() {
		// With no time stored yet, the hour counts as passed.
		assertTrue(PushManager.isHourPassed("test_lasttime"));
		// 59 minutes is 3,540,000 ms, short of the hour of 3,600,000 ms; at exactly 60 minutes it
		// counts as passed.
		SharedPrefs.put("test_lasttime", System.currentTimeMillis() - 59 * 60000);
		assertFalse(PushManager.isHourPassed("test_lasttime"));
		SharedPrefs.put("test_lasttime", System.currentTimeMillis() - 60 * 60000);
		assertTrue(PushManager.isHourPassed("test_lasttime"));
	}
}
