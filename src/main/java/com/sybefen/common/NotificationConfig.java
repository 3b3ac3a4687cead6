package com.sybefen.common;

public class NotificationConfig
{
	//文件名称
	public static final String ConfigFileName = "angryfire_notify.cfg";
}
