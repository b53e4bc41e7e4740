/*
 * Builds and shows a two-button AlertDialog in one call, with each listener attached to its own
 * button. The dialog is shown at once, so the call needs an Activity context and must run on the
 * UI thread.
 */
package com.lannoria.platform.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类
 */
public class DialogHelper {

	public static void showDialog(Context context, String title, String message,
			String positive, String negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, positiveListener)
				.setNegativeButton(negative, negativeListener).show();
	}
}
