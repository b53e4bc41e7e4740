/*
 * Eagerly created singleton that holds an update-download receiver and its context.
 * unRegisterReceiver unregisters the receiver once and then clears it, so any later call does
 * nothing.
 */
package com.lannoria.platform.update;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 更新：持有更新下载的广播接收器(本渠道update()关闭，不注册)
 */
public class UpdateHelper {

	private static final UpdateHelper instance = new UpdateHelper();

	private Context mContext;
	private BroadcastReceiver receiver;

	public static UpdateHelper getInstance() {
		return instance;
	}

	public void unRegisterReceiver() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
