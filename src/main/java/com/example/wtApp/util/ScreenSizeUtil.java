/*
 * Copies the display's width and height in pixels into a ScreenSize; both follow the current
 * orientation.
 */
package com.example.wtApp.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.example.wtApp.bean.ScreenSize;

public class ScreenSizeUtil {

	public static ScreenSize getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ScreenSize screenSize = new ScreenSize();
		screenSize.screenW = metrics.widthPixels;
		screenSize.screenH = metrics.heightPixels;
		return screenSize;
	}
}
