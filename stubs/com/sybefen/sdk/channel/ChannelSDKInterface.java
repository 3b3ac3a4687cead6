/*
 * Stand-in for the channel SDKs (sign-in, billing and analytics) that a game plugs in through
 * InterfaceDef; none of them is rebuilt here. It logs each call that it gets with its arguments.
 * As billing it answers every payment unpaid: it logs that and sends nothing back.
 */
package com.sybefen.sdk.channel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sybefen.sdk.CommonSDKInterface;

import java.util.Arrays;

public class ChannelSDKInterface extends CommonSDKInterface {
	private static final String TAG = "ChannelSDK";

	private void log(String call, Object... args) {
		Log.i(TAG, call + Arrays.toString(args));
	}

	@Override
	public void OnAnalytics_AccountInfo(String aid, int atype) { log("OnAnalytics_AccountInfo", aid, atype); }

	@Override
	public void OnAnalytics_CharInfo(String charName, int charLevel) { log("OnAnalytics_CharInfo", charName, charLevel); }

	@Override
	public void OnAnalytics_CharLevelUp(int newLevel) { log("OnAnalytics_CharLevelUp", newLevel); }

	@Override
	public void OnAnalytics_ChargeRequest(String orderId, String productId, double currencyAmount, String currencyType, double daimonds, String paymentType) {
		log("OnAnalytics_ChargeRequest", orderId, productId, currencyAmount, currencyType, daimonds, paymentType);
	}

	@Override
	public void OnAnalytics_ChargeSuccess(String orderId, String productId, double currencyAmount, String currencyType, double daimonds, String paymentType) {
		log("OnAnalytics_ChargeSuccess", orderId, productId, currencyAmount, currencyType, daimonds, paymentType);
	}

	@Override
	public void OnAnalytics_MainMapUnlock(int unlockedOutlandId) { log("OnAnalytics_MainMapUnlock", unlockedOutlandId); }

	@Override
	public void OnAnalytics_OutlandStatus(String outlandId, int type, int status) { log("OnAnalytics_OutlandStatus", outlandId, type, status); }

	@Override
	public void OnAnalytics_PurchaseByMoney(int type, String itemName, int itemCount, long price) {
		log("OnAnalytics_PurchaseByMoney", type, itemName, itemCount, price);
	}

	@Override
	public void OnAnalytics_ServerId(String serverId) { log("OnAnalytics_ServerId", serverId); }

	@Override
	public void OnAnalytics_SimpleEvent(int event) { log("OnAnalytics_SimpleEvent", event); }

	@Override
	public void OnAnalytics_UseItem(String itemName, int itemCount) { log("OnAnalytics_UseItem", itemName, itemCount); }

	@Override
	public void OnBeginCheckRestorePay() { log("OnBeginCheckRestorePay"); }

	@Override
	public void OnClickQiYuDownloaderUIButton(int flag) { log("OnClickQiYuDownloaderUIButton", flag); }

	@Override
	public void OnConfirmPay(String productKey) { log("OnConfirmPay", productKey); }

	@Override
	public void OnInit() { log("OnInit"); }

	@Override
	public void OnInitPayProducts(String products) { log("OnInitPayProducts", products); }

	@Override
	public void OnLogin() { log("OnLogin"); }

	@Override
	public void OnLogout() { log("OnLogout"); }

	@Override
	public void OnPay(String bizKey, int productId, String productKey, String productName, float price) {
		log("OnPay", bizKey, productId, productKey, productName, price);
		log("OnPay unpaid", productKey);
	}

	@Override
	public void OnRelogin() { log("OnRelogin"); }

	@Override
	public void OnStartDownloadOBBFiles(String url) { log("OnStartDownloadOBBFiles", url); }

	@Override
	public void OnSwitchAccount() { log("OnSwitchAccount"); }

	@Override
	public void OnUninit() { log("OnUninit"); }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult", requestCode, resultCode, data); }

	@Override
	public void onCreate(Bundle savedInstanceState) { log("onCreate", savedInstanceState); }

	@Override
	public void onDestroy() { log("onDestroy"); }

	@Override
	public void onNewIntent(Intent intent) { log("onNewIntent", intent); }

	@Override
	public void onPause() { log("onPause"); }

	@Override
	public void onRestart() { log("onRestart"); }

	@Override
	public void onResume() { log("onResume"); }

	@Override
	public void onStart() { log("onStart"); }

	@Override
	public void onStop() { log("onStop"); }
}
