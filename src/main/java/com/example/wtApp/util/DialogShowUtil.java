/*
 * Wraps one ProgressDialog with a fixed message that the back key cannot cancel; dialogDismiss
 * checks isShowing, so calling it twice or before dialogShow does nothing.
 */
package com.example.wtApp.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogShowUtil {
	private ProgressDialog dialog;

	public DialogShowUtil(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
	}

	public void dialogShow() {
		dialog.show();
	}

	public void dialogDismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
