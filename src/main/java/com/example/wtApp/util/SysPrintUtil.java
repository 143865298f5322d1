/*
 * Logs text at info level under tag; the concatenation turns a null text into the word null.
 */
package com.example.wtApp.util;

import android.util.Log;

public class SysPrintUtil {

	public static void pt(String tag, String text) {
		Log.i(tag, "" + text);
	}
}
