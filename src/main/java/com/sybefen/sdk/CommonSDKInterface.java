/*
 * A base class whose hooks do nothing by default, so a plugin overrides only those it needs. The
 * adapter creates plugins with the no-argument constructor and then calls SetActivity and
 * SetDebug. As a result, mActivity is still null and mIsDebug still false while a constructor
 * runs. OnShouldQuit defaults to true, so a plugin that does not override it never blocks quitting
 * in the adapter's combined AND.
 */
package com.sybefen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CommonSDKInterface {
	/**
	 * Set by the adapter after construction to the Unity current activity of Load time; null
	 * before that.
	 */
	protected Activity mActivity = null;
	protected boolean mIsDebug = false;
	
	public void SetActivity(Activity activity) {
		mActivity = activity;
	}
	
	public void SetDebug(boolean isDebug) {
		mIsDebug = isDebug;
	}
	
	//以下为方法级接口列表
	public void OnAnalytics_AccountInfo(String aid, int atype) {}
	
	public void OnAnalytics_CharInfo(String charName, int charLevel) {}
	
	public void OnAnalytics_CharLevelUp(int newLevel) {}
	
	public void OnAnalytics_ChargeRequest(String orderId, String productId, double currencyAmount, String currencyType, double daimonds, String paymentType) {}
	
	public void OnAnalytics_ChargeSuccess(String orderId, String productId, double currencyAmount, String currencyType, double daimonds, String paymentType) {}

	public void OnAnalytics_MainMapUnlock(int unlockedOutlandId) {}	
	
	public void OnAnalytics_OutlandStatus(String outlandId, int type, int status) {}
	
	public void OnAnalytics_PurchaseByMoney(int type, String itemName, int itemCount, long price)  {}
	
	public void OnAnalytics_ServerId(String serverId) {}
	
	public void OnAnalytics_SimpleEvent(int event) {}
	
	public void OnAnalytics_UseItem(String itemName, int itemCount) {}
	
	public void OnBeginCheckRestorePay() {}
	
	public void OnClickQiYuDownloaderUIButton(int flag) {}
	
	public void OnConfirmPay(String productKey) {}	
	
	public void OnInit() {}
	
	public void OnInitPayProducts(String products) {}
	
	public void OnLogin() {}
	
	public void OnLogout() {}
	
	public void OnPay(String bizKey, int productId, String productKey, String productName, float price) {}
	
	public void OnRelogin() {}
	
	/**
	 * Returning false from an override makes the adapter's combined answer false, whatever the
	 * other plugins return.
	 */
	public boolean OnShouldQuit() {return true;}
	
	public void OnStartDownloadOBBFiles(String url) {}
	
	public void OnSwitchAccount() {}
	
	public void OnUninit() {}
	
	/**
	 * Lifecycle hooks are called directly on the caller's thread, not posted to the UI thread like
	 * the On* hooks.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	public void onCreate(Bundle savedInstanceState) {}
	
	public void onDestroy() {}
	
	public void onNewIntent(Intent intent) {}
	
	public void onPause() {}
	
	public void onRestart() {}
	
	public void onResume() {}
	
	public void onStart() {}
	
	public void onStop() {}
}
