/*
 * Stateless static helpers over Android system services, org.json, MD5 hashing, logging and
 * toasts. The device and network getters look up their system service from the given context on
 * every call, through the private telephony and activeNetwork methods.
 */
package com.lannoria.platform.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.lannoria.platform.exception.ZenException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具类
 */
public class BaseHelper {

	/** IMEI号码，系统拒绝时为"" **/
	public static String getDeviceId(Context context) {
		try {
			// Reading the device id throws SecurityException when the app lacks the phone-state
			// permission. Only that exception is caught; any other failure still propagates to the
			// caller.
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getSimOperator(Context context) {
		return telephony(context).getSimOperator();
	}

	public static String getNetworkTypeName(Context context) {
		NetworkInfo info = activeNetwork(context);
		// getActiveNetworkInfo gives null when no network is active, which becomes an empty name
		// here and false in isConnected.
		return info == null ? "" : info.getTypeName();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** 不是JSON时返回null **/
	public static JSONObject string2JSON(String str) {
		try {
			// Only a JSON object at the top level is accepted; an array string such as "[1]" also
			// throws JSONException and so gives null.
			return new JSONObject(str);
		} catch (JSONException e) {
			return null;
		}
	}

	public static String md5(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			// The text is hashed as UTF-8 bytes, and each digest byte becomes exactly two
			// lowercase hex digits (byte 0x0a appends "0a", byte -1 appends "ff"), so the result
			// is always 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this branch is not expected. Wrapping
			// it in an unchecked exception means callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static String handleException(ZenException e) {
		// Logs the full stack trace under a fixed tag and returns the message for display. A
		// ZenException built with a code already carries that code at the start of its message.
		Log.e("ZenException", e.getMessage(), e);
		return e.getMessage();
	}

	public static void showToast(String msg, Context context) {
		// Toast.show needs a thread with a Looper; LannoRiaPlatform.showToast reaches this method
		// through a task posted to the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}
}
