/*
 * Fans each SDK call out to a list of plugin objects built by reflection. Load reads class names
 * from CommonInterfaceDef and then InterfaceDef, creates each one, and hands it the current Unity
 * activity with debug off. The game-facing On* methods post a Runnable to the activity's UI thread
 * and return at once; the plugins then run there in load order. OnShouldQuit and the lowercase
 * lifecycle methods call the plugins directly on the caller's thread. Until Load has run the list
 * is empty, so every dispatch does nothing and OnShouldQuit returns true.
 */
package com.sybefen.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonSDKAdapter {
	/**
	 * Created lazily on the first GetInstance call and then returned to every caller, including
	 * each CommonSDKCaller.
	 */
	private static CommonSDKAdapter mInstance = null;
	/**
	 * Guards Load so that a second call cannot add duplicate plugin instances.
	 */
	private boolean mLoaded = false;
	/**
	 * Filled only by Load; its order is the order in which every dispatch method calls the
	 * plugins.
	 */
	private List<CommonSDKInterface> mInterfaceList = new ArrayList<CommonSDKInterface>();
	
	public static CommonSDKAdapter GetInstance() {
		if (mInstance == null)
			mInstance = new CommonSDKAdapter();
		return mInstance;
	}
	
	public void Load() {
		if (mLoaded)
			return;
		// The flag is set before any loading, so it stays set even when every class fails to load.
		mLoaded = true;
		
		// CommonSDKSender's debug is switched off before any plugin is created.
		CommonSDKSender.GetInstance().SetDebug(false);
		
		// Names are merged with the common list first. If InterfaceDef listed one class X, the
		// order would be the downloader class, then X.
		List<String> interfaceClassList = new ArrayList<String>();
		// Either array may be null; its entries are then simply left out.
		if (CommonInterfaceDef.InterfaceClassList != null) {
			interfaceClassList.addAll(Arrays.asList(CommonInterfaceDef.InterfaceClassList));
		}
		if (InterfaceDef.InterfaceClassList != null) {
			interfaceClassList.addAll(Arrays.asList(InterfaceDef.InterfaceClassList));
		}
		for (String interfaceClass : interfaceClassList) {
			// Null names are skipped before any lookup is tried.
			if (interfaceClass == null || interfaceClass == "") continue;
			try{
				// The class needs a no-argument constructor it can reach and must extend
				// CommonSDKInterface. Otherwise an exception is thrown and caught below, and that
				// name is dropped without stopping the later names.
				CommonSDKInterface interfaceInstance = (CommonSDKInterface) Class.forName (interfaceClass).newInstance();
				if (interfaceInstance != null)
					mInterfaceList.add(interfaceInstance);
			} catch (Exception ex) {
				// classes that cannot be loaded are skipped
			}
		}
		// Activity and debug are set in a second pass, after all instances exist. Each plugin
		// keeps the currentActivity of Load time; a later change of activity is not passed on.
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null) {
				interfaceInstance.SetActivity(UnityPlayer.currentActivity);
				interfaceInstance.SetDebug(false);
			}
		}
	}
	
	//以下为方法级适配
	public void OnAnalytics_AccountInfo(final String aid, final int atype) {
		// Runs later on the UI thread. The final parameters are captured by the Runnable, so the
		// values at call time are what the plugins see.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_AccountInfo(aid, atype);
				}
			}
		});
	}
	
	public void OnAnalytics_CharInfo(final String charName, final int charLevel) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_CharInfo(charName, charLevel);
				}
			}
		});
	}
	
	public void OnAnalytics_CharLevelUp(final int newLevel) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_CharLevelUp(newLevel);
				}
			}
		});
	}
	
	/**
	 * All six values go through unchanged and in order; the amounts are neither checked nor
	 * converted.
	 */
	public void OnAnalytics_ChargeRequest(final String orderId, final String productId, final double currencyAmount, final String currencyType, final double daimonds, final String paymentType) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_ChargeRequest(orderId, productId, currencyAmount, currencyType, daimonds, paymentType);
				}
			}
		});
	}
	
	public void OnAnalytics_ChargeSuccess(final String orderId, final String productId, final double currencyAmount, final String currencyType, final double daimonds, final String paymentType) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_ChargeSuccess(orderId, productId, currencyAmount, currencyType, daimonds, paymentType);
				}
			}
		});
	}
	
	public void OnAnalytics_MainMapUnlock(final int unlockedOutlandId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_MainMapUnlock(unlockedOutlandId);
				}
			}
		});
	}
	
	/**
	 * The type and status ints are passed through as given, with no check against the
	 * AnalyticsConstant tables.
	 */
	public void OnAnalytics_OutlandStatus(final String outlandId, final int type, final int status) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_OutlandStatus(outlandId, type, status);
				}
			}
		});
	}
	
	/**
	 * price is a long here, while OnPay takes a float; each is forwarded in its own type.
	 */
	public void OnAnalytics_PurchaseByMoney(final int type, final String itemName, final int itemCount, final long price) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_PurchaseByMoney(type, itemName, itemCount, price);
				}
			}
		});
	}
	
	public void OnAnalytics_ServerId(final String serverId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_ServerId(serverId);
				}
			}
		});
	}
	
	public void OnAnalytics_SimpleEvent(final int event) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_SimpleEvent(event);
				}
			}
		});
	}
	
	public void OnAnalytics_UseItem(final String itemName, final int itemCount) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnAnalytics_UseItem(itemName, itemCount);
				}
			}
		});
	}
	
	public void OnBeginCheckRestorePay() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnBeginCheckRestorePay();
				}
			}
		});
	}
	
	/**
	 * flag is passed through as is, with no check of its range.
	 */
	public void OnClickQiYuDownloaderUIButton(final int flag) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnClickQiYuDownloaderUIButton(flag);
				}
			}
		});
	}
	
	public void OnConfirmPay(final String productKey) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnConfirmPay(productKey);
				}
			}
		});
	}
	
	/**
	 * Only posts the call; it does not call Load, so plugins receive OnInit only if Load ran
	 * earlier.
	 */
	public void OnInit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnInit();
				}
			}
		});
	}
	
	public void OnInitPayProducts(final String products) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnInitPayProducts(products);
				}
			}
		});
	}
	
	public void OnLogin() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnLogin();
				}
			}
		});
	}
	
	public void OnLogout() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnLogout();
				}
			}
		});
	}
	
	/**
	 * The five pay arguments go to every plugin. With several plugins, each one receives the same
	 * pay request.
	 */
	public void OnPay(final String bizKey, final int productId, final String productKey, final String productName, final float price) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnPay(bizKey, productId, productKey, productName, price);
				}
			}
		});
	}
	
	public void OnRelogin() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnRelogin();
				}
			}
		});
	}
	
	/**
	 * Runs synchronously and combines the results with a non-short-circuit AND, so every plugin is
	 * still asked after one says no. For example, true, false, true gives false and calls all
	 * three. An empty list gives true.
	 */
	public boolean OnShouldQuit() {
		boolean ret = true;
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				ret &= interfaceInstance.OnShouldQuit();
		}
		return ret;
	}
	
	/**
	 * url is forwarded without any check; what is done with it is left to the plugins.
	 */
	public void OnStartDownloadOBBFiles(final String url) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnStartDownloadOBBFiles(url);
				}
			}
		});
	}
	
	public void OnSwitchAccount() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnSwitchAccount();
				}
			}
		});
	}
	
	public void OnUninit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				for (CommonSDKInterface interfaceInstance : mInterfaceList) {
					if (interfaceInstance != null)
						interfaceInstance.OnUninit();
				}
			}
		});
	}
	
	/**
	 * Lifecycle calls run on the caller's thread in load order and are not posted, unlike the On*
	 * methods.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * If onCreate comes before Load, the list is empty and no plugin sees it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onCreate(savedInstanceState);
		}
	}
	
	public void onDestroy() {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onDestroy();
		}
	}
	
	/**
	 * The same Intent object is handed to each plugin in turn.
	 */
	public void onNewIntent(Intent intent) {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onNewIntent(intent);
		}
	}
	
	public void onPause() {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onPause();
		}
	}
	
	public void onRestart() {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onRestart();
		}
	}
	
	public void onResume() {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onResume();
		}
	}
	
	public void onStart() {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onStart();
		}
	}
	
	public void onStop() {
		for (CommonSDKInterface interfaceInstance : mInterfaceList) {
			if (interfaceInstance != null)
				interfaceInstance.onStop();
		}
	}
}
