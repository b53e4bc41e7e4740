/*
 * Base class for channel SDK adapters. init reads the app's version name and the channel and
 * sub-channel meta-data from the package manager into protected fields. Subclasses supply account,
 * payment, update and exit behaviour through the abstract methods.
 */
package com.lannoria.platform.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 第三方融合sdk适配基类
 */
public abstract class ThirdSdkAdapter {

	/** 渠道号、子渠道号(manifest中的meta-data) **/
	protected String channel;
	protected String subChannel;
	protected String versionName;

	public void init(Context context, RequestListener onInitListener) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		try {
			versionName = pm.getPackageInfo(packageName, 0).versionName;
			// The GET_META_DATA flag is needed for metaData to be filled. If the manifest has no
			// meta-data the bundle is null, and channel and subChannel stay null.
			Bundle metaData = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				// getString gives null for an absent key. It also gives null when the manifest
				// value was stored as a number, because Bundle returns the default for a value of
				// another type.
				channel = metaData.getString("zen_channel");
				subChannel = metaData.getString("zen_sub_channel");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package only prints the stack trace, and the fields keep their earlier
			// values. This base method never calls onInitListener.
			e.printStackTrace();
		}
	}

	public abstract void login(boolean isAutoLogin, RequestListener onLoginListener);

	public abstract void logout(boolean cancelAutoLogin, RequestListener listener);

	public abstract void pay(String payInfoStr, RequestListener listener);

	public abstract boolean update();

	public abstract void exit();
}
