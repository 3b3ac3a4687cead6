package com.sybefen.sdk;

public final class InterfaceDef {
	/**
	 * The game's own listeners, loaded by reflection in CommonSDKAdapter.Load after
	 * CommonInterfaceDef's names.
	 */
	public static final String[] InterfaceClassList = new String[] {
		"com.sybefen.sdk.channel.ChannelSDKInterface",
	};
}
