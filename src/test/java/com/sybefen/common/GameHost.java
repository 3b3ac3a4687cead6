package com.sybefen.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybefen.sdk.CommonSDKAdapter;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * What the tests share. Robolectric keeps the program's statics from one test to the next, so
 * start clears those that tie the program to an earlier test's activity before launching it.
 */
public final class GameHost {
	public static ActivityController<UnityPlayerActivity> start() throws Exception {
		setStatic(CommonSDKAdapter.class, "mInstance", null);
		setStatic(NotificationService.class, "mInstance", null);
		setStatic(NotificationService.class, "mNotifications", new ArrayList<MyNotification>());
		NotificationService.pending = null;
		return GameStart.launch();
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper, while other threads work, until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	public static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message))
				return true;
		}
		return false;
	}

	/** Whether the game's scripts got the message through CommonSDKSender. */
	public static boolean sent(String method, String message) {
		return logged("UnityPlayer", "UnitySendMessage CommonSDKReceiver." + method + "(" + message + ")");
	}
}
