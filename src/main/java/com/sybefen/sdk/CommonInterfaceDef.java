/*
 * Class names that CommonSDKAdapter.Load instantiates by reflection, before those in InterfaceDef.
 */
package com.sybefen.sdk;

public final class CommonInterfaceDef {
	public static final String[] InterfaceClassList = new String[] {
		"com.sybefen.sdk.sybefen.SybeFenDownloaderInterface",
	};
}
