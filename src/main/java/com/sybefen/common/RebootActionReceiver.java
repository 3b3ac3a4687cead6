package com.sybefen.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes NotificationService's repeating alarm and the phone's boot: starts the service when it is
 * not running, then shows the notifications whose time has come.
 */
public class RebootActionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (NotificationService.getInstance() == null)
			context.startService(new Intent(context, NotificationService.class));
		NotificationService.CheckNotificationFile(context);
	}
}
