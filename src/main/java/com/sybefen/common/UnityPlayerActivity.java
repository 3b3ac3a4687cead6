package com.sybefen.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.sybefen.sdk.CommonSDKAdapter;
import com.unity3d.player.UnityPlayer;
import com.zenrofen.push.util.DbUtil;
import com.zenrofen.push.util.SharedPrefs;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	public void BackToUnity() {
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	@Override
	public boolean dispatchKeyEvent(android.view.KeyEvent event) {
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonSDKAdapter.GetInstance().onActivityResult(requestCode, resultCode, data);
	}

	// Configuration
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		SharedPrefs.init(this);
		DbUtil.init(this);
		CommonSDKAdapter.GetInstance().Load();
		CommonSDKAdapter.GetInstance().onCreate(icicle);
	}

	@Override
	protected void onDestroy() {
		CommonSDKAdapter.GetInstance().onDestroy();
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CommonSDKAdapter.GetInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		CommonSDKAdapter.GetInstance().onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CommonSDKAdapter.GetInstance().onRestart();
	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		CommonSDKAdapter.GetInstance().onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CommonSDKAdapter.GetInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonSDKAdapter.GetInstance().onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
