/*
 * Robolectric tests of starting the game's activity and of how CommonSDKCaller calls reach the
 * listeners in CommonSDKAdapter. The listener list is read by reflection from the adapter that
 * GetInstance returns. Since that is the live list, the second test can append a listener and
 * change what ShouldQuit answers.
 */
package com.sybefen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.sybefen.common.GameHost;
import com.sybefen.common.UnityPlayerActivity;
import com.sybefen.sdk.channel.ChannelSDKInterface;
import com.sybefen.sdk.sybefen.SybeFenDownloaderInterface;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonSDKCallerTest {
	@SuppressWarnings("unchecked")
	private static List<CommonSDKInterface> listeners() throws Exception {
		Field field = CommonSDKAdapter.class.getDeclaredField("mInterfaceList");
		field.setAccessible(true);
		return (List<CommonSDKInterface>) field.get(CommonSDKAdapter.GetInstance());
	}

	@Test
	public void startShowsThePlayerAndLoadsTheListenersInOrder() throws Exception {
		UnityPlayerActivity activity = GameHost.start().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertSame(activity, UnityPlayer.currentActivity);
		List<CommonSDKInterface> listeners = listeners();
		assertEquals(2, listeners.size());
		assertTrue(listeners.get(0) instanceof SybeFenDownloaderInterface);
		assertTrue(listeners.get(1) instanceof ChannelSDKInterface);
		assertTrue(GameHost.logged("ChannelSDK", "onCreate[null]"));
		assertTrue(GameHost.logged("ChannelSDK", "onResume[]"));
	}

	@Test
	public void callsReachTheListenersOnTheMainThreadAndShouldQuitNeedsThemAll() throws Exception {
		GameHost.start();
		final CommonSDKCaller caller = new CommonSDKCaller();

		// The game's scripts call from the engine's thread, not the main one.
		Thread script = new Thread() {
			@Override
			public void run() {
				caller.Pay("shop", 7, "gems", "Gems", 0.99f);
			}
		};
		script.start();
		script.join();
		// Nothing is logged yet: the call was posted to the main looper, which Robolectric leaves
		// paused until it is idled below.
		assertFalse(GameHost.logged("ChannelSDK", "OnPay[shop, 7, gems, Gems, 0.99]"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GameHost.logged("ChannelSDK", "OnPay[shop, 7, gems, Gems, 0.99]"));
		assertTrue(GameHost.logged("ChannelSDK", "OnPay unpaid[gems]"));

		// This is true with the two loaded listeners, and one more listener answering false is
		// enough to make ShouldQuit false.
		assertTrue(caller.ShouldQuit());
		listeners().add(new CommonSDKInterface() {
			@Override
			public boolean OnShouldQuit() {
				return false;
			}
		});
		assertFalse(caller.ShouldQuit());
	}
}
