/*
 * Ends the game: onGameExit finishes the stored context when it is an Activity, then kills the
 * app's own process; any other kind of Context only has the process killed.
 */
package com.lannoria.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/**
 * 游戏退出
 */
public class ZenHelper {

	private final Context mContext;

	public ZenHelper(Context context) {
		mContext = context;
	}

	/** 结束游戏的Activity和进程 **/
	public void onGameExit() {
		if (mContext instanceof Activity)
			((Activity) mContext).finish();
		Process.killProcess(Process.myPid());
	}
}
