/*
 * A stateless facade: each public method passes its arguments unchanged to the same-named
 * On-prefixed method of the CommonSDKAdapter singleton. Because the adapter posts the void calls
 * to the UI thread, they return before any plugin has run. ShouldQuit is the only method that
 * returns a value, and it is worked out synchronously. The class has no fields, so any number of
 * instances behave the same. Lifecycle forwarding and Load are not exposed here and must reach the
 * adapter some other way.
 */
package com.sybefen.sdk;

public class CommonSDKCaller {
	/**
	 * The singleton is looked up on every call, so this works without any setup on the caller
	 * side.
	 */
	public void Analytics_AccountInfo(String aid, int atype) {
		CommonSDKAdapter.GetInstance().OnAnalytics_AccountInfo(aid, atype);
	}
	
	public void Analytics_CharInfo(String charName, int charLevel) {
		CommonSDKAdapter.GetInstance().OnAnalytics_CharInfo(charName, charLevel);
	}
	
	public void Analytics_CharLevelUp(int newLevel) {
		CommonSDKAdapter.GetInstance().OnAnalytics_CharLevelUp(newLevel);
	}
	
	/**
	 * currencyAmount and daimonds stay doubles all the way to the plugins; nothing is rounded.
	 */
	public void Analytics_ChargeRequest(String orderId, String productId, double currencyAmount, String currencyType, double daimonds, String paymentType) {
		CommonSDKAdapter.GetInstance().OnAnalytics_ChargeRequest(orderId, productId, currencyAmount, currencyType, daimonds, paymentType);
	}
	
	public void Analytics_ChargeSuccess(String orderId, String productId, double currencyAmount, String currencyType, double daimonds, String paymentType) {
		CommonSDKAdapter.GetInstance().OnAnalytics_ChargeSuccess(orderId, productId, currencyAmount, currencyType, daimonds, paymentType);
	}
	
	public void Analytics_MainMapUnlock(int unlockedOutlandId) {
		CommonSDKAdapter.GetInstance().OnAnalytics_MainMapUnlock(unlockedOutlandId);
	}
	
	public void Analytics_OutlandStatus(String outlandId, int type, int status) {
		CommonSDKAdapter.GetInstance().OnAnalytics_OutlandStatus(outlandId, type, status);
	}
	
	public void Analytics_PurchaseByMoney(int type, String itemName, int itemCount, long price) {
		CommonSDKAdapter.GetInstance().OnAnalytics_PurchaseByMoney(type, itemName, itemCount, price);
	}
	
	public void Analytics_ServerId(String serverId) {
		CommonSDKAdapter.GetInstance().OnAnalytics_ServerId(serverId);
	}
	
	public void Analytics_SimpleEvent(int event) {
		CommonSDKAdapter.GetInstance().OnAnalytics_SimpleEvent(event);
	}
	
	public void Analytics_UseItem(String itemName, int itemCount) {
		CommonSDKAdapter.GetInstance().OnAnalytics_UseItem(itemName, itemCount);
	}
	
	public void BeginCheckRestorePay() {
		CommonSDKAdapter.GetInstance().OnBeginCheckRestorePay();
	}
	
	public void ClickQiYuDownloaderUIButton(int flag) {
		CommonSDKAdapter.GetInstance().OnClickQiYuDownloaderUIButton(flag);
	}
	
	public void ConfirmPay(String productKey) {
		CommonSDKAdapter.GetInstance().OnConfirmPay(productKey);
	}
	
	/**
	 * Does not trigger Load; if the adapter has loaded nothing, the call reaches no plugin.
	 */
	public void Init() {
		CommonSDKAdapter.GetInstance().OnInit();
	}
	
	public void InitPayProducts(String products) {
		CommonSDKAdapter.GetInstance().OnInitPayProducts(products);
	}
	
	public void Login() {
		CommonSDKAdapter.GetInstance().OnLogin();
	}
	
	public void Logout() {
		CommonSDKAdapter.GetInstance().OnLogout();
	}
	
	/**
	 * price is a float here, as OnPay expects, whereas the analytics purchase call uses a long.
	 */
	public void Pay(String bizKey, int productId, String productKey, String productName, float price) {
		CommonSDKAdapter.GetInstance().OnPay(bizKey, productId, productKey, productName, price);
	}
	
	public void Relogin() {
		CommonSDKAdapter.GetInstance().OnRelogin();
	}
	
	/**
	 * Returns true when no plugin is loaded or none objects; a single false from any plugin makes
	 * it false.
	 */
	public boolean ShouldQuit() {
		return CommonSDKAdapter.GetInstance().OnShouldQuit();
	}
	
	public void StartDownloadOBBFiles(String url) {
		CommonSDKAdapter.GetInstance().OnStartDownloadOBBFiles(url);
	}
	
	public void SwitchAccount() {
		CommonSDKAdapter.GetInstance().OnSwitchAccount();
	}
	
	/**
	 * Only posts OnUninit; the plugin list is kept, so later calls still reach the same instances.
	 */
	public void Uninit() {
		CommonSDKAdapter.GetInstance().OnUninit();
	}
}
