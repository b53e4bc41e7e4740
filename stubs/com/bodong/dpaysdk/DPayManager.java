/*
 * Stand-in for the channel's pay SDK (com.bodong.dpaysdk.DPayManager), its sign-in and billing
 * service: not the real SDK. It signs in accounts that it makes itself and never takes money:
 * a recharge ends unpaid (status 0) unless a test's own call to setNextRechargeStatus says otherwise.
 * Listeners are called on the main looper; a listener that is not set is skipped.
 */
package com.bodong.dpaysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

import java.util.UUID;

public class DPayManager {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static Context context;
	private static String appId;
	private static String appKey;
	private static int channelId;
	private static int orientation;
	private static DPayRechargeListener rechargeListener;
	private static DPaySDKExitListener exitListener;
	private static DPayLoginListener loginListener;
	private static DPaySwitchAccountListener switchAccountListener;

	private static long lastUserId = 10000;
	private static long userId;
	private static String userName;
	private static String sessionId;
	private static int nextRechargeStatus = 0;

	/** Starts the SDK in this context: no one is signed in until login or switchAccount. */
	public static void init(Context ctx) {
		context = ctx;
		userId = 0;
		userName = null;
		sessionId = null;
	}

	public static void setAppId(String id) {
		appId = id;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setChannelId(int id) {
		channelId = id;
	}

	public static void setRequestedOrientation(int requestedOrientation) {
		orientation = requestedOrientation;
	}

	public static void setRechargeListener(DPayRechargeListener listener) {
		rechargeListener = listener;
	}

	public static void setSDKExitListener(DPaySDKExitListener listener) {
		exitListener = listener;
	}

	public static void setLoginListener(DPayLoginListener listener) {
		loginListener = listener;
	}

	public static void setSwitchAccountListener(DPaySwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	public static void login(Context ctx) {
		signIn(false);
	}

	public static void switchAccount(Context ctx) {
		signIn(true);
	}

	public static boolean isUserLoggedIn() {
		return sessionId != null;
	}

	public static long getUserId() {
		return userId;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static String getUserName() {
		return userName;
	}

	/** For tests only: the status (1 paid, 2 failed) of the next recharge, which is otherwise 0. */
	public static void setNextRechargeStatus(int status) {
		nextRechargeStatus = status;
	}

	public static void startRechargeActivity(Context ctx, String uRechargeId, String extra, int amount) {
		final DPayRechargeOrder order = new DPayRechargeOrder();
		order.rechargeId = UUID.randomUUID().toString();
		order.uRechargeId = uRechargeId;
		order.extra = extra;
		order.amount = amount;
		order.status = nextRechargeStatus;
		nextRechargeStatus = 0;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (rechargeListener != null)
					rechargeListener.onRechargeSubmitted(order);
				if (rechargeListener != null)
					rechargeListener.onRechargeFinished(order);
			}
		});
	}

	private static void signIn(final boolean switched) {
		userId = ++lastUserId;
		userName = "player" + userId;
		sessionId = UUID.randomUUID().toString();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (switched && switchAccountListener != null)
					switchAccountListener.onSwitchAccount();
				if (loginListener != null)
					loginListener.onLogin();
			}
		});
	}
}
