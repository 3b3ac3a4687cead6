package com.sybefen.sdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The way back from Java to the game's scripts, the counterpart of CommonSDKCaller: every message
 * goes to one game object, under the name of the script method that receives it.
 */
public class CommonSDKSender {
	private static final String TAG = "CommonSDKSender";
	private static final String GameObjectName = "CommonSDKReceiver";

	private static CommonSDKSender mInstance = null;
	private boolean mIsDebug = false;

	public static CommonSDKSender GetInstance() {
		if (mInstance == null)
			mInstance = new CommonSDKSender();
		return mInstance;
	}

	public void SetDebug(boolean isDebug) {
		mIsDebug = isDebug;
	}

	public void Send(String method, String message) {
		if (mIsDebug)
			Log.d(TAG, "Send " + method + "(" + message + ")");
		UnityPlayer.UnitySendMessage(GameObjectName, method, message);
	}
}
