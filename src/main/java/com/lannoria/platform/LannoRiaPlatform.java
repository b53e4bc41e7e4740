/*
 * Process-wide singleton that owns the channel SDK object and a Handler on the main looper. init
 * stores the context and builds and starts a new ThirdPartySdk, which getSdk then returns; before
 * init, getSdk gives null. showToast hands work to the main thread and reads the stored context
 * only when the posted task runs.
 */
package com.lannoria.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannoria.platform.common.BaseHelper;
import com.lannoria.platform.common.RequestListener;
import com.lannoria.thirdparty.ThirdPartySdk;

/**
 * 平台入口：游戏在Activity中调用init，再通过getSdk()调用渠道接口
 */
public class LannoRiaPlatform {

	private static LannoRiaPlatform instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context mContext;
	private ThirdPartySdk sdk;

	public static synchronized LannoRiaPlatform getInstance() {
		if (instance == null)
			instance = new LannoRiaPlatform();
		return instance;
	}

	public void init(Context context, RequestListener onInitListener) {
		mContext = context;
		// Each init builds a fresh SDK object, so a reference taken from an earlier getSdk call
		// stays on the old one.
		sdk = new ThirdPartySdk();
		sdk.init(context, onInitListener);
	}

	public ThirdPartySdk getSdk() {
		return sdk;
	}

	/** 主线程Handler **/
	public Handler getHandler() {
		return handler;
	}

	/** 可在任意线程调用 **/
	public void showToast(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BaseHelper.showToast(msg, mContext);
			}
		});
	}
}
